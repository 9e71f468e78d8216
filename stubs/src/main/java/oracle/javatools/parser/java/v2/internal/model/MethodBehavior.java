// Part of the stand-in for the host's Java parser: JavaMethod behaviour shared by compiled and source methods.
package oracle.javatools.parser.java.v2.internal.model;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.type.DeclaredType;

import oracle.javatools.parser.java.v2.internal.Compilation;
import java.util.Collection;
import java.util.List;

import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.model.*;

/** A JavaMethod (or constructor) answered from javac's view of it, as a member of ownerType. */
public interface MethodBehavior extends JavaMethod {
    Compilation compilation();

    ExecutableElement executableElement();

    /** The (possibly parameterized) type the method is seen as a member of; its declaring class when not seen through another. */
    DeclaredType ownerType();

    default Object getDefaultValue() {
        throw new UnsupportedOperationException("not yet");
    }

    default Collection<? extends JavaType> getExceptions() {
        throw new UnsupportedOperationException("not yet");
    }

    default int getModifiers() {
        throw new UnsupportedOperationException("not yet");
    }

    default Collection<JavaMethod> getOverriddenMethods() {
        throw new UnsupportedOperationException("not yet");
    }

    default JavaType[] getParameterTypes() {
        throw new UnsupportedOperationException("not yet");
    }

    default Collection<JavaVariable> getParameters() {
        throw new UnsupportedOperationException("not yet");
    }

    default JavaType getReturnType() {
        throw new UnsupportedOperationException("not yet");
    }

    default String getSignature() {
        throw new UnsupportedOperationException("not yet");
    }

    default SourceMethod getSourceElement() {
        throw new UnsupportedOperationException("not yet");
    }

    default JavaType getTypeParameter(String string) {
        throw new UnsupportedOperationException("not yet");
    }

    default Collection<JavaTypeVariable> getTypeParameters() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isConstructor() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isPrivate() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isProtected() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isPublic() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isSynthetic() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isVarargs() {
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

    default boolean isDeprecated() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isFinal() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isSourceElement() {
        throw new UnsupportedOperationException("not yet");
    }

    default JavaType getResolvedType() {
        throw new UnsupportedOperationException("not yet");
    }

    default String getName() {
        throw new UnsupportedOperationException("not yet");
    }
}
