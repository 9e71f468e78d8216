// Stand-in for the host's oracle.javatools.parser.java.v2.model.JavaElement: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface JavaElement {
    int getElementKind();
    JavaFile getFile();
    JavaElement getOwner();
    SourceElement getSourceElement();
    boolean isDeprecated();
    boolean isFinal();
    boolean isSourceElement();
}
