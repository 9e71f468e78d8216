// Stand-in for the host's oracle.javatools.parser.java.v2.model.SourceVariable: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public interface SourceVariable extends SourceElement, JavaVariable {
    SourceExpression getInitializer();
    SourceName getNameElement();
}
