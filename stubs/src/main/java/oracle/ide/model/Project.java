// Stand-in for the host's oracle.ide.model.Project: a Java project's class path, source path, javadoc path and output folder.
package oracle.ide.model;

import java.io.File;
import java.net.URL;
import java.util.List;

import oracle.ide.net.URLPath;

public class Project {
    private final List<File> classPath;
    private final URLPath sourcePath;
    private final List<File> javadocPath;
    private final URL outputDirectory;

    /**
     * The class path adds jars and folders to the running JDK's classes; the javadoc path holds
     * folders of javadoc HTML, as the javadoc tool writes them.
     */
    public Project(List<File> classPath, URLPath sourcePath, List<File> javadocPath, URL outputDirectory) {
        this.classPath = List.copyOf(classPath);
        this.sourcePath = sourcePath;
        this.javadocPath = List.copyOf(javadocPath);
        this.outputDirectory = outputDirectory;
    }

    public List<File> getClassPath() {
        return classPath;
    }

    public URLPath getSourcePath() {
        return sourcePath;
    }

    public List<File> getJavadocPath() {
        return javadocPath;
    }

    public URL getOutputDirectory() {
        return outputDirectory;
    }
}
