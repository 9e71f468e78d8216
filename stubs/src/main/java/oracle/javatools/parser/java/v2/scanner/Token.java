// Stand-in helper: the LexerToken that JavaLexer fills.
package oracle.javatools.parser.java.v2.scanner;

import oracle.javatools.parser.LexerToken;

final class Token implements LexerToken {
    int code;
    int startOffset;
    int endOffset;

    public int getEndOffset() {
        return endOffset;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getToken() {
        return code;
    }

    @Override
    public String toString() {
        return code + "[" + startOffset + "," + endOffset + ")";
    }
}
