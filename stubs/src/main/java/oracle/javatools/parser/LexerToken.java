// Stand-in for the host's oracle.javatools.parser.LexerToken: one token as the lexer reports it.
package oracle.javatools.parser;

public interface LexerToken {
    /** Offset just past the token's last character. */
    int getEndOffset();
    /** Offset of the token's first character. */
    int getStartOffset();
    /** The token code (see JavaTokens). */
    int getToken();
}
