// Stand-in for the host's oracle.jdeveloper.model.PathsConfiguration: the paths of a project.
package oracle.jdeveloper.model;

import oracle.ide.model.Project;
import oracle.ide.net.URLPath;

public class PathsConfiguration {
    private final Project project;

    private PathsConfiguration(Project project) {
        this.project = project;
    }

    public static PathsConfiguration getInstance(Project project) {
        return new PathsConfiguration(project);
    }

    /** The folders the project's sources are in; an empty path when it has none. */
    public URLPath getProjectSourcePath() {
        return project != null && project.getSourcePath() != null ? project.getSourcePath() : new URLPath();
    }
}
