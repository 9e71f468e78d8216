// Stand-in for the host's oracle.ide.insight.completion.ui.HtmlDetailView: the popup's HTML documentation pane.
package oracle.ide.insight.completion.ui;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/** A read-only HTML pane in a scroll pane. */
public class HtmlDetailView {
    private final JScrollPane detailComponent;

    public HtmlDetailView() {
        JEditorPane htmlPane = new JEditorPane("text/html", "");
        htmlPane.setEditable(false);
        detailComponent = new JScrollPane(htmlPane);
    }

    /** The component to show in the popup (a scroll pane around the HTML pane). */
    public JComponent getDetailComponent() {
        return detailComponent;
    }
}
