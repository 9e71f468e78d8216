// Stand-in for the host's oracle.jdevimpl.java.Context2ParserHelper: only the members this plug-in calls.
package oracle.jdevimpl.java;

import java.net.URL;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.java.JavaManager;

public class Context2ParserHelper {
    public Context2ParserHelper() {
    }
    public static Context2ParserHelper createHelper(Context context) {
        throw new UnsupportedOperationException("not yet");
    }
    public JavaManager getJavaManager() {
        throw new UnsupportedOperationException("not yet");
    }
    public JavaProvider getJavaProvider() {
        throw new UnsupportedOperationException("not yet");
    }
    public Project getProject() {
        throw new UnsupportedOperationException("not yet");
    }
    public Project getProject2() {
        throw new UnsupportedOperationException("not yet");
    }
    public SourceFile getSourceFile() {
        throw new UnsupportedOperationException("not yet");
    }
    public URL getURL() {
        throw new UnsupportedOperationException("not yet");
    }
}
