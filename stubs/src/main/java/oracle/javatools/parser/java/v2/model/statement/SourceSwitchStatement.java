// Stand-in for the host's oracle.javatools.parser.java.v2.model.statement.SourceSwitchStatement: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.statement;

import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public interface SourceSwitchStatement extends SourceStatement {
    SourceExpression getControlExpression();
}
