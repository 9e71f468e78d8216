// Stand-in for the host's oracle.ide.insight.completion.ui.CodeDetailView: the popup's source code pane.
package oracle.ide.insight.completion.ui;

import java.awt.Font;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** A read-only monospaced text area in a scroll pane. */
public class CodeDetailView {
    private final JScrollPane detailComponent;

    public CodeDetailView() {
        JTextArea codeArea = new JTextArea();
        codeArea.setEditable(false);
        codeArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        detailComponent = new JScrollPane(codeArea);
    }

    /** The component to show in the popup (a scroll pane around the text area). */
    public JComponent getDetailComponent() {
        return detailComponent;
    }
}
