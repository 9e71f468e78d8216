// Stand-in for the host's oracle.javatools.buffer.TextBuffer: only the members this plug-in calls.
package oracle.javatools.buffer;

import javax.swing.undo.UndoableEdit;

public interface TextBuffer extends ReadTextBuffer {
    OffsetMark addOffsetMark(int i);
    void addWriteLockRequestListener(WriteLockRequestListener writeLockRequestListener);
    char[] getChars(int i, int i2);
    LineMap getLineMap();
    void readLockInterruptibly() throws InterruptedException;
    UndoableEdit insert(int offset, String text);
    UndoableEdit remove(int offset, int length);
    void removeOffsetMark(OffsetMark offsetMark);
    void removeWriteLockRequestListener(WriteLockRequestListener writeLockRequestListener);
    void writeLock();
    void writeUnlock();
}
