// Stand-in for the host's oracle.javatools.parser.java.v2.model.SourceAnnotation: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface SourceAnnotation extends SourceElement {
    JavaType getAnnotationType();
    String getName();
}
