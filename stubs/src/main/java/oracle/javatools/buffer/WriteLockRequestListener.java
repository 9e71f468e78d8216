// Stand-in for the host's oracle.javatools.buffer.WriteLockRequestListener: only the members this plug-in calls.
package oracle.javatools.buffer;

public interface WriteLockRequestListener {
    void writeRequested(ReadWriteLock readWriteLock);
}
