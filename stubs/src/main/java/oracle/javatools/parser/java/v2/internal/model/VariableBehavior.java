// Part of the stand-in for the host's Java parser: JavaVariable behaviour shared by compiled and source variables.
package oracle.javatools.parser.java.v2.internal.model;

import javax.lang.model.element.VariableElement;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaVariable;

/** A JavaVariable (local variable, parameter, catch or resource variable) answered from javac's view of it. */
public interface VariableBehavior extends JavaVariable {
    Compilation compilation();

    VariableElement variableElement();
}
