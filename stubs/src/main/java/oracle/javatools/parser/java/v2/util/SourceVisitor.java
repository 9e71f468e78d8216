// Stand-in for the host's oracle.javatools.parser.java.v2.util.SourceVisitor: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.util;

import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.doc.SourceDocBlockTag;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTagName;
import oracle.javatools.parser.java.v2.model.expression.SourceMethodCallExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceNewClassExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceThrowStatement;

public class SourceVisitor {
    public SourceVisitor() {
    }
    public void cancelAll() {
        throw new UnsupportedOperationException("not yet");
    }
    protected void cancelSubtree() {
        throw new UnsupportedOperationException("not yet");
    }
    protected boolean enter(SourceElement sourceElement) {
        throw new UnsupportedOperationException("not yet");
    }
    public void whenEnterDocBlockTag(SourceDocBlockTag sourceDocBlockTag) {
        throw new UnsupportedOperationException("not yet");
    }
    public void whenEnterDocTagName(SourceDocTagName sourceDocTagName) {
        throw new UnsupportedOperationException("not yet");
    }
    public void whenEnterMethodCallExpression(SourceMethodCallExpression sourceMethodCallExpression) {
        throw new UnsupportedOperationException("not yet");
    }
    public void whenEnterNewClassExpression(SourceNewClassExpression sourceNewClassExpression) {
        throw new UnsupportedOperationException("not yet");
    }
    public void whenEnterThrowStatement(SourceThrowStatement sourceThrowStatement) {
        throw new UnsupportedOperationException("not yet");
    }
}
