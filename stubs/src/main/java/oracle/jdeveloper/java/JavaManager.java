// Stand-in for the host's oracle.jdeveloper.java.JavaManager: only the members this plug-in calls.
package oracle.jdeveloper.java;

import java.net.URL;
import oracle.ide.model.Project;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceFile;

public class JavaManager {
    public static JavaManager getInstance(Project project) {
        throw new UnsupportedOperationException("not yet");
    }
    public JavaClass getClass(String string) {
        throw new UnsupportedOperationException("not yet");
    }
    public SourceFile getSourceFile(URL uRL) {
        throw new UnsupportedOperationException("not yet");
    }
    public SourceFile getSourceFile(TextBuffer textBuffer) {
        throw new UnsupportedOperationException("not yet");
    }
}
