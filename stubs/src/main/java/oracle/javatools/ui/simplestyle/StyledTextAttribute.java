// Stand-in for the host's oracle.javatools.ui.simplestyle.StyledTextAttribute: only the members this plug-in calls.
package oracle.javatools.ui.simplestyle;

import java.awt.Color;
import java.awt.Font;

public class StyledTextAttribute {
    public StyledTextAttribute() {
    }
    public StyledTextAttribute(Font font, Color color) {
        throw new UnsupportedOperationException("not yet");
    }
}
