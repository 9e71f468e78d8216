// Stand-in for the host's oracle.javatools.parser.java.v2.model.expression.SourceSimpleNameExpression: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.expression;

import oracle.javatools.parser.java.v2.model.SourceName;

public interface SourceSimpleNameExpression extends SourceExpression {
    String getName();
    SourceName getNameElement();
}
