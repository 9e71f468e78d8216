// Stand-in for the host's oracle.javatools.parser.java.v2.model.JavaFile: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.net.URL;

public interface JavaFile {
    URL getURL();
}
