// Part of the stand-in for the host's Java parser: JavaMethod behaviour shared by compiled and source methods.
package oracle.javatools.parser.java.v2.internal.model;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.type.DeclaredType;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaMethod;

/** A JavaMethod (or constructor) answered from javac's view of it, as a member of ownerType. */
public interface MethodBehavior extends JavaMethod {
    Compilation compilation();

    ExecutableElement executableElement();

    /** The (possibly parameterized) type the method is seen as a member of; its declaring class when not seen through another. */
    DeclaredType ownerType();
}
