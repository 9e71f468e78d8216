// Stand-in for the host's oracle.ide.model.Project: a Java project's class path, source path and output folder.
package oracle.ide.model;

import java.io.File;
import java.net.URL;
import java.util.List;

import oracle.ide.net.URLPath;

public class Project {
    private final List<File> classPath;
    private final URLPath sourcePath;
    private final URL outputDirectory;

    /** The class path adds jars and folders to the running JDK's classes. */
    public Project(List<File> classPath, URLPath sourcePath, URL outputDirectory) {
        this.classPath = List.copyOf(classPath);
        this.sourcePath = sourcePath;
        this.outputDirectory = outputDirectory;
    }

    public List<File> getClassPath() {
        return classPath;
    }

    public URLPath getSourcePath() {
        return sourcePath;
    }

    public URL getOutputDirectory() {
        return outputDirectory;
    }
}
