// Part of the stand-in for the host's Java parser: a method call or a new-class expression: the base of the invocations.
package oracle.javatools.parser.java.v2.internal.symbol.expr;

import com.sun.source.tree.Tree;

import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceInvokeExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;

public abstract class InvokeExpr extends ExpressionSym implements SourceInvokeExpression {
    protected InvokeExpr(Compilation compilation, int kind, Tree tree, int start, int end) {
        super(compilation, kind, tree, start, end);
    }

    public SourceExpression getArgumentAt(int index) {
        SourceListExpression arguments = getArgumentList();
        return arguments != null ? arguments.getOperandAt(index) : null;
    }

    public SourceListExpression getArgumentList() {
        return child(ListExpr.class);
    }

    /** The qualifier before the name or before "new"; null when there is none. */
    public SourceExpression getLhsOperand() {
        SourceExpression first = getFirstOperand();
        return first != null && !(first instanceof ListExpr) ? first : null;
    }

    /** What the qualifier denotes; null when there is no qualifier. */
    public JavaHasType getResolvedLhs() {
        SourceExpression lhs = getLhsOperand();
        return lhs != null ? lhs.getResolvedObject() : null;
    }

    /** The method or constructor called, as the compiler chose it; null when it does not resolve. */
    public JavaMethod getResolvedMethod() {
        Element element = treeElement();
        return element instanceof ExecutableElement ? (JavaMethod) javaElement(element) : null;
    }
}
