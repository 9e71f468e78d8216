// Stand-in for the host's oracle.javatools.buffer.TextBuffer: an editor's text with locks, lines, marks and undoable edits.
package oracle.javatools.buffer;

import javax.swing.undo.UndoableEdit;

/**
 * An editable text. Edits need the write lock (insert and remove take it themselves); the
 * UndoableEdit they return undoes and redoes that one change.
 */
public interface TextBuffer extends ReadTextBuffer, ReadWriteLock {
    /** A mark at offset that moves with the text inserted or removed before it. */
    OffsetMark addOffsetMark(int offset);
    /** The listener is told each time a writer asks for the lock and has to wait for it. */
    void addWriteLockRequestListener(WriteLockRequestListener listener);
    char[] getChars(int offset, int length);
    LineMap getLineMap();
    void readLockInterruptibly() throws InterruptedException;
    UndoableEdit insert(int offset, String text);
    UndoableEdit remove(int offset, int length);
    void removeOffsetMark(OffsetMark mark);
    void removeWriteLockRequestListener(WriteLockRequestListener listener);
}
