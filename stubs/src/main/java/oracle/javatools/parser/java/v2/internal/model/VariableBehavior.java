// Part of the stand-in for the host's Java parser: JavaVariable behaviour shared by compiled and source variables.
package oracle.javatools.parser.java.v2.internal.model;

import javax.lang.model.element.VariableElement;

import oracle.javatools.parser.java.v2.internal.Compilation;
import java.util.Collection;
import java.util.List;

import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.model.*;

/** A JavaVariable (local variable, parameter, catch or resource variable) answered from javac's view of it. */
public interface VariableBehavior extends JavaVariable {
    Compilation compilation();

    VariableElement variableElement();

    default Object getConstantValue() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isSynthetic() {
        throw new UnsupportedOperationException("not yet");
    }

    default boolean isVarargs() {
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
