// Part of the stand-in for the host's Java parser: a class from the class path (or the JDK), seen as itself.
package oracle.javatools.parser.java.v2.internal.model;

import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;

import oracle.javatools.parser.java.v2.internal.Compilation;

/** A class not declared in the parsed file; there is one per TypeElement, so identity is equality. */
final class ClassImpl implements ClassBehavior {
    private final Compilation compilation;
    private final TypeElement element;

    ClassImpl(Compilation compilation, TypeElement element) {
        this.compilation = compilation;
        this.element = element;
    }

    public Compilation compilation() {
        return compilation;
    }

    public TypeElement typeElement() {
        return element;
    }

    public DeclaredType declaredType() {
        return (DeclaredType) element.asType();
    }

    @Override
    public String toString() {
        return getQualifiedName();
    }
}
