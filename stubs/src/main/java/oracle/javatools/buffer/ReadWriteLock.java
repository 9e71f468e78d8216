// Stand-in for the host's oracle.javatools.buffer.ReadWriteLock: the read/write lock of a text buffer.
package oracle.javatools.buffer;

/**
 * A read/write lock: any number of readers or one writer. The writer may also take the read
 * lock; a reader may not take the write lock.
 */
public interface ReadWriteLock {
    void readLock();
    void readUnlock();
    void writeLock();
    void writeUnlock();
}
