// Part of the stand-in for the host's Java parser: a formal parameter of a method or lambda (symbol kind 12).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.VariableTree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.model.VariableBehavior;


public class FormalParameterSym extends VariableSym implements VariableBehavior {
    public FormalParameterSym(Compilation compilation, VariableTree tree, int start, int end) {
        super(compilation, SRC_FORMAL_PARAMETER, tree, start, end);
    }
}
