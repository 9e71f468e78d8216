// Stand-in for the host's oracle.javatools.buffer.LineMap: maps between offsets and lines of a text.
package oracle.javatools.buffer;

/**
 * Lines are numbered from 0 and end at a '\n'. getLineEndOffset is the offset of that line
 * break (the line's text is getLineStartOffset .. getLineEndOffset), or the text length for the
 * last line.
 */
public interface LineMap {
    int getLineEndOffset(int line);
    int getLineFromOffset(int offset);
    int getLineStartOffset(int line);
}
