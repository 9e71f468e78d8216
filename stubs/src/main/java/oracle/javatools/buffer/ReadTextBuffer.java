// Stand-in for the host's oracle.javatools.buffer.ReadTextBuffer: read access to an editor's text.
package oracle.javatools.buffer;

/**
 * Read access to a text. Offsets outside the text give an IndexOutOfBoundsException. Callers
 * that need several reads to see the same text hold the read lock around them.
 */
public interface ReadTextBuffer {
    char getChar(int offset);
    int getLength();
    String getString(int offset, int length);
    void readLock();
    void readUnlock();
}
