// Stand-in for the host's oracle.jdeveloper.model.JavaProject: the Java settings of a project.
package oracle.jdeveloper.model;

import java.net.URL;

import oracle.ide.model.Project;

public class JavaProject {
    private final Project project;

    private JavaProject(Project project) {
        this.project = project;
    }

    public static JavaProject getInstance(Project project) {
        return new JavaProject(project);
    }

    /** Where the project's classes are compiled to; null when it has none. */
    public URL getOutputDirectory() {
        return project != null ? project.getOutputDirectory() : null;
    }
}
