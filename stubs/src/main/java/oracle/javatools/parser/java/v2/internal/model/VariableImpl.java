// Part of the stand-in for the host's Java parser: a parameter or variable without a source element.
package oracle.javatools.parser.java.v2.internal.model;

import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeMirror;

import oracle.javatools.parser.java.v2.internal.Compilation;

/**
 * A parameter of a method from the class path, or a variable (or parameter seen through a
 * parameterized type) whose type differs from its declared one. Class files of the JDK carry no
 * parameter names: javac then calls them arg0, arg1, ..., and such a name is given as "" (unknown).
 */
final class VariableImpl implements VariableBehavior {
    private final Compilation compilation;
    private final VariableElement element;
    private final TypeMirror type;

    VariableImpl(Compilation compilation, VariableElement element, TypeMirror type) {
        this.compilation = compilation;
        this.element = element;
        this.type = type;
    }

    public Compilation compilation() {
        return compilation;
    }

    public VariableElement variableElement() {
        return element;
    }

    public TypeMirror variableType() {
        return type != null ? type : element.asType();
    }

    public String getName() {
        String name = element.getSimpleName().toString();
        if (element.getKind() == ElementKind.PARAMETER && element.getEnclosingElement() instanceof ExecutableElement
            && compilation.getTrees().getPath(element) == null) {
            int index = ((ExecutableElement) element.getEnclosingElement()).getParameters().indexOf(element);
            if (name.equals("arg" + index)) {
                return "";
            }
        }
        return name;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof VariableImpl)) {
            return false;
        }
        VariableImpl that = (VariableImpl) other;
        return element.equals(that.element) && compilation == that.compilation
            && compilation.getTypes().isSameType(variableType(), that.variableType());
    }

    @Override
    public int hashCode() {
        return element.hashCode();
    }

    @Override
    public String toString() {
        return variableType() + " " + element.getSimpleName();
    }
}
