// Stand-in for the host's oracle.javatools.parser.java.v2.model.JavaAnnotation: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.util.Map;

public interface JavaAnnotation extends JavaElement {
    JavaType getAnnotationType();
    Map getComponents();
    JavaType getUnresolvedType();
}
