// Part of the stand-in for the host's Java parser: a field access or qualified name, "expression.name" (symbol kind 53).
package oracle.javatools.parser.java.v2.internal.symbol.expr;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.symbol.NameSym;
import oracle.javatools.parser.java.v2.model.SourceHasName;
import oracle.javatools.parser.java.v2.model.SourceName;
import oracle.javatools.parser.java.v2.model.expression.SourceDotExpression;

public class DotExpr extends ExpressionSym implements SourceDotExpression, SourceHasName {
    public DotExpr(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_DOT_EXPRESSION, tree, start, end);
    }

    /** The name after the dot; empty while it is not typed yet. */
    public String getName() {
        SourceName name = getNameElement();
        return name != null ? name.getName() : "";
    }

    public SourceName getNameElement() {
        return child(NameSym.class);
    }
}
