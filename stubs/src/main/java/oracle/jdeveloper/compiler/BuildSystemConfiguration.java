// Stand-in for the host's oracle.jdeveloper.compiler.BuildSystemConfiguration: how a project is compiled.
package oracle.jdeveloper.compiler;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.JdkVersion;
import oracle.javatools.parser.java.v2.internal.SourceLevel;

public class BuildSystemConfiguration {
    private BuildSystemConfiguration() {
    }

    public static BuildSystemConfiguration getInstance(Project project) {
        return new BuildSystemConfiguration();
    }

    /** The language level sources are compiled at: the running JDK's, as the Java model parses with it. */
    public JdkVersion getSourceJdkVersion() {
        return new SourceLevel(Runtime.version().feature());
    }
}
