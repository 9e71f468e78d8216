// Stand-in for the host's oracle.ide.Ide: the IDE's main window and settings.
package oracle.ide;

import java.awt.Frame;

public class Ide {
    private static final IdeSettings SETTINGS = new IdeSettings();

    /** The application's first visible frame, or null when it shows none (or runs headless). */
    public static Frame getMainWindow() {
        for (Frame frame : Frame.getFrames()) {
            if (frame.isVisible()) {
                return frame;
            }
        }
        return null;
    }

    public static IdeSettings getSettings() {
        return SETTINGS;
    }
}
