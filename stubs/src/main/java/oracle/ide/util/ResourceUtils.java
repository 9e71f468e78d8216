// Stand-in for the host's oracle.ide.util.ResourceUtils: only the members this plug-in calls.
package oracle.ide.util;

import javax.swing.JCheckBox;

public class ResourceUtils {
    public static void resButton(JCheckBox jCheckBox, String string) {
        throw new UnsupportedOperationException("not yet");
    }
}
