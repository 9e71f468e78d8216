// Stand-in for the host's oracle.javatools.parser.java.v2.model.statement.SourceStatement: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.statement;

import java.util.List;
import oracle.javatools.parser.java.v2.model.SourceElement;

public interface SourceStatement extends SourceElement {
    List<?> getStatementLabels();
}
