// Part of the stand-in for the host's Java parser: one variable of a local variable declaration (symbol kind 17).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.VariableTree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.model.VariableBehavior;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;

public class LocalVariableSym extends VariableSym implements SourceLocalVariable, VariableBehavior {
    public LocalVariableSym(Compilation compilation, VariableTree tree, int start, int end) {
        super(compilation, SRC_LOCAL_VARIABLE, tree, start, end);
    }
}
