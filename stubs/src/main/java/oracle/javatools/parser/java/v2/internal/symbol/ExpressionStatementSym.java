// Part of the stand-in for the host's Java parser: an expression used as a statement (symbol kind 40).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceExpressionStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceSimpleStatement;

public class ExpressionStatementSym extends StatementSym implements SourceExpressionStatement, SourceSimpleStatement {
    public ExpressionStatementSym(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_EXPRESSION_STATEMENT, tree, start, end);
    }

    public SourceExpression getExpression() {
        return child(SourceExpression.class);
    }
}
