// Stand-in for the host's oracle.javatools.parser.LexerToken: only the members this plug-in calls.
package oracle.javatools.parser;

public interface LexerToken {
    int getEndOffset();
    int getStartOffset();
    int getToken();
}
