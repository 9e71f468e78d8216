// Stand-in for the host's oracle.javatools.icons.OracleIcons: the host's icons by name, as blank placeholders (no art is drawn).
package oracle.javatools.icons;

import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class OracleIcons {
    private static final int SIZE = 16;
    private static final Map<String, Icon> ICONS = new ConcurrentHashMap<>();

    /**
     * A blank 16x16 icon whose description is the name asked for; the same icon for the same
     * name.
     */
    public static Icon getIcon(String name) {
        return ICONS.computeIfAbsent(name, key ->
            new ImageIcon(new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB), key));
    }
}
