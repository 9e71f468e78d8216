// Part of the stand-in for the host's Java parser: a name of a type or package used as an expression, e.g. the qualifier of a static call (symbol kind 62).
package oracle.javatools.parser.java.v2.internal.symbol.expr;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.expression.SourceTypeExpression;

public class TypeExpr extends ExpressionSym implements SourceTypeExpression {
    public TypeExpr(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_TYPE_EXPRESSION, tree, start, end);
    }
}
