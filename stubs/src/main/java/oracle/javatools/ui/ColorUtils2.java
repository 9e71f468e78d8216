// Stand-in for the host's oracle.javatools.ui.ColorUtils2: only the members this plug-in calls.
package oracle.javatools.ui;

import java.awt.Color;

public class ColorUtils2 {
    public static Color getCompliment(Color color) {
        throw new UnsupportedOperationException("not yet");
    }
}
