// Stand-in for the host's oracle.javatools.parser.java.v2.model.SourceLocalVariableDeclaration: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

public interface SourceLocalVariableDeclaration extends SourceElement {
    SourceTypeReference getSourceType();
    List<SourceVariable> getVariables();
}
