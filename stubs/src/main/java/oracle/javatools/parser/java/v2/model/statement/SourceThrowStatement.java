// Stand-in for the host's oracle.javatools.parser.java.v2.model.statement.SourceThrowStatement: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.statement;

import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public interface SourceThrowStatement extends SourceStatement {
    SourceExpression getExpression();
}
