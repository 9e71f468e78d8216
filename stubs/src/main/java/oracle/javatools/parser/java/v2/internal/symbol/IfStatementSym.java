// Part of the stand-in for the host's Java parser: an if statement (symbol kind 43).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceHasBlock;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceIfStatement;

public class IfStatementSym extends StatementSym implements SourceIfStatement, SourceHasBlock {
    public IfStatementSym(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_IF_STATEMENT, tree, start, end);
    }

    /** The parenthesized condition. */
    public SourceExpression getControlExpression() {
        return child(SourceExpression.class);
    }
}
