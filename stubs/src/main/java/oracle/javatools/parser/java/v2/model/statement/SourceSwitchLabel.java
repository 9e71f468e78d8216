// Stand-in for the host's oracle.javatools.parser.java.v2.model.statement.SourceSwitchLabel: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.statement;

import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public interface SourceSwitchLabel extends SourceElement {
    SourceExpression getExpression();
    SourceSwitchStatement getOwningSwitch();
}
