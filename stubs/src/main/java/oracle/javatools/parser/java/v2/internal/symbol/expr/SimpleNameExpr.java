// Part of the stand-in for the host's Java parser: a simple name used as an expression: a variable, field or this (symbol kind 61).
package oracle.javatools.parser.java.v2.internal.symbol.expr;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.symbol.NameSym;
import oracle.javatools.parser.java.v2.model.SourceHasName;
import oracle.javatools.parser.java.v2.model.SourceName;
import oracle.javatools.parser.java.v2.model.SourceTryResourcesElement;
import oracle.javatools.parser.java.v2.model.expression.SourceSimpleNameExpression;

public class SimpleNameExpr extends ExpressionSym implements SourceSimpleNameExpression, SourceHasName, SourceTryResourcesElement {
    public SimpleNameExpr(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_SIMPLE_NAME_EXPRESSION, tree, start, end);
    }

    public String getName() {
        SourceName name = getNameElement();
        return name != null ? name.getName() : getText().trim();
    }

    public SourceName getNameElement() {
        return child(NameSym.class);
    }
}
