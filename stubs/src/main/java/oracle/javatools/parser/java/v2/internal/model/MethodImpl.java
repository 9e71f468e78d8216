// Part of the stand-in for the host's Java parser: a method or constructor seen as a member of a type.
package oracle.javatools.parser.java.v2.internal.model;

import java.util.Map;
import java.util.Objects;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeParameterElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeMirror;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaType;

/**
 * A method of a class from the class path, or a method of any class seen through a parameterized
 * type. It may carry explicit type arguments for the method's own type parameters, and (for the
 * clone() of an array) a return type of its own.
 */
final class MethodImpl implements MethodBehavior {
    private final Compilation compilation;
    private final ExecutableElement element;
    private final DeclaredType ownerType;
    private final Map<TypeParameterElement, TypeMirror> typeArguments;
    private final TypeMirror returnType;

    MethodImpl(Compilation compilation, ExecutableElement element, DeclaredType ownerType,
               Map<TypeParameterElement, TypeMirror> typeArguments, TypeMirror returnType) {
        this.compilation = compilation;
        this.element = element;
        this.ownerType = ownerType;
        this.typeArguments = typeArguments;
        this.returnType = returnType;
    }

    public Compilation compilation() {
        return compilation;
    }

    public ExecutableElement executableElement() {
        return element;
    }

    public DeclaredType ownerType() {
        return ownerType;
    }

    public TypeMirror viewType(TypeMirror type) {
        return typeArguments == null ? type : compilation.getFactory().substitute(type, typeArguments);
    }

    public JavaType getReturnType() {
        return returnType == null ? MethodBehavior.super.getReturnType() : compilation.getFactory().type(returnType);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MethodImpl)) {
            return false;
        }
        MethodImpl that = (MethodImpl) other;
        return element.equals(that.element) && compilation == that.compilation
            && compilation.getTypes().isSameType(ownerType, that.ownerType)
            && Objects.equals(typeArguments, that.typeArguments) && (returnType == null) == (that.returnType == null);
    }

    @Override
    public int hashCode() {
        return element.hashCode();
    }

    @Override
    public String toString() {
        return getOwningClass() + "." + element;
    }
}
