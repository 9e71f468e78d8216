// Stand-in for the host's oracle.ide.ceditor.UndoableEditCommand: edits already made in an editor, grouped into one named undoable edit.
package oracle.ide.ceditor;

import javax.swing.UIManager;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;
import oracle.ide.Context;

/**
 * Collects the edits given to it until it is run by the CommandProcessor, which ends it and
 * records it as one undoable edit named by the command's name.
 */
public class UndoableEditCommand extends CompoundEdit {
    private final String name;
    private final Context context;

    public UndoableEditCommand(String name, Context context) {
        this.name = name;
        this.context = context;
    }

    /** Adds an edit to the group; a null edit (nothing was changed) is left out. */
    @Override
    public boolean addEdit(UndoableEdit edit) {
        return edit != null && super.addEdit(edit);
    }

    @Override
    public String getPresentationName() {
        return name;
    }

    /** "Undo" and the command's name, not the name of the last edit in the group. */
    @Override
    public String getUndoPresentationName() {
        return UIManager.getString("AbstractUndoableEdit.undoText") + " " + name;
    }

    @Override
    public String getRedoPresentationName() {
        return UIManager.getString("AbstractUndoableEdit.redoText") + " " + name;
    }

    public Context getContext() {
        return context;
    }
}
