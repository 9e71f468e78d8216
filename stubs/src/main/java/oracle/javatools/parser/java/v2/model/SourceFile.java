// Stand-in for the host's oracle.javatools.parser.java.v2.model.SourceFile: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.net.URL;
import java.util.EnumSet;
import java.util.List;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

public interface SourceFile extends SourceElement {
    SourceTransaction beginTransaction();
    SourceElement getElementAt(int offset);
    SourceElement getElementAt(int offset, EnumSet<SourceFile.ElementAtMask> mask);
    SourceFactory getFactory();
    JavaFile getFile();
    JavaProvider getProvider();
    List getSourceClasses();
    List getSourceImports();
    TextBuffer getTextBuffer();
    URL getURL();
    public static enum ElementAtMask {
        AFTER, ALL, BEFORE, BLANKLINES, NEAREST, SAME_LINE
    }
}
