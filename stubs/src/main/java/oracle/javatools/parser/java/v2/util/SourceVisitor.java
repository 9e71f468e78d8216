// Stand-in for the host parser's oracle.javatools.parser.java.v2.util.SourceVisitor: walks a source element tree.
package oracle.javatools.parser.java.v2.util;

import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.doc.SourceDocBlockTag;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTagName;
import oracle.javatools.parser.java.v2.model.expression.SourceMethodCallExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceNewClassExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceThrowStatement;

/**
 * Visits an element and then its children, depth first in text order (SourceElement.visitSelf).
 * enter is called for each element; by default it calls the whenEnter method of the element's
 * kind. cancelSubtree skips the children of the element being entered; cancelAll ends the visit.
 */
public class SourceVisitor {
    private boolean cancelledAll;
    private boolean cancelledSubtree;

    public SourceVisitor() {
    }

    /** Visits the element and, unless cancelled, its children. */
    public void visit(SourceElement element) {
        if (cancelledAll) {
            return;
        }
        cancelledSubtree = false;
        boolean enterChildren = enter(element);
        if (cancelledAll || cancelledSubtree || !enterChildren) {
            cancelledSubtree = false;
            return;
        }
        for (SourceElement child : element.getChildren()) {
            visit(child);
            if (cancelledAll) {
                return;
            }
        }
    }

    public void cancelAll() {
        cancelledAll = true;
    }

    protected void cancelSubtree() {
        cancelledSubtree = true;
    }

    /** Called on entering an element; returns whether to go on into its children. */
    protected boolean enter(SourceElement element) {
        if (element instanceof SourceDocBlockTag) {
            whenEnterDocBlockTag((SourceDocBlockTag) element);
        } else if (element instanceof SourceDocTagName) {
            whenEnterDocTagName((SourceDocTagName) element);
        } else if (element instanceof SourceMethodCallExpression) {
            whenEnterMethodCallExpression((SourceMethodCallExpression) element);
        } else if (element instanceof SourceNewClassExpression) {
            whenEnterNewClassExpression((SourceNewClassExpression) element);
        } else if (element instanceof SourceThrowStatement) {
            whenEnterThrowStatement((SourceThrowStatement) element);
        }
        return true;
    }

    public void whenEnterDocBlockTag(SourceDocBlockTag tag) {
    }

    public void whenEnterDocTagName(SourceDocTagName name) {
    }

    public void whenEnterMethodCallExpression(SourceMethodCallExpression call) {
    }

    public void whenEnterNewClassExpression(SourceNewClassExpression newClass) {
    }

    public void whenEnterThrowStatement(SourceThrowStatement statement) {
    }
}
