// Stand-in for the host's oracle.javatools.parser.java.v2.model.statement.SourceIfStatement: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.statement;

import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public interface SourceIfStatement extends SourceStatement {
    SourceExpression getControlExpression();
}
