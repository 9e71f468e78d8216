// Stand-in for the host's oracle.javatools.ui.simplestyle.StyledTextAttribute: the font and color of a run of styled text.
package oracle.javatools.ui.simplestyle;

import java.awt.Color;
import java.awt.Font;

public class StyledTextAttribute {
    private final Font font;
    private final Color color;

    /** The label's own font and color. */
    public StyledTextAttribute() {
        this(null, null);
    }

    /** A null font or color means the label's own. */
    public StyledTextAttribute(Font font, Color color) {
        this.font = font;
        this.color = color;
    }

    Font getFont() {
        return font;
    }

    Color getColor() {
        return color;
    }
}
