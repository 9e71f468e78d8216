// Stand-in for the host's oracle.ide.Ide: only the members this plug-in calls.
package oracle.ide;

import java.awt.Frame;

public class Ide {
    public static Frame getMainWindow() {
        throw new UnsupportedOperationException("not yet");
    }
    public static IdeSettings getSettings() {
        throw new UnsupportedOperationException("not yet");
    }
}
