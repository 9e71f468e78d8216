// Stand-in for the host's oracle.javatools.editor.BasicDocument: the document of a BasicEditorPane, with its TextBuffer.
package oracle.javatools.editor;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import oracle.javatools.buffer.DocumentTextBuffer;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.language.LanguageSupport;

/**
 * A plain-text document whose text is also seen through a TextBuffer. Every change made
 * through the document takes the buffer's write lock, so buffer readers holding the read lock
 * see no change until they release it.
 */
public class BasicDocument extends PlainDocument {
    private final LanguageSupport languageSupport;
    private final DocumentTextBuffer textBuffer = new DocumentTextBuffer(this);

    public BasicDocument() {
        this(new LanguageSupport());
    }

    public BasicDocument(LanguageSupport languageSupport) {
        this.languageSupport = languageSupport;
    }

    public LanguageSupport getLanguageSupport() {
        return languageSupport;
    }

    public TextBuffer getTextBuffer() {
        return textBuffer;
    }

    @Override
    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        textBuffer.writeLock();
        try {
            super.insertString(offset, text, attributes);
        } finally {
            textBuffer.writeUnlock();
        }
    }

    @Override
    public void remove(int offset, int length) throws BadLocationException {
        textBuffer.writeLock();
        try {
            super.remove(offset, length);
        } finally {
            textBuffer.writeUnlock();
        }
    }

    /** Takes the buffer lock before the document's own, as insertString and remove do. */
    @Override
    public void replace(int offset, int length, String text, AttributeSet attributes) throws BadLocationException {
        textBuffer.writeLock();
        try {
            super.replace(offset, length, text, attributes);
        } finally {
            textBuffer.writeUnlock();
        }
    }
}
