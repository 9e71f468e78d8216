// Stand-in for the host's insight adapter over an editor: caret, undo grouping and feedback of a BasicEditorPane.
package oracle.ide.insight;

import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

import oracle.ide.Context;
import oracle.ide.ceditor.UndoableEditCommand;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.EditDescriptor;

/**
 * The InsightAdapter of a BasicEditorPane. Undo steps go to the pane's undo history: an edit
 * group (every change of the document between beginEdit and the matching endEdit, made through
 * the document or the TextBuffer; nested groups join the outer one) or an edit given to
 * recordUndo.
 */
public class EditorPaneInsightAdapter<K> implements InsightAdapter<BasicEditorPane, K> {
    private final BasicEditorPane editorPane;
    private NamedEdit group;
    private final UndoableEditListener collector = e -> group.addEdit(e.getEdit());
    private Document groupDocument;
    private int groupDepth;
    private String feedback;

    public EditorPaneInsightAdapter(BasicEditorPane editorPane) {
        this.editorPane = editorPane;
    }

    public int getOffset() {
        return editorPane.getCaretPosition();
    }

    public JTextComponent getTextComponent() {
        return editorPane;
    }

    public void beginEdit(EditDescriptor editDescriptor) {
        if (groupDepth++ == 0) {
            group = new NamedEdit(editDescriptor.getName(), editorPane.getTextBuffer());
            groupDocument = editorPane.getDocument();
            groupDocument.addUndoableEditListener(collector);
        }
    }

    public void endEdit() {
        if (groupDepth == 0) {
            throw new IllegalStateException("endEdit without beginEdit");
        }
        if (--groupDepth == 0) {
            groupDocument.removeUndoableEditListener(collector);
            group.end();
            if (group.isSignificant()) {
                editorPane.getUndoManager().addEdit(group);
            }
            group = null;
            groupDocument = null;
        }
    }

    /**
     * Inside an edit group the changes are already part of the group, so nothing more is
     * recorded. The context is not needed here.
     */
    public void recordUndo(String name, Context context, UndoableEdit edit) {
        if (groupDepth > 0) {
            return;
        }
        NamedEdit step = new NamedEdit(name, editorPane.getTextBuffer());
        step.addEdit(edit);
        step.end();
        editorPane.getUndoManager().addEdit(step);
    }

    /** Keeps the message (see getFeedback) and prints it to standard error. */
    public void showFeedback(String message) {
        feedback = message;
        System.err.println(message);
    }

    /** The last message given to showFeedback; null before the first. */
    public String getFeedback() {
        return feedback;
    }

    /** A named undo step; undo and redo hold the buffer's write lock. */
    private static class NamedEdit extends UndoableEditCommand {
        private final TextBuffer textBuffer;

        NamedEdit(String name, TextBuffer textBuffer) {
            super(name, null);
            this.textBuffer = textBuffer;
        }

        @Override
        public void undo() throws CannotUndoException {
            textBuffer.writeLock();
            try {
                super.undo();
            } finally {
                textBuffer.writeUnlock();
            }
        }

        @Override
        public void redo() throws CannotRedoException {
            textBuffer.writeLock();
            try {
                super.redo();
            } finally {
                textBuffer.writeUnlock();
            }
        }
    }
}
