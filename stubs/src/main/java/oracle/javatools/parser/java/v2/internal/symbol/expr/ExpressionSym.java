// Part of the stand-in for the host's Java parser: an expression (symbol kinds 50 to 67); the base of the expression elements.
package oracle.javatools.parser.java.v2.internal.symbol.expr;

import com.sun.source.tree.ExpressionTree;
import com.sun.source.tree.LiteralTree;
import com.sun.source.tree.Tree;

import java.util.List;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.VariableElement;

import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.resolve.Evaluator;
import oracle.javatools.parser.java.v2.internal.resolve.Resolver;
import oracle.javatools.parser.java.v2.internal.symbol.Sym;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public class ExpressionSym extends Sym implements SourceExpression {
    public ExpressionSym(Compilation compilation, int kind, Tree tree, int start, int end) {
        super(compilation, kind, tree, start, end);
    }

    /**
     * The value of a constant expression: a literal, or a name of a constant variable (an enum
     * constant's value is its name, as for the constant itself); else null.
     */
    public Object getConstantValue() {
        if (getTree() instanceof LiteralTree) {
            return ((LiteralTree) getTree()).getValue();
        }
        Element element = treeElement();
        if (element != null && element.getKind() == ElementKind.ENUM_CONSTANT) {
            return element.getSimpleName().toString();
        }
        return element instanceof VariableElement ? ((VariableElement) element).getConstantValue() : null;
    }

    public SourceExpression getFirstOperand() {
        List<SourceExpression> operands = getOperands();
        return operands.isEmpty() ? null : operands.get(0);
    }

    public SourceExpression getSecondOperand() {
        List<SourceExpression> operands = getOperands();
        return operands.size() < 2 ? null : operands.get(1);
    }

    /** The expressions directly inside this one, in text order. */
    public List<SourceExpression> getOperands() {
        return childrenOf(SourceExpression.class);
    }

    /** The operator, as OperatorCodes gives it for javac's tree kind. */
    public int getOperatorCode() {
        return OperatorCodes.of(getTree().getKind());
    }

    /**
     * What the expression denotes: the variable, field or class a name refers to; for any other
     * expression with a type, the expression itself; null when it does not resolve.
     */
    public JavaHasType getResolvedObject() {
        Element element = treeElement();
        if (element != null) {
            ElementKind kind = element.getKind();
            if (kind.isField() || kind.isClass() || kind.isInterface() || kind == ElementKind.LOCAL_VARIABLE
                || kind == ElementKind.PARAMETER || kind == ElementKind.EXCEPTION_PARAMETER
                || kind == ElementKind.RESOURCE_VARIABLE) {
                JavaElement resolved = javaElement(element);
                if (resolved instanceof JavaHasType) {
                    return (JavaHasType) resolved;
                }
            }
        }
        if (element == null && treeType() == null && getTree() instanceof ExpressionTree) {
            return Evaluator.resolveObject(new Resolver(this), (ExpressionTree) getTree(), this);
        }
        return getResolvedType() != null ? this : null;
    }

    /** javac's type of the expression; where javac gave none (in code it could not attribute), the evaluator's. */
    public JavaType getResolvedType() {
        JavaType type = javaType(treeType());
        if (type == null && getTree() instanceof ExpressionTree) {
            type = Evaluator.resolveType(new Resolver(this), (ExpressionTree) getTree());
        }
        return type;
    }

    @Override
    public JavaElement getCompiledObject() {
        Element element = treeElement();
        return element != null ? javaElement(element) : null;
    }

    /** An expression of the parsed file is resolved where it stands; no other context applies. */
    public void setContext(CallerContext context) {
    }

    public int getElementKind() {
        return 0;
    }

    public oracle.javatools.parser.java.v2.model.JavaFile getFile() {
        return getOwningSourceFile().getFile();
    }

    public JavaElement getOwner() {
        return null;
    }

    public oracle.javatools.parser.java.v2.model.SourceElement getSourceElement() {
        return this;
    }

    public boolean isDeprecated() {
        return false;
    }

    public boolean isFinal() {
        return false;
    }

    public boolean isSourceElement() {
        return true;
    }
}
