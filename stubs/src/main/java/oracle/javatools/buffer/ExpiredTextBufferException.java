// Stand-in for the host's oracle.javatools.buffer.ExpiredTextBufferException: only the members this plug-in calls.
package oracle.javatools.buffer;

public class ExpiredTextBufferException extends RuntimeException {
}
