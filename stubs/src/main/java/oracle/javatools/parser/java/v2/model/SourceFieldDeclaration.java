// Stand-in for the host's oracle.javatools.parser.java.v2.model.SourceFieldDeclaration: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

public interface SourceFieldDeclaration extends SourceElement {
    JavaType getResolvedType();
    SourceTypeReference getSourceType();
    List<SourceVariable> getVariables();
    boolean isStatic();
}
