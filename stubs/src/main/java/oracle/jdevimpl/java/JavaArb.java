// Stand-in for the host's oracle.jdevimpl.java.JavaArb: only the members this plug-in calls.
package oracle.jdevimpl.java;

public class JavaArb {
    public static String format(int i, String string) {
        throw new UnsupportedOperationException("not yet");
    }
    public static String getString(int i) {
        throw new UnsupportedOperationException("not yet");
    }
}
