// Stand-in for the host's oracle.javatools.parser.java.v2.model.JavaTypeVariable: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.util.Collection;

public interface JavaTypeVariable extends JavaType {
    Collection<JavaType> getBounds();
}
