// Part of the stand-in for the host's Java parser: the parenthesized arguments of a call (symbol kind 55).
package oracle.javatools.parser.java.v2.internal.symbol.expr;

import com.sun.source.tree.Tree;

import java.util.List;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;

public class ListExpr extends ExpressionSym implements SourceListExpression {
    public ListExpr(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_LIST_EXPRESSION, tree, start, end);
    }

    /** The argument at the index, or null. */
    public SourceExpression getOperandAt(int index) {
        List<SourceExpression> operands = getOperands();
        return index >= 0 && index < operands.size() ? operands.get(index) : null;
    }
}
