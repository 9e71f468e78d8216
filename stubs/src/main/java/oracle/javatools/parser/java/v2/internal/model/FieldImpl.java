// Part of the stand-in for the host's Java parser: a field or enum constant seen as a member of a type.
package oracle.javatools.parser.java.v2.internal.model;

import javax.lang.model.element.VariableElement;
import javax.lang.model.type.DeclaredType;

import oracle.javatools.parser.java.v2.common.AbstractField;
import oracle.javatools.parser.java.v2.internal.Compilation;

/** A field of a class from the class path, or a field of any class seen through a parameterized type. */
final class FieldImpl extends AbstractField implements FieldBehavior {
    private final Compilation compilation;
    private final VariableElement element;
    private final DeclaredType ownerType;

    FieldImpl(Compilation compilation, VariableElement element, DeclaredType ownerType) {
        this.compilation = compilation;
        this.element = element;
        this.ownerType = ownerType;
    }

    public Compilation compilation() {
        return compilation;
    }

    public VariableElement variableElement() {
        return element;
    }

    public DeclaredType ownerType() {
        return ownerType;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FieldImpl)) {
            return false;
        }
        FieldImpl that = (FieldImpl) other;
        return element.equals(that.element) && compilation == that.compilation
            && compilation.getTypes().isSameType(ownerType, that.ownerType);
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
