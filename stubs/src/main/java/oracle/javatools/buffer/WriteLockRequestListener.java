// Stand-in for the host's oracle.javatools.buffer.WriteLockRequestListener: told when a writer waits for a buffer's lock.
package oracle.javatools.buffer;

public interface WriteLockRequestListener {
    /** Called on the writer's thread, before it waits for the lock. */
    void writeRequested(ReadWriteLock lock);
}
