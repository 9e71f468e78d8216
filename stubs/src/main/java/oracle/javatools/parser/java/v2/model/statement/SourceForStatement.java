// Stand-in for the host's oracle.javatools.parser.java.v2.model.statement.SourceForStatement: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.statement;

import java.util.List;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public interface SourceForStatement extends SourceStatement {
    SourceExpression getForCollection();
    int getForType();
    List<SourceLocalVariable> getForVariables();
}
