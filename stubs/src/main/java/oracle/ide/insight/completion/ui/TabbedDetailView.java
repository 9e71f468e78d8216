// Stand-in for the host's oracle.ide.insight.completion.ui.TabbedDetailView: only the members this plug-in calls.
package oracle.ide.insight.completion.ui;

import java.beans.PropertyChangeListener;

public class TabbedDetailView {
    public TabbedDetailView() {
    }
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        throw new UnsupportedOperationException("not yet");
    }
    public void addTab(CodeDetailView codeDetailView, String string, boolean b) {
        throw new UnsupportedOperationException("not yet");
    }
    public void addTab(HtmlDetailView htmlDetailView, String string, boolean b) {
        throw new UnsupportedOperationException("not yet");
    }
}
