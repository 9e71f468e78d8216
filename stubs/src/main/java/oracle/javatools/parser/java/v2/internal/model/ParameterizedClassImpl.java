// Part of the stand-in for the host's Java parser: a generic class with actual type arguments.
package oracle.javatools.parser.java.v2.internal.model;

import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;

import oracle.javatools.parser.java.v2.common.ParameterizedClass;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaClass;

/** A parameterization such as List&lt;String&gt;; equal to another when javac finds them the same type. */
final class ParameterizedClassImpl implements ClassBehavior, ParameterizedClass {
    private final Compilation compilation;
    private final DeclaredType type;

    ParameterizedClassImpl(Compilation compilation, DeclaredType type) {
        this.compilation = compilation;
        this.type = type;
    }

    public Compilation compilation() {
        return compilation;
    }

    public TypeElement typeElement() {
        return (TypeElement) type.asElement();
    }

    public DeclaredType declaredType() {
        return type;
    }

    /** The generic class itself. */
    public JavaClass getTypeErasure() {
        return ClassBehavior.super.getTypeErasure();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ParameterizedClassImpl)) {
            return false;
        }
        ParameterizedClassImpl that = (ParameterizedClassImpl) other;
        return compilation == that.compilation && compilation.getTypes().isSameType(type, that.type);
    }

    @Override
    public int hashCode() {
        return type.asElement().hashCode();
    }

    @Override
    public String toString() {
        return getQualifiedName();
    }
}
