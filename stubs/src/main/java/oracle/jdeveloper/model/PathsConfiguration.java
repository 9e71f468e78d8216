// Stand-in for the host's oracle.jdeveloper.model.PathsConfiguration: only the members this plug-in calls.
package oracle.jdeveloper.model;

import oracle.ide.model.Project;
import oracle.ide.net.URLPath;

public class PathsConfiguration {
    public static PathsConfiguration getInstance(Project project) {
        throw new UnsupportedOperationException("not yet");
    }
    public URLPath getProjectSourcePath() {
        throw new UnsupportedOperationException("not yet");
    }
}
