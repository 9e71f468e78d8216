// Stand-in for the host's oracle.ide.insight.InsightAdapter: what insight may do in the editor it runs in.
package oracle.ide.insight;

import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoableEdit;
import oracle.ide.Context;
import oracle.javatools.editor.EditDescriptor;

/**
 * The editor side of an insight request. C is the editor component, K the controller of the
 * request (neither appears in the members).
 */
public interface InsightAdapter<C, K> {
    /** Starts grouping the document's changes into one undoable edit, until the matching endEdit. */
    void beginEdit(EditDescriptor editDescriptor);
    void endEdit();
    /** The caret offset. */
    int getOffset();
    JTextComponent getTextComponent();
    /** Records an edit already applied (for example through the TextBuffer) as one named undo step. */
    void recordUndo(String name, Context context, UndoableEdit edit);
    /** Shows a short message to the user. */
    void showFeedback(String message);
}
