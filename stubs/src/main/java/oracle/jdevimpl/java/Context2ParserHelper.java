// Stand-in for the host's oracle.jdevimpl.java.Context2ParserHelper: from an editor context to its parsed Java file.
package oracle.jdevimpl.java;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.java.JavaManager;

/**
 * Reaches the parsed file of the editor a context stands for. Subclasses give the context and the
 * editor's buffer; the file's URL is the context's URL_PROPERTY.
 */
public class Context2ParserHelper {
    /** The context property holding the URL of the edited file. */
    public static final String URL_PROPERTY = "url";

    public Context2ParserHelper() {
    }

    /** A helper for a context alone: it reaches the project, not an editor. */
    public static Context2ParserHelper createHelper(Context context) {
        return new Context2ParserHelper() {
            @Override
            public Context getContext() {
                return context;
            }
        };
    }

    public Context getContext() {
        return null;
    }

    /** The edited text; null for a helper without an editor. */
    public TextBuffer getTextBuffer() {
        return null;
    }

    public JavaManager getJavaManager() {
        return JavaManager.getInstance(getProject());
    }

    public JavaProvider getJavaProvider() {
        SourceFile file = getSourceFile();
        return file != null ? file.getProvider() : null;
    }

    public Project getProject() {
        return getContext() != null ? getContext().getProject() : null;
    }

    /** The editor's text parsed; null when there is no editor. */
    public SourceFile getSourceFile() {
        return getJavaManager().getSourceFile(getTextBuffer(), getURL());
    }

    public URL getURL() {
        return getContext() != null ? (URL) getContext().getProperty(URL_PROPERTY) : null;
    }
}
