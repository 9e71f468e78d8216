// Part of the stand-in for the host's Java parser: a method call (symbol kind 57).
package oracle.javatools.parser.java.v2.internal.symbol.expr;

import com.sun.source.tree.Tree;

import java.util.List;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.symbol.NameSym;
import oracle.javatools.parser.java.v2.model.SourceHasName;
import oracle.javatools.parser.java.v2.model.SourceName;
import oracle.javatools.parser.java.v2.model.SourceTypeArgument;
import oracle.javatools.parser.java.v2.model.expression.SourceMethodCallExpression;

/**
 * Method call element: the name comes from its child name element, or is empty when there is none.
 */
public class MethodCallExpr extends InvokeExpr implements SourceMethodCallExpression, SourceHasName {
    public MethodCallExpr(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_METHOD_CALL_EXPRESSION, tree, start, end);
    }

    public String getName() {
        SourceName name = getNameElement();
        return name != null ? name.getName() : "";
    }

    public SourceName getNameElement() {
        return child(NameSym.class);
    }

    /** The explicit type arguments, as in "Collections.<String>emptyList()". */
    public List<SourceTypeArgument> getTypeArguments() {
        return childrenOf(SourceTypeArgument.class);
    }
}
