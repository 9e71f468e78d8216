// Part of the stand-in for the host's Java parser: a binary operation or instanceof (symbol kind 54).
package oracle.javatools.parser.java.v2.internal.symbol.expr;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.expression.SourceInfixExpression;

public class InfixExpr extends ExpressionSym implements SourceInfixExpression {
    public InfixExpr(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_INFIX_EXPRESSION, tree, start, end);
    }

    public int getExpressionCode() {
        return getOperatorCode();
    }
}
