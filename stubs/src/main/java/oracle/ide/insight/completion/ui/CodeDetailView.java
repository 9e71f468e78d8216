// Stand-in for the host's oracle.ide.insight.completion.ui.CodeDetailView: the popup's source code pane.
package oracle.ide.insight.completion.ui;

import oracle.ide.Context;
import oracle.ide.insight.completion.CodeDetailItem;

import java.awt.Font;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** A read-only monospaced text area in a scroll pane. */
public class CodeDetailView {
    private final JScrollPane detailComponent;
    private final JTextArea codeArea;

    public CodeDetailView() {
        codeArea = new JTextArea();
        codeArea.setEditable(false);
        codeArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        detailComponent = new JScrollPane(codeArea);
    }

    /** The component to show in the popup (a scroll pane around the text area). */
    public JComponent getDetailComponent() {
        return detailComponent;
    }

    /** Shows the source of an item that has some (a CodeDetailItem), else nothing. */
    public void showItem(Object item, Context context) {
        String text = item instanceof CodeDetailItem ? ((CodeDetailItem) item).getText(context) : null;
        codeArea.setText(text != null ? text : "");
        codeArea.setCaretPosition(0);
    }
}
