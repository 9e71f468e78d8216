// Stand-in for the host's oracle.javatools.editor.BasicEditorPane: a Swing text component over a BasicDocument.
package oracle.javatools.editor;

import javax.swing.JTextArea;
import javax.swing.text.Document;
import javax.swing.undo.UndoManager;

import oracle.javatools.buffer.TextBuffer;

/**
 * A text component whose document is a BasicDocument. Its undo history holds the edits the
 * insight adapter records (edit groups and recorded edits), not every keystroke.
 */
public class BasicEditorPane extends JTextArea {
    private final UndoManager undoManager = new UndoManager();

    @Override
    protected Document createDefaultModel() {
        return new BasicDocument();
    }

    /** The buffer over this pane's document (which must be a BasicDocument). */
    public TextBuffer getTextBuffer() {
        return ((BasicDocument) getDocument()).getTextBuffer();
    }

    public UndoManager getUndoManager() {
        return undoManager;
    }
}
