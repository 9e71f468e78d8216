// Stand-in for the host's oracle.ide.controller.CommandProcessor: only the members this plug-in calls.
package oracle.ide.controller;

import oracle.ide.ceditor.UndoableEditCommand;

public class CommandProcessor {
    public static CommandProcessor getInstance() {
        throw new UnsupportedOperationException("not yet");
    }
    public void invoke(UndoableEditCommand undoableEditCommand) {
        throw new UnsupportedOperationException("not yet");
    }
}
