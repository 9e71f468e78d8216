// Stand-in for the host's popup customizer: keeps what a completion provider sets on the popup.
package oracle.ide.insight.completion.ui;

import java.awt.Color;
import java.awt.Font;
import javax.swing.JComponent;

import oracle.ide.insight.InsightContext;

/**
 * Keeps the renderer, options strip, detail view and background a provider sets, for the host
 * to build the popup from. The detail view is a HtmlDetailView or a TabbedDetailView.
 */
public class DefaultInsightViewCustomizer implements InsightViewCustomizer {
    private final InsightContext insightContext;
    private final Font optionsFont = new Font(Font.DIALOG, Font.PLAIN, 11);
    private InsightCellRenderer renderer;
    private JComponent options;
    private Object detailView;
    private Color regularBackground = DEFAULT_BACKGROUND;

    public DefaultInsightViewCustomizer(InsightContext insightContext) {
        this.insightContext = insightContext;
    }

    public InsightContext getInsightContext() {
        return insightContext;
    }

    public Font getOptionsFont() {
        return optionsFont;
    }

    public void setDetailView(HtmlDetailView htmlDetailView) {
        detailView = htmlDetailView;
    }

    public void setDetailView(TabbedDetailView tabbedDetailView) {
        detailView = tabbedDetailView;
    }

    public Object getDetailView() {
        return detailView;
    }

    public void setOptions(JComponent options) {
        this.options = options;
    }

    public JComponent getOptions() {
        return options;
    }

    public void setRegularBackground(Color background) {
        regularBackground = background;
    }

    public Color getRegularBackground() {
        return regularBackground;
    }

    public void setRenderer(InsightCellRenderer renderer) {
        this.renderer = renderer;
    }

    public InsightCellRenderer getRenderer() {
        return renderer;
    }
}
