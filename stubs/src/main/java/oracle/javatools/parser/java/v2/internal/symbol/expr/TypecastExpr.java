// Part of the stand-in for the host's Java parser: a cast (symbol kind 63).
package oracle.javatools.parser.java.v2.internal.symbol.expr;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.expression.SourceTypecastExpression;

public class TypecastExpr extends ExpressionSym implements SourceTypecastExpression {
    public TypecastExpr(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_TYPECAST_EXPRESSION, tree, start, end);
    }
}
