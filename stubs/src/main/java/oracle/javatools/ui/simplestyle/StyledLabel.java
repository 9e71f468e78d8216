// Stand-in for the host's oracle.javatools.ui.simplestyle.StyledLabel: a one-line label that paints each run of a StyledTextModel in its own font and color.
package oracle.javatools.ui.simplestyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import javax.swing.JComponent;
import javax.swing.UIManager;

public class StyledLabel extends JComponent {
    private final StyledTextModel model;

    public StyledLabel(StyledTextModel model) {
        this.model = model;
        setFont(UIManager.getFont("Label.font"));
        setForeground(UIManager.getColor("Label.foreground"));
    }

    /** The plain text the label shows. */
    public String getText() {
        return model.getText();
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        Insets insets = getInsets();
        int width = 0;
        int height = 0;
        for (StyledTextModel.Run run : model.getRuns()) {
            FontMetrics metrics = getFontMetrics(fontOf(run));
            width += metrics.stringWidth(run.text);
            height = Math.max(height, metrics.getHeight());
        }
        if (height == 0) {
            height = getFontMetrics(getFont()).getHeight();
        }
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Insets insets = getInsets();
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            int ascent = 0;
            for (StyledTextModel.Run run : model.getRuns()) {
                ascent = Math.max(ascent, getFontMetrics(fontOf(run)).getAscent());
            }
            int x = insets.left;
            int baseline = insets.top + ascent;
            for (StyledTextModel.Run run : model.getRuns()) {
                Font font = fontOf(run);
                Color color = run.attribute.getColor() != null ? run.attribute.getColor() : getForeground();
                g2.setFont(font);
                g2.setColor(color);
                g2.drawString(run.text, x, baseline);
                x += g2.getFontMetrics(font).stringWidth(run.text);
            }
        } finally {
            g2.dispose();
        }
    }

    private Font fontOf(StyledTextModel.Run run) {
        return run.attribute.getFont() != null ? run.attribute.getFont() : getFont();
    }
}
