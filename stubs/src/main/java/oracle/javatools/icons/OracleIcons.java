// Stand-in for the host's oracle.javatools.icons.OracleIcons: only the members this plug-in calls.
package oracle.javatools.icons;

import javax.swing.Icon;

public class OracleIcons {
    public static Icon getIcon(String string) {
        throw new UnsupportedOperationException("not yet");
    }
}
