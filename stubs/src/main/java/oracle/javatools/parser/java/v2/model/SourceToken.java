// Stand-in for the host's oracle.javatools.parser.java.v2.model.SourceToken: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface SourceToken {
    int getTokenEnd();
    int getTokenStart();
    short getTokenValue();
}
