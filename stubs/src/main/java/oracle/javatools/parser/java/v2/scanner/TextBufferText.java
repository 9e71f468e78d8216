// Stand-in helper: a TextBuffer read as a CharSequence, so JavaLexer lexes buffers and strings alike.
package oracle.javatools.parser.java.v2.scanner;

import oracle.javatools.buffer.TextBuffer;

final class TextBufferText implements CharSequence {
    private final TextBuffer textBuffer;

    TextBufferText(TextBuffer textBuffer) {
        this.textBuffer = textBuffer;
    }

    public int length() {
        return textBuffer.getLength();
    }

    public char charAt(int index) {
        return textBuffer.getChar(index);
    }

    public CharSequence subSequence(int start, int end) {
        return textBuffer.getString(start, end - start);
    }

    @Override
    public String toString() {
        return textBuffer.getString(0, textBuffer.getLength());
    }
}
