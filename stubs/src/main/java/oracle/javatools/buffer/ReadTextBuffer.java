// Stand-in for the host's oracle.javatools.buffer.ReadTextBuffer: only the members this plug-in calls.
package oracle.javatools.buffer;

public interface ReadTextBuffer {
    char getChar(int i);
    int getLength();
    String getString(int i, int i2);
    void readLock();
    void readUnlock();
}
