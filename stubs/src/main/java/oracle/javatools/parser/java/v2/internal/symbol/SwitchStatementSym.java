// Part of the stand-in for the host's Java parser: a switch statement; its labels and statements are its children (symbol kind 45).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceSwitchStatement;

public class SwitchStatementSym extends StatementSym implements SourceSwitchStatement {
    public SwitchStatementSym(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_SWITCH_STATEMENT, tree, start, end);
    }

    /** The parenthesized selector. */
    public SourceExpression getControlExpression() {
        return child(SourceExpression.class);
    }
}
