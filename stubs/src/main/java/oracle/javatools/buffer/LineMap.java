// Stand-in for the host's oracle.javatools.buffer.LineMap: only the members this plug-in calls.
package oracle.javatools.buffer;

public interface LineMap {
    int getLineEndOffset(int i);
    int getLineFromOffset(int i);
    int getLineStartOffset(int i);
}
