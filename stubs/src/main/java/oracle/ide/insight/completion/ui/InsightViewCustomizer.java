// Stand-in for the host's oracle.ide.insight.completion.ui.InsightViewCustomizer: lets a provider dress the completion popup.
package oracle.ide.insight.completion.ui;

import java.awt.Color;
import java.awt.Font;
import oracle.ide.insight.InsightContext;
import javax.swing.JComponent;

/**
 * What a completion provider may set on the popup: the list renderer and background, the
 * options strip and the detail view.
 */
public interface InsightViewCustomizer {
    Color DEFAULT_BACKGROUND = new Color(255, 255, 255);
    /** The running insight session, which the options strip asks to refresh the list. */
    InsightContext getInsightContext();
    /** The font for the options strip. */
    Font getOptionsFont();
    void setDetailView(HtmlDetailView htmlDetailView);
    void setDetailView(TabbedDetailView tabbedDetailView);
    void setOptions(JComponent options);
    void setRegularBackground(Color background);
    void setRenderer(InsightCellRenderer renderer);
}
