// Part of the stand-in for the host's Java parser: JavaClass behaviour shared by compiled and source classes.
package oracle.javatools.parser.java.v2.internal.model;

import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;

import oracle.javatools.parser.java.v2.internal.Compilation;
import java.util.Collection;
import java.util.List;

import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.model.*;

/**
 * A JavaClass answered from javac's view of a class. Implemented by the wrapper of a class from the
 * class path and by the source element of a class declared in the parsed file (ClassSym), which
 * only supply the three accessors.
 */
public interface ClassBehavior extends JavaClass {
    Compilation compilation();

    TypeElement typeElement();

    /** The type this object stands for: the class itself, or one parameterization of it. */
    DeclaredType declaredType();

    default JavaType getTypeParameter(String string) {
        throw new UnsupportedOperationException("not yet");
    }

    default String getVMName() {
        throw new UnsupportedOperationException("not yet");
    }

    default Collection<JavaType> getActualTypeArguments() {
        throw new UnsupportedOperationException("not yet");
    }

    default JavaType getBaseComponentType() {
        throw new UnsupportedOperationException("not yet");
    }

    default Collection getClasses() {
        throw new UnsupportedOperationException("not yet");
    }

    default JavaType getComponentType() {
        throw new UnsupportedOperationException("not yet");
    }

    default Collection<JavaMethod> getDeclaredConstructors() {
        throw new UnsupportedOperationException("not yet");
    }

    default Collection<JavaField> getDeclaredFields() {
        throw new UnsupportedOperationException("not yet");
    }

    default Collection<JavaMethod> getDeclaredMethods() {
        throw new UnsupportedOperationException("not yet");
    }

    default String getDescriptor() {
        throw new UnsupportedOperationException("not yet");
    }

    default Collection<JavaField> getFields() {
        throw new UnsupportedOperationException("not yet");
    }

    default List<JavaType> getInterfaces() {
        throw new UnsupportedOperationException("not yet");
    }

    default JavaMethod getMethod(String string, JavaType[] javaType) {
        throw new UnsupportedOperationException("not yet");
    }

    default Collection<JavaMethod> getMethods() {
        throw new UnsupportedOperationException("not yet");
    }

    default Collection<JavaMethod> getMethods(String string) {
        throw new UnsupportedOperationException("not yet");
    }

    default JavaClass getOwningClass() {
        throw new UnsupportedOperationException("not yet");
    }

    default JavaProvider getProvider() {
        throw new UnsupportedOperationException("not yet");
    }

    default String getQualifiedName() {
        throw new UnsupportedOperationException("not yet");
    }

    default String getRawName() {
        throw new UnsupportedOperationException("not yet");
    }

    default String getSimplifiedName() {
        throw new UnsupportedOperationException("not yet");
    }

    default JavaType getSuperclass() {
        throw new UnsupportedOperationException("not yet");
    }

    default JavaClass getTypeErasure() {
        throw new UnsupportedOperationException("not yet");
    }

    default Collection getTypeParameters() {
        throw new UnsupportedOperationException("not yet");
    }

    default String getUnqualifiedName() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean hasActualTypeArguments() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean hasTypeParameters() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isAbstract() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isAnnotation() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isArray() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isAssignableFrom(JavaType javaType) {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isEnum() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isInterface() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isMemberClass() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isPrimitive() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isPublic() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isStatic() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isSubtypeOf(JavaType javaType) {
        throw new UnsupportedOperationException("not yet");
    }

    default JavaType getResolvedType() {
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

    default String getName() {
        throw new UnsupportedOperationException("not yet");
    }
}
