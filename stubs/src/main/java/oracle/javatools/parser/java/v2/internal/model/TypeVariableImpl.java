// Part of the stand-in for the host's Java parser: a type parameter of a class or method from the class path.
package oracle.javatools.parser.java.v2.internal.model;

import javax.lang.model.type.TypeVariable;

import oracle.javatools.parser.java.v2.internal.Compilation;

/** A type variable not declared in the parsed file; there is one per type parameter. */
final class TypeVariableImpl implements TypeVariableBehavior {
    private final Compilation compilation;
    private final TypeVariable variable;

    TypeVariableImpl(Compilation compilation, TypeVariable variable) {
        this.compilation = compilation;
        this.variable = variable;
    }

    public Compilation compilation() {
        return compilation;
    }

    public TypeVariable typeVariable() {
        return variable;
    }

    @Override
    public String toString() {
        return getName();
    }
}
