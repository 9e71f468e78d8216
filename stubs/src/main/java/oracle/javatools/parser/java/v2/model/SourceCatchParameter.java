// Stand-in for the host's oracle.javatools.parser.java.v2.model.SourceCatchParameter: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

public interface SourceCatchParameter extends SourceVariable {
    List<SourceTypeReference> getSourceTypes();
}
