// Stand-in for the host's oracle.bali.ewt.graphics.JoiningIcon: two icons painted side by side.
package oracle.bali.ewt.graphics;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public class JoiningIcon implements Icon {
    /** Orientation: the second icon is painted to the right of the first. */
    public static final int HORIZONTAL = 1;

    private final Icon first;
    private final Icon second;

    public JoiningIcon(Icon first, Icon second) {
        this(first, second, HORIZONTAL);
    }

    public JoiningIcon(Icon first, Icon second, int orientation) {
        this.first = first;
        this.second = second;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        first.paintIcon(c, g, x, y);
        second.paintIcon(c, g, x + first.getIconWidth(), y);
    }

    public int getIconWidth() {
        return first.getIconWidth() + second.getIconWidth();
    }

    public int getIconHeight() {
        return Math.max(first.getIconHeight(), second.getIconHeight());
    }
}
