// Stand-in for the host's oracle.ide.insight.completion.ui.InsightCellRenderer: draws one completion list row.
package oracle.ide.insight.completion.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * A list row: icon, the styled name, and the styled description (for example a type) at the
 * right edge. A subclass sets the name and description for each item, then calls this class's
 * getListCellRendererComponent, which applies the list's colors. Text without a font
 * attribute is drawn in the renderer's font and colour.
 */
public class InsightCellRenderer<T> extends JLabel implements ListCellRenderer {
    private static final int DESCRIPTION_GAP = 16;

    private AttributedString attributedText;
    private AttributedString description;

    /** The customizer of the popup the renderer is for; drawing does not need it. */
    public InsightCellRenderer(InsightViewCustomizer customizer) {
        setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                  boolean cellHasFocus) {
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        setText(attributedText != null ? plainText(attributedText) : String.valueOf(value));
        return this;
    }

    public void setAttributedText(AttributedString attributedText) {
        this.attributedText = attributedText;
    }

    public AttributedString getAttributedText() {
        return attributedText;
    }

    public void setDescription(AttributedString description) {
        this.description = description;
    }

    public AttributedString getDescription() {
        return description;
    }

    @Override
    public Dimension getPreferredSize() {
        if (attributedText == null) {
            return super.getPreferredSize();
        }
        FontRenderContext context = getFontMetrics(getFont()).getFontRenderContext();
        Insets insets = getInsets();
        int width = insets.left + insets.right + iconWidth()
            + (int) Math.ceil(advance(attributedText, context));
        float descriptionWidth = advance(description, context);
        if (descriptionWidth > 0) {
            width += DESCRIPTION_GAP + (int) Math.ceil(descriptionWidth);
        }
        int height = Math.max(getFontMetrics(getFont()).getHeight(), getIcon() == null ? 0 : getIcon().getIconHeight());
        return new Dimension(width, height + insets.top + insets.bottom);
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        if (attributedText == null) {
            super.paintComponent(graphics);
            return;
        }
        Graphics2D g = (Graphics2D) graphics.create();
        try {
            if (isOpaque()) {
                g.setColor(getBackground());
                g.fillRect(0, 0, getWidth(), getHeight());
            }
            Insets insets = getInsets();
            int x = insets.left;
            Icon icon = getIcon();
            if (icon != null) {
                icon.paintIcon(this, g, x, (getHeight() - icon.getIconHeight()) / 2);
            }
            x += iconWidth();
            FontRenderContext context = g.getFontRenderContext();
            TextLayout name = layout(attributedText, context);
            if (name != null) {
                name.draw(g, x, baseline(name));
            }
            TextLayout type = layout(description, context);
            if (type != null) {
                type.draw(g, getWidth() - insets.right - type.getAdvance(), baseline(type));
            }
        } finally {
            g.dispose();
        }
    }

    private int iconWidth() {
        Icon icon = getIcon();
        return icon == null ? 0 : icon.getIconWidth() + getIconTextGap();
    }

    private float baseline(TextLayout layout) {
        float height = layout.getAscent() + layout.getDescent();
        return (getHeight() - height) / 2 + layout.getAscent();
    }

    private float advance(AttributedString text, FontRenderContext context) {
        TextLayout layout = layout(text, context);
        return layout == null ? 0 : layout.getAdvance();
    }

    /** The text laid out over the renderer's font and colour; null for no or empty text. */
    private TextLayout layout(AttributedString text, FontRenderContext context) {
        if (text == null) {
            return null;
        }
        String plain = plainText(text);
        if (plain.isEmpty()) {
            return null;
        }
        AttributedString styled = new AttributedString(plain, getFont().getAttributes());
        styled.addAttribute(TextAttribute.FOREGROUND, getForeground());
        AttributedCharacterIterator runs = text.getIterator();
        while (runs.getIndex() < runs.getEndIndex()) {
            int limit = runs.getRunLimit();
            styled.addAttributes(runs.getAttributes(), runs.getIndex(), limit);
            runs.setIndex(limit);
        }
        return new TextLayout(styled.getIterator(), context);
    }

    private static String plainText(AttributedString text) {
        AttributedCharacterIterator iterator = text.getIterator();
        StringBuilder plain = new StringBuilder();
        for (char c = iterator.first(); c != AttributedCharacterIterator.DONE; c = iterator.next()) {
            plain.append(c);
        }
        return plain.toString();
    }
}
