// Part of the stand-in for the host's Java parser: an assignment, plain or compound (symbol kind 52).
package oracle.javatools.parser.java.v2.internal.symbol.expr;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;

public class AssignmentExpr extends ExpressionSym implements SourceAssignmentExpression {
    public AssignmentExpr(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_ASSIGNMENT_EXPRESSION, tree, start, end);
    }
}
