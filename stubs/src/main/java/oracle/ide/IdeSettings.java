// Stand-in for the host's settings dialog, as returned by Ide.getSettings().
package oracle.ide;

import java.awt.Frame;

public class IdeSettings {
    public void showDialog(Frame parent, String[] path) {
        throw new UnsupportedOperationException("not yet");
    }
}
