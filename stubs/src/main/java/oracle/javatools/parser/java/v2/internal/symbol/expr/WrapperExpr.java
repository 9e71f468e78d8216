// Part of the stand-in for the host's Java parser: an expression in parentheses (symbol kind 65).
package oracle.javatools.parser.java.v2.internal.symbol.expr;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.expression.SourceWrapperExpression;

public class WrapperExpr extends ExpressionSym implements SourceWrapperExpression {
    public WrapperExpr(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_WRAPPER_EXPRESSION, tree, start, end);
    }
}
