// Stand-in for the host's oracle.ide.insight.completion.ui.HtmlDetailView: the popup's HTML documentation pane.
package oracle.ide.insight.completion.ui;

import oracle.ide.Context;
import oracle.ide.insight.completion.HtmlDetailItem;
import oracle.javatools.editor.popup.HtmlContentProvider;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/** A read-only HTML pane in a scroll pane. */
public class HtmlDetailView {
    private final JScrollPane detailComponent;
    private final JEditorPane htmlPane;

    public HtmlDetailView() {
        htmlPane = new JEditorPane("text/html", "");
        htmlPane.setEditable(false);
        detailComponent = new JScrollPane(htmlPane);
    }

    /** The component to show in the popup (a scroll pane around the HTML pane). */
    public JComponent getDetailComponent() {
        return detailComponent;
    }

    /** Shows the documentation of an item that has some (an HtmlDetailItem), else nothing. */
    public void showItem(Object item, Context context) {
        HtmlContentProvider provider = item instanceof HtmlDetailItem ? ((HtmlDetailItem) item).getContentProvider(context) : null;
        String html = provider != null ? provider.getHtml() : null;
        htmlPane.setText(html != null ? html : "");
        htmlPane.setCaretPosition(0);
    }
}
