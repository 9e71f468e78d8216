// Part of the stand-in for the host's Java parser: a throw statement (symbol kind 47).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceSimpleStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceThrowStatement;

public class ThrowStatementSym extends StatementSym implements SourceThrowStatement, SourceSimpleStatement {
    public ThrowStatementSym(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_THROW_STATEMENT, tree, start, end);
    }

    public SourceExpression getExpression() {
        return child(SourceExpression.class);
    }
}
