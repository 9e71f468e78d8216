// Part of the stand-in for the host's Java parser: a new-class expression, with its anonymous class body if any (symbol kind 59).
package oracle.javatools.parser.java.v2.internal.symbol.expr;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.symbol.ClassSym;
import oracle.javatools.parser.java.v2.internal.symbol.TypeReferenceSym;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.expression.SourceNewClassExpression;

public class NewClassExpr extends InvokeExpr implements SourceNewClassExpression {
    public NewClassExpr(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_NEW_CLASS_EXPRESSION, tree, start, end);
    }

    public SourceClass getAnonymousClass() {
        return child(ClassSym.class);
    }

    public SourceTypeReference getSourceType() {
        return child(TypeReferenceSym.class);
    }
}
