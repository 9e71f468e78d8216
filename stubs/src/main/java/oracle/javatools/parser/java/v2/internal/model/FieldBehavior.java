// Part of the stand-in for the host's Java parser: JavaField behaviour shared by compiled and source fields.
package oracle.javatools.parser.java.v2.internal.model;

import javax.lang.model.type.DeclaredType;

import oracle.javatools.parser.java.v2.model.JavaField;

/** A JavaField (or enum constant) answered from javac's view of it, as a member of ownerType. */
public interface FieldBehavior extends JavaField, VariableBehavior {
    /** The (possibly parameterized) type the field is seen as a member of; its declaring class when not seen through another. */
    javax.lang.model.type.DeclaredType ownerType();
}
