// Stand-in for the host's oracle.ide.util.Assert: only the members this plug-in calls.
package oracle.ide.util;

public class Assert {
    public static void printStackTrace(Exception exception) {
        throw new UnsupportedOperationException("not yet");
    }
}
