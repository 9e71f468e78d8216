// Stand-in for the host's oracle.javatools.parser.java.v2.model.SourceTypeArgument: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface SourceTypeArgument extends SourceElement {
    JavaType getResolvedType();
}
