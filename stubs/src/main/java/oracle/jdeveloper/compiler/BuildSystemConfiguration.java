// Stand-in for the host's oracle.jdeveloper.compiler.BuildSystemConfiguration: only the members this plug-in calls.
package oracle.jdeveloper.compiler;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.JdkVersion;

public class BuildSystemConfiguration {
    public static BuildSystemConfiguration getInstance(Project project) {
        throw new UnsupportedOperationException("not yet");
    }
    public JdkVersion getSourceJdkVersion() {
        throw new UnsupportedOperationException("not yet");
    }
}
