// Part of the stand-in for the host's Java parser: JavaVariable behaviour shared by compiled and source variables.
package oracle.javatools.parser.java.v2.internal.model;

import java.util.List;

import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements.Origin;

import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.parser.java.v2.model.SourceElement;

/**
 * A JavaVariable (local variable, parameter, catch or resource variable) answered from javac's view
 * of it. Element kinds: 7 local variable, 15 parameter (lambda parameters too), 17 catch, resource
 * and pattern variables; 5 for fields (FieldBehavior).
 */
public interface VariableBehavior extends JavaVariable {
    Compilation compilation();

    VariableElement variableElement();

    /** The variable's type as this view shows it. */
    default TypeMirror variableType() {
        return variableElement().asType();
    }

    default int getElementKind() {
        switch (variableElement().getKind()) {
        case FIELD:
        case ENUM_CONSTANT:
            return JavaConstants.ELEM_FIELD;
        case LOCAL_VARIABLE:
            return JavaConstants.ELEM_LOCAL_VARIABLE;
        case PARAMETER:
            return JavaConstants.ELEM_PARAMETER;
        default:
            return JavaConstants.ELEM_OTHER_VARIABLE;
        }
    }

    default JavaFile getFile() {
        return compilation().getFactory().fileOf(variableElement());
    }

    /** The enclosing method (or class, for a field). */
    default JavaElement getOwner() {
        return compilation().getFactory().element(variableElement().getEnclosingElement());
    }

    default SourceElement getSourceElement() {
        Object declaration = compilation().getSourceDeclaration(variableElement());
        return declaration instanceof SourceElement ? (SourceElement) declaration : null;
    }

    default boolean isDeprecated() {
        return compilation().getElements().isDeprecated(variableElement());
    }

    default boolean isFinal() {
        return variableElement().getModifiers().contains(Modifier.FINAL);
    }

    default boolean isSourceElement() {
        return this instanceof SourceElement;
    }

    default String getName() {
        return variableElement().getSimpleName().toString();
    }

    default JavaType getResolvedType() {
        return compilation().getFactory().type(variableType());
    }

    /** The value of a constant variable: a String or a boxed primitive, an enum constant's name; null otherwise. */
    default Object getConstantValue() {
        VariableElement variable = variableElement();
        return variable.getKind() == javax.lang.model.element.ElementKind.ENUM_CONSTANT
            ? variable.getSimpleName().toString() : variable.getConstantValue();
    }

    default boolean isSynthetic() {
        return compilation().getElements().getOrigin(variableElement()) == Origin.SYNTHETIC;
    }

    /** True for the last parameter of a varargs method. */
    default boolean isVarargs() {
        Element enclosing = variableElement().getEnclosingElement();
        if (enclosing instanceof ExecutableElement && ((ExecutableElement) enclosing).isVarArgs()) {
            List<? extends VariableElement> parameters = ((ExecutableElement) enclosing).getParameters();
            return !parameters.isEmpty() && parameters.get(parameters.size() - 1).equals(variableElement());
        }
        return false;
    }
}
