// Part of the stand-in for the host's Java parser: JavaField behaviour shared by compiled and source fields.
package oracle.javatools.parser.java.v2.internal.model;

import javax.lang.model.type.DeclaredType;

import java.util.Collection;
import java.util.List;

import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.model.*;

/** A JavaField (or enum constant) answered from javac's view of it, as a member of ownerType. */
public interface FieldBehavior extends JavaField, VariableBehavior {
    /** The (possibly parameterized) type the field is seen as a member of; its declaring class when not seen through another. */
    javax.lang.model.type.DeclaredType ownerType();

    default boolean isEnumConstant() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isPublic() {
        throw new UnsupportedOperationException("not yet");
    }

    default JavaClass getOwningClass() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isStatic() {
        throw new UnsupportedOperationException("not yet");
    }

    default int getElementKind() {
        throw new UnsupportedOperationException("not yet");
    }

    default JavaFile getFile() {
        throw new UnsupportedOperationException("not yet");
    }

    default JavaElement getOwner() {
        throw new UnsupportedOperationException("not yet");
    }

    default SourceElement getSourceElement() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isDeprecated() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isFinal() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isSourceElement() {
        throw new UnsupportedOperationException("not yet");
    }

    default Object getConstantValue() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isSynthetic() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isVarargs() {
        throw new UnsupportedOperationException("not yet");
    }

    default JavaType getResolvedType() {
        throw new UnsupportedOperationException("not yet");
    }

    default String getName() {
        throw new UnsupportedOperationException("not yet");
    }
}
