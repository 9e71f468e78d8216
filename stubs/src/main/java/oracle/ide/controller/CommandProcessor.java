// Stand-in for the host's oracle.ide.controller.CommandProcessor: runs commands and keeps their undo history.
package oracle.ide.controller;

import javax.swing.undo.UndoManager;
import oracle.ide.ceditor.UndoableEditCommand;

public class CommandProcessor {
    private static final CommandProcessor INSTANCE = new CommandProcessor();

    private final UndoManager undoManager = new UndoManager();

    public static CommandProcessor getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the command: its edits are already made in the text, so running it ends the group and
     * records it in the undo history, where one undo reverts all of them.
     */
    public void invoke(UndoableEditCommand command) {
        command.end();
        undoManager.addEdit(command);
    }

    /** The history of the commands run, for the host's undo and redo. */
    public UndoManager getUndoManager() {
        return undoManager;
    }
}
