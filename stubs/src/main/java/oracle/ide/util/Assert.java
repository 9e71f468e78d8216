// Stand-in for the host's oracle.ide.util.Assert: reports an unexpected exception.
package oracle.ide.util;

public class Assert {
    /** Prints the exception and its stack trace to the standard error stream. */
    public static void printStackTrace(Exception exception) {
        exception.printStackTrace();
    }
}
