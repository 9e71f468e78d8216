// Stand-in for the host's oracle.jdeveloper.java.JavaManager: a project's parsed Java files and classes.
package oracle.jdeveloper.java;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceFile;

/**
 * Parses the text of an open file when asked, and again only after the text changed. A file is
 * known by its buffer, and by its URL once it was parsed with one.
 */
public class JavaManager {
    private static final Map<Project, JavaManager> MANAGERS = new WeakHashMap<>();

    private final List<File> classPath;
    private final List<File> sourcePath = new ArrayList<>();
    private final Map<TextBuffer, Compilation> parsed = new WeakHashMap<>();
    private final Map<URL, TextBuffer> buffers = new HashMap<>();
    private Compilation last;

    private JavaManager(Project project) {
        classPath = project != null ? project.getClassPath() : List.of();
        if (project != null) {
            try {
                for (URL entry : project.getSourcePath().asList()) {
                    sourcePath.add(new File(entry.toURI()));
                }
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    public static synchronized JavaManager getInstance(Project project) {
        return MANAGERS.computeIfAbsent(project, JavaManager::new);
    }

    /**
     * A class of the project's source path, its class path or of the running JDK, by qualified name, seen from the
     * file parsed last so that it compares equal to that file's view of it; null when there is none.
     */
    public synchronized JavaClass getClass(String name) {
        if (last == null) {
            last = Compilation.compile("", null, null, classPath, sourcePath);
        }
        return last.getFactory().provider().getClass(name);
    }

    /** The parsed file of the buffer last parsed for the URL; null when none was. */
    public SourceFile getSourceFile(URL url) {
        TextBuffer buffer = buffers.get(url);
        return buffer != null ? getSourceFile(buffer, url) : null;
    }

    public SourceFile getSourceFile(TextBuffer buffer) {
        return getSourceFile(buffer, null);
    }

    /** The buffer's text parsed, with the URL naming the file; the last parse while the text is unchanged. */
    public synchronized SourceFile getSourceFile(TextBuffer buffer, URL url) {
        if (buffer == null) {
            return null;
        }
        String text = buffer.getString(0, buffer.getLength());
        Compilation compilation = parsed.get(buffer);
        if (url == null && compilation != null) {
            url = compilation.getURL();
        }
        if (compilation == null || !compilation.getText().equals(text) || url != null && !url.equals(compilation.getURL())) {
            compilation = Compilation.compile(text, buffer, url, classPath, sourcePath);
            parsed.put(buffer, compilation);
        }
        last = compilation;
        if (url != null) {
            buffers.put(url, buffer);
        }
        return compilation.getSourceFile();
    }
}
