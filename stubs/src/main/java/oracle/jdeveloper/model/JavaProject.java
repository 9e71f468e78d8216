// Stand-in for the host's oracle.jdeveloper.model.JavaProject: only the members this plug-in calls.
package oracle.jdeveloper.model;

import java.net.URL;
import oracle.ide.model.Project;

public class JavaProject {
    public static JavaProject getInstance(Project project) {
        throw new UnsupportedOperationException("not yet");
    }
    public URL getOutputDirectory() {
        throw new UnsupportedOperationException("not yet");
    }
}
