// Stand-in for the host's oracle.javatools.buffer.OffsetMark: a position that follows the text around it.
package oracle.javatools.buffer;

/**
 * A position in a TextBuffer. Text inserted at or before the mark's offset moves it right; text
 * removed before it moves it left, and a removal that covers it moves it to the start of the
 * removed range.
 */
public interface OffsetMark {
    int getOffset();
}
