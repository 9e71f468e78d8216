// Stand-in for the host's oracle.javatools.ui.EmptyIcon: paints nothing, with the size of another icon.
package oracle.javatools.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public class EmptyIcon implements Icon {
    private final int width;
    private final int height;

    public EmptyIcon(Icon sizeOf) {
        width = sizeOf != null ? sizeOf.getIconWidth() : 16;
        height = sizeOf != null ? sizeOf.getIconHeight() : 16;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }
}
