// Part of the stand-in for the host's Java parser: a method reference, "qualifier::name" (symbol kind 66).
package oracle.javatools.parser.java.v2.internal.symbol.expr;

import com.sun.source.tree.Tree;

import java.util.List;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.SourceTypeArgument;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceMethodReferenceExpression;

public class MethodReferenceExpr extends ExpressionSym implements SourceMethodReferenceExpression {
    public MethodReferenceExpr(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_METHOD_REFERENCE_EXPRESSION, tree, start, end);
    }

    /** What the part before "::" denotes: a type, or an expression. */
    public JavaHasType getResolvedLhs() {
        SourceExpression lhs = getFirstOperand();
        return lhs != null ? lhs.getResolvedObject() : null;
    }

    public List<SourceTypeArgument> getTypeArguments() {
        return childrenOf(SourceTypeArgument.class);
    }
}
