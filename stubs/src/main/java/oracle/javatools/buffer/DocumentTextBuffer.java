// Stand-in for the host's text buffer implementation: a TextBuffer over a javax.swing.text.Document.
package oracle.javatools.buffer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

/**
 * A TextBuffer that is a view of a Swing Document: it reads the document's text and edits it
 * through the document, so text changed through either is the same text. Offset marks follow
 * every change of the document, wherever it comes from. The lock guards the edits made through
 * this buffer; a document that wants its own edits guarded too takes the write lock around them
 * (as BasicDocument does).
 */
public class DocumentTextBuffer implements TextBuffer {
    private final Document document;
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private final List<WriteLockRequestListener> writeLockRequestListeners =
        new CopyOnWriteArrayList<>();
    private final List<Mark> marks = new CopyOnWriteArrayList<>();
    private final LineMap lineMap = new DocumentLineMap();

    public DocumentTextBuffer(Document document) {
        this.document = document;
        document.addDocumentListener(new MarkUpdater());
    }

    public int getLength() {
        return document.getLength();
    }

    public char getChar(int offset) {
        Segment segment = new Segment();
        read(offset, 1, segment);
        return segment.first();
    }

    public char[] getChars(int offset, int length) {
        Segment segment = new Segment();
        read(offset, length, segment);
        char[] chars = new char[length];
        System.arraycopy(segment.array, segment.offset, chars, 0, length);
        return chars;
    }

    public String getString(int offset, int length) {
        Segment segment = new Segment();
        read(offset, length, segment);
        return segment.toString();
    }

    private void read(int offset, int length, Segment segment) {
        if (offset < 0 || length < 0 || offset + length > document.getLength()) {
            throw new IndexOutOfBoundsException("offset " + offset + ", length " + length
                                                + ", text length " + document.getLength());
        }
        try {
            document.getText(offset, length, segment);
        } catch (BadLocationException e) {
            throw new IndexOutOfBoundsException(e.getMessage());
        }
    }

    public LineMap getLineMap() {
        return lineMap;
    }

    // Locks

    public void readLock() {
        lock.readLock().lock();
    }

    public void readLockInterruptibly() throws InterruptedException {
        lock.readLock().lockInterruptibly();
    }

    public void readUnlock() {
        lock.readLock().unlock();
    }

    /**
     * When the lock is not free at once, the write-lock request listeners are told first (on
     * this thread), then this waits for it. A thread that holds the read lock cannot take the
     * write lock.
     */
    public void writeLock() {
        if (lock.writeLock().tryLock()) {
            return;
        }
        if (lock.getReadHoldCount() > 0) {
            throw new IllegalMonitorStateException("the read lock held by this thread cannot be upgraded");
        }
        for (WriteLockRequestListener listener : writeLockRequestListeners) {
            listener.writeRequested(this);
        }
        lock.writeLock().lock();
    }

    public void writeUnlock() {
        lock.writeLock().unlock();
    }

    public void addWriteLockRequestListener(WriteLockRequestListener listener) {
        writeLockRequestListeners.add(listener);
    }

    public void removeWriteLockRequestListener(WriteLockRequestListener listener) {
        writeLockRequestListeners.remove(listener);
    }

    // Edits

    public UndoableEdit insert(int offset, String text) {
        writeLock();
        try {
            insertText(offset, text);
            return new TextEdit(offset, text, true);
        } finally {
            writeUnlock();
        }
    }

    public UndoableEdit remove(int offset, int length) {
        writeLock();
        try {
            String text = getString(offset, length);
            removeText(offset, length);
            return new TextEdit(offset, text, false);
        } finally {
            writeUnlock();
        }
    }

    private void insertText(int offset, String text) {
        try {
            document.insertString(offset, text, null);
        } catch (BadLocationException e) {
            throw new IndexOutOfBoundsException(e.getMessage());
        }
    }

    private void removeText(int offset, int length) {
        try {
            document.remove(offset, length);
        } catch (BadLocationException e) {
            throw new IndexOutOfBoundsException(e.getMessage());
        }
    }

    /** One insertion or removal; undo and redo apply the reverse or the same change again. */
    private class TextEdit extends AbstractUndoableEdit {
        private final int offset;
        private final String text;
        private final boolean insertion;

        TextEdit(int offset, String text, boolean insertion) {
            this.offset = offset;
            this.text = text;
            this.insertion = insertion;
        }

        @Override
        public void undo() throws CannotUndoException {
            super.undo();
            apply(!insertion);
        }

        @Override
        public void redo() throws CannotRedoException {
            super.redo();
            apply(insertion);
        }

        private void apply(boolean insert) {
            writeLock();
            try {
                if (insert) {
                    insertText(offset, text);
                } else {
                    removeText(offset, text.length());
                }
            } finally {
                writeUnlock();
            }
        }
    }

    // Offset marks

    public OffsetMark addOffsetMark(int offset) {
        if (offset < 0 || offset > document.getLength()) {
            throw new IndexOutOfBoundsException("offset " + offset);
        }
        Mark mark = new Mark(offset);
        marks.add(mark);
        return mark;
    }

    public void removeOffsetMark(OffsetMark mark) {
        marks.remove(mark);
    }

    private static class Mark implements OffsetMark {
        private volatile int offset;

        Mark(int offset) {
            this.offset = offset;
        }

        public int getOffset() {
            return offset;
        }
    }

    private class MarkUpdater implements DocumentListener {
        public void insertUpdate(DocumentEvent e) {
            for (Mark mark : marks) {
                if (mark.offset >= e.getOffset()) {
                    mark.offset += e.getLength();
                }
            }
        }

        public void removeUpdate(DocumentEvent e) {
            int start = e.getOffset();
            int end = start + e.getLength();
            for (Mark mark : marks) {
                if (mark.offset >= end) {
                    mark.offset -= e.getLength();
                } else if (mark.offset > start) {
                    mark.offset = start;
                }
            }
        }

        public void changedUpdate(DocumentEvent e) {
        }
    }

    // Lines

    /** Lines are the children of the document's root element. */
    private class DocumentLineMap implements LineMap {
        public int getLineFromOffset(int offset) {
            return document.getDefaultRootElement().getElementIndex(offset);
        }

        public int getLineStartOffset(int line) {
            return line(line).getStartOffset();
        }

        public int getLineEndOffset(int line) {
            // The element ends after its line break; the last one ends one past the text.
            int end = line(line).getEndOffset();
            return Math.min(end - 1, document.getLength());
        }

        private Element line(int line) {
            Element root = document.getDefaultRootElement();
            if (line < 0 || line >= root.getElementCount()) {
                throw new IndexOutOfBoundsException("line " + line);
            }
            return root.getElement(line);
        }
    }
}
