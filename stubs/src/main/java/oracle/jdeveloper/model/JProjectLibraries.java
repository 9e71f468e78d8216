// Stand-in for the host's oracle.jdeveloper.model.JProjectLibraries: only the members this plug-in calls.
package oracle.jdeveloper.model;

import oracle.ide.model.Project;
import oracle.ide.util.VersionNumber;

public class JProjectLibraries {
    public static JProjectLibraries getInstance(Project project) {
        throw new UnsupportedOperationException("not yet");
    }
    public VersionNumber getJdkVersionNumber() {
        throw new UnsupportedOperationException("not yet");
    }
}
