// Stand-in for the host's oracle.javatools.ui.ColorUtils2: color arithmetic.
package oracle.javatools.ui;

import java.awt.Color;

public class ColorUtils2 {
    /**
     * The complementary color: the hue turned half way round the color wheel, saturation and
     * brightness kept (so white, black and greys stay as they are). The alpha is kept.
     */
    public static Color getCompliment(Color color) {
        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        float hue = (hsb[0] + 0.5f) % 1.0f;
        int rgb = Color.HSBtoRGB(hue, hsb[1], hsb[2]);
        return new Color((rgb & 0xFFFFFF) | (color.getAlpha() << 24), true);
    }
}
