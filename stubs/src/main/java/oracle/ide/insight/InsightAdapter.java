// Stand-in for the host's oracle.ide.insight.InsightAdapter: only the members this plug-in calls.
package oracle.ide.insight;

import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoableEdit;
import oracle.ide.Context;
import oracle.javatools.editor.EditDescriptor;

public interface InsightAdapter<C, K> {
    void beginEdit(EditDescriptor editDescriptor);
    void endEdit();
    int getOffset();
    JTextComponent getTextComponent();
    void recordUndo(String string, Context context, UndoableEdit undoableEdit);
    void showFeedback(String string);
}
