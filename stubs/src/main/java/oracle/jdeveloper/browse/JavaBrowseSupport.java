// Stand-in for the host's oracle.jdeveloper.browse.JavaBrowseSupport: only the members this plug-in calls.
package oracle.jdeveloper.browse;

import oracle.ide.Context;
import oracle.ide.help.HelpInfo;
import oracle.javatools.parser.java.v2.model.JavaElement;

public class JavaBrowseSupport {
    public static JavaBrowseSupport getSingleton() {
        throw new UnsupportedOperationException("not yet");
    }
    public HelpInfo getHelpInfo(Context context, JavaElement javaElement) {
        throw new UnsupportedOperationException("not yet");
    }
}
