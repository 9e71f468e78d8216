// Stand-in for the host's oracle.javatools.parser.java.v2.model.SourceVariableDeclaration: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

public interface SourceVariableDeclaration extends SourceElement {
    SourceTypeReference getSourceType();
    List<SourceVariable> getVariables();
}
