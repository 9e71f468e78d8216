// Stand-in for the host's oracle.jdevimpl.java.util.JavaIcons: only the members this plug-in calls.
package oracle.jdevimpl.java.util;

import javax.swing.Icon;
import oracle.javatools.parser.java.v2.model.JavaElement;

public class JavaIcons {
    public static Icon getIcon(JavaElement javaElement, boolean b) {
        throw new UnsupportedOperationException("not yet");
    }
}
