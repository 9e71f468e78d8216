// Stand-in for the host's oracle.javatools.buffer.ReadWriteLock: only the members this plug-in calls.
package oracle.javatools.buffer;

public interface ReadWriteLock {
}
