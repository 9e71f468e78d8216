// Stand-in for the host's oracle.javatools.parser.java.v2.model.statement.SourceTryStatement: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.statement;

import java.util.List;
import oracle.javatools.parser.java.v2.model.SourceTryResourcesElement;

public interface SourceTryStatement extends SourceStatement {
    List<SourceCatchClause> getCatchClauses();
    SourceFinallyClause getFinallyClause();
    List<SourceTryResourcesElement> getTryResourcesElements();
    boolean hasTryResourcesElements();
}
