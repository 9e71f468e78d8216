// Stand-in for the host's oracle.javatools.buffer.ExpiredTextBufferException: a buffer used after it was discarded.
package oracle.javatools.buffer;

/**
 * Unchecked; callers catch it around buffer work. The buffers here are never discarded, so
 * nothing throws it.
 */
public class ExpiredTextBufferException extends RuntimeException {
}
