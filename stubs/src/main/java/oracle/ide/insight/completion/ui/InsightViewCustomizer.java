// Stand-in for the host's oracle.ide.insight.completion.ui.InsightViewCustomizer: only the members this plug-in calls.
package oracle.ide.insight.completion.ui;

import java.awt.Color;
import java.awt.Font;
import oracle.ide.insight.InsightContext;
import javax.swing.JComponent;

public interface InsightViewCustomizer {
    Color DEFAULT_BACKGROUND = new Color(255, 255, 255);
    InsightContext getInsightContext();
    Font getOptionsFont();
    void setDetailView(HtmlDetailView htmlDetailView);
    void setDetailView(TabbedDetailView tabbedDetailView);
    void setOptions(JComponent jComponent);
    void setRegularBackground(Color color);
    void setRenderer(InsightCellRenderer insightCellRenderer);
}
