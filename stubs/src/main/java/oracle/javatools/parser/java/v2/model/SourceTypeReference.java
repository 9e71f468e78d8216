// Stand-in for the host's oracle.javatools.parser.java.v2.model.SourceTypeReference: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

public interface SourceTypeReference extends SourceElement {
    String getName();
    SourceName getNameElement();
    JavaType getResolvedType();
    List<SourceTypeArgument> getTypeArguments();
    JavaType getUnresolvedType();
}
