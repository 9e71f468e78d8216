// Stand-in for the host's oracle.javatools.parser.java.v2.scanner.JavaLexer: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.scanner;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.LexerToken;

public class JavaLexer {
    public JavaLexer() {
    }
    public LexerToken createLexerToken() {
        throw new UnsupportedOperationException("not yet");
    }
    public int lex(LexerToken lexerToken) {
        throw new UnsupportedOperationException("not yet");
    }
    public void setPosition(int i) {
        throw new UnsupportedOperationException("not yet");
    }
    public void setRecognizeSQLJ(boolean b) {
        throw new UnsupportedOperationException("not yet");
    }
    public void setSkipComments(boolean b) {
        throw new UnsupportedOperationException("not yet");
    }
    public void setTextBuffer(TextBuffer textBuffer) {
        throw new UnsupportedOperationException("not yet");
    }
}
