// Part of the stand-in for the host's Java parser: a case or default label of a switch statement (symbol kind 23).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceSwitchLabel;
import oracle.javatools.parser.java.v2.model.statement.SourceSwitchStatement;

public class SwitchLabelSym extends Sym implements SourceSwitchLabel {
    public SwitchLabelSym(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_SWITCH_LABEL, tree, start, end);
    }

    /** The constant of a case label; null for default. */
    public SourceExpression getExpression() {
        return child(SourceExpression.class);
    }

    public SourceSwitchStatement getOwningSwitch() {
        return getParent() instanceof SourceSwitchStatement ? (SourceSwitchStatement) getParent() : null;
    }
}
