// Stand-in for the host's oracle.javatools.ui.HyperlinkButton: a flat button drawn as a link.
package oracle.javatools.ui;

import java.awt.Color;
import java.awt.Cursor;
import javax.swing.JButton;

public class HyperlinkButton extends JButton {
    public HyperlinkButton(String text) {
        super(text);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setForeground(Color.BLUE);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
}
