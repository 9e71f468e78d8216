// Stand-in for the host's oracle.ide.insight.completion.ui.InsightCellRenderer: only the members this plug-in calls.
package oracle.ide.insight.completion.ui;

import java.awt.Component;
import java.text.AttributedString;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class InsightCellRenderer<T> extends JLabel implements ListCellRenderer {
    public InsightCellRenderer(InsightViewCustomizer insightViewCustomizer) {
        throw new UnsupportedOperationException("not yet");
    }
    public Component getListCellRendererComponent(JList jList, Object object, int i, boolean b, boolean b2) {
        throw new UnsupportedOperationException("not yet");
    }
    public void setAttributedText(AttributedString attributedString) {
        throw new UnsupportedOperationException("not yet");
    }
    public void setDescription(AttributedString attributedString) {
        throw new UnsupportedOperationException("not yet");
    }
}
