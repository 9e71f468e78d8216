// Stand-in for the host's oracle.ide.ceditor.UndoableEditCommand: only the members this plug-in calls.
package oracle.ide.ceditor;

import javax.swing.undo.UndoableEdit;
import oracle.ide.Context;

public class UndoableEditCommand {
    public UndoableEditCommand(String string, Context context) {
        throw new UnsupportedOperationException("not yet");
    }
    public void addEdit(UndoableEdit undoableEdit) {
        throw new UnsupportedOperationException("not yet");
    }
}
