// Stand-in for the host's oracle.ide.insight.completion.ui.HtmlDetailView: only the members this plug-in calls.
package oracle.ide.insight.completion.ui;

import javax.swing.JComponent;

public class HtmlDetailView {
    public HtmlDetailView() {
    }
    public JComponent getDetailComponent() {
        throw new UnsupportedOperationException("not yet");
    }
}
