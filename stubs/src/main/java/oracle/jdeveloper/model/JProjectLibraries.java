// Stand-in for the host's oracle.jdeveloper.model.JProjectLibraries: the libraries of a project, the JDK among them.
package oracle.jdeveloper.model;

import oracle.ide.model.Project;
import oracle.ide.util.VersionNumber;

public class JProjectLibraries {
    private JProjectLibraries() {
    }

    public static JProjectLibraries getInstance(Project project) {
        return new JProjectLibraries();
    }

    /** The version of the JDK the project runs on: the running one. */
    public VersionNumber getJdkVersionNumber() {
        return new VersionNumber(System.getProperty("java.version"));
    }
}
