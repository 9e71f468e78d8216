// Stand-in for the host's oracle.javatools.buffer.OffsetMark: only the members this plug-in calls.
package oracle.javatools.buffer;

public interface OffsetMark {
    int getOffset();
}
