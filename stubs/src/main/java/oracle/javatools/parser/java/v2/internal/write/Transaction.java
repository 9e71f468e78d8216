// Part of the stand-in for the host's Java parser: the changes made to one file through its source elements, applied together.
package oracle.javatools.parser.java.v2.internal.write;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.symbol.FileSym;
import oracle.javatools.parser.java.v2.internal.symbol.Sym;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

/**
 * A transaction on a parsed file. It keeps a working copy of the parsed text and the text edits
 * that the element operations turned into, in order. Offsets of the parsed elements are mapped
 * through those edits to the working text. commit() applies the edits to the file's TextBuffer
 * and returns them as one undoable edit; abort() drops them. One transaction is open on a file at
 * a time.
 */
public final class Transaction implements SourceTransaction {
    private static final Map<SourceFile, Transaction> OPEN = new IdentityHashMap<>();

    private final FileSym file;
    private final String parsedText;
    private final StringBuilder text;
    private final List<Edit> edits = new ArrayList<>();
    /** Ranges of the working text that hold inserted elements, kept up to date through later edits. */
    private final List<int[]> marks = new ArrayList<>();
    /** Changes of the parsed element tree, made once the edits are applied. */
    private final List<TreeChange> treeChanges = new ArrayList<>();
    /** The names imported in this transaction, each with the range of its import. */
    private final Map<String, int[]> imports = new LinkedHashMap<>();
    private boolean open = true;

    private Transaction(FileSym file) {
        this.file = file;
        this.parsedText = file.getText();
        this.text = new StringBuilder(parsedText);
    }

    /** Opens a transaction on the file. */
    public static Transaction begin(FileSym file) {
        synchronized (OPEN) {
            if (OPEN.containsKey(file)) {
                throw new IllegalStateException("a transaction is already open on this file");
            }
            Transaction transaction = new Transaction(file);
            OPEN.put(file, transaction);
            return transaction;
        }
    }

    /** Whether a transaction is open on the file. */
    public static boolean isOpen(SourceFile file) {
        synchronized (OPEN) {
            return OPEN.containsKey(file);
        }
    }

    /** The transaction open on the file; an IllegalStateException when none is. */
    public static Transaction of(SourceFile file) {
        synchronized (OPEN) {
            Transaction transaction = OPEN.get(file);
            if (transaction == null) {
                throw new IllegalStateException("no transaction is open on the file");
            }
            return transaction;
        }
    }

    public FileSym file() {
        return file;
    }

    /** The working text: the parsed text with the edits made so far. */
    public String text() {
        return text.toString();
    }

    /**
     * The offset in the working text of an offset of the parsed text. An offset where text was
     * inserted is taken after the insertion for the start of a range, before it for an end.
     */
    public int map(int offset, boolean isEnd) {
        for (Edit edit : edits) {
            offset = edit.map(offset, isEnd);
        }
        return offset;
    }

    /** Replaces a range of the working text, and keeps the marked ranges on their text. */
    public void replace(int start, int end, String replacement) {
        Edit edit = new Edit(start, text.substring(start, end), replacement);
        text.replace(start, end, replacement);
        edits.add(edit);
        for (int[] mark : marks) {
            mark[0] = edit.map(mark[0], false);
            mark[1] = edit.map(mark[1], true);
        }
    }

    /** A range of the working text that follows its text through later edits. */
    public int[] mark(int start, int end) {
        int[] mark = { start, end };
        marks.add(mark);
        return mark;
    }

    /**
     * Records a change of the parsed tree made by an edit: the child removed from the parent, or
     * null, and the range where a new child now is, or null. commit() brings the parent's children
     * up to date, the new child parsed from the committed text.
     */
    public void changed(Sym parent, Sym removed, int[] inserted) {
        treeChanges.add(new TreeChange(parent, removed, inserted));
    }

    /** Records an import added in this transaction, with the range of its text. */
    public void imported(String name, int[] range) {
        imports.put(name, range);
    }

    /** The names imported in this transaction, with the ranges of their imports in the working text. */
    public Map<String, int[]> imports() {
        return imports;
    }

    /**
     * Applies the edits to the file's text buffer, in order, and returns them as one edit whose undo
     * restores the text. Edits added to the returned edit later are undone with it. When the buffer
     * no longer holds the parsed text, nothing is applied and the transaction stays open.
     */
    public UndoableEdit commit() {
        synchronized (OPEN) {
            if (!open) {
                throw new IllegalStateException("the transaction has ended");
            }
        }
        TextBuffer buffer = file.getTextBuffer();
        if (buffer == null) {
            throw new IllegalStateException("the file has no text buffer");
        }
        if (!buffer.getString(0, buffer.getLength()).equals(parsedText)) {
            throw new IllegalStateException("the text buffer changed since the file was parsed");
        }
        close();
        TransactionEdit result = new TransactionEdit();
        for (Edit edit : edits) {
            if (!edit.removed.isEmpty()) {
                result.addEdit(buffer.remove(edit.offset, edit.removed.length()));
            }
            if (!edit.inserted.isEmpty()) {
                result.addEdit(buffer.insert(edit.offset, edit.inserted));
            }
        }
        result.end();
        updateTree();
        return result;
    }

    /** Drops the edits; the text stays as it was. Nothing happens once the transaction has ended. */
    public void abort() {
        close();
    }

    private void close() {
        synchronized (OPEN) {
            if (open) {
                open = false;
                OPEN.remove(file);
            }
        }
    }

    /**
     * Brings the children of the changed parents up to date: removed children leave, new ones come
     * from a parse of the committed text, so that their offsets are those of the text now in the
     * buffer.
     */
    private void updateTree() {
        if (treeChanges.isEmpty()) {
            return;
        }
        Compilation committed = Compilation.compile(text.toString(), file.getTextBuffer(), file.getURL(),
            file.compilation().getClassPath(), file.compilation().getSourcePath());
        for (TreeChange change : treeChanges) {
            List<Sym> children = change.parent.children();
            if (change.removed != null) {
                children.remove(change.removed);
            }
            Sym added = change.inserted != null ? find(committed.getSourceFile(), change.inserted[0], change.inserted[1]) : null;
            if (added != null) {
                int index = 0;
                while (index < children.size() && startNow(children.get(index), committed) < added.getStartOffset()) {
                    index++;
                }
                children.add(index, added);
            }
        }
    }

    private int startNow(Sym sym, Compilation committed) {
        return sym.compilation() == committed ? sym.getStartOffset() : map(sym.getStartOffset(), false);
    }

    /** The outermost element with exactly the range, not counting blank lines and comments; null if none. */
    private static Sym find(Sym from, int start, int end) {
        for (Sym child : from.children()) {
            if (child.isLexical() || child.getEndOffset() <= start || child.getStartOffset() > start) {
                continue;
            }
            if (child.getStartOffset() == start && child.getEndOffset() == end) {
                return child;
            }
            Sym found = find(child, start, end);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** One replacement of the working text. */
    private static final class Edit {
        final int offset;
        final String removed;
        final String inserted;

        Edit(int offset, String removed, String inserted) {
            this.offset = offset;
            this.removed = removed;
            this.inserted = inserted;
        }

        /** The offset after this edit of an offset before it. */
        int map(int position, boolean isEnd) {
            int removedEnd = offset + removed.length();
            if (position < offset || position == offset && (isEnd || !removed.isEmpty())) {
                return position;
            }
            if (position >= removedEnd) {
                return position + inserted.length() - removed.length();
            }
            return isEnd ? offset + inserted.length() : offset;
        }
    }

    private static final class TreeChange {
        final Sym parent;
        final Sym removed;
        final int[] inserted;

        TreeChange(Sym parent, Sym removed, int[] inserted) {
            this.parent = parent;
            this.removed = removed;
            this.inserted = inserted;
        }
    }

    /**
     * The buffer edits of a commit. Once ended it still takes edits, which are undone and redone
     * with the others: a caller folds a later change of the text into the import it committed.
     */
    private static final class TransactionEdit extends CompoundEdit {
        @Override
        public boolean addEdit(UndoableEdit edit) {
            if (isInProgress()) {
                return super.addEdit(edit);
            }
            edits.add(edit);
            return true;
        }
    }
}
