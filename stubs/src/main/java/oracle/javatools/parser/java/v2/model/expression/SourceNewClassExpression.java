// Stand-in for the host's oracle.javatools.parser.java.v2.model.expression.SourceNewClassExpression: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.expression;

import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;

public interface SourceNewClassExpression extends SourceInvokeExpression {
    SourceClass getAnonymousClass();
    SourceTypeReference getSourceType();
}
