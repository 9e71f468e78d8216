// Stand-in for the host's oracle.jdevimpl.java.util.FoundSymbol: a piece of source text found by ExpressionFinder.
package oracle.jdevimpl.java.util;

public class FoundSymbol {
    /** Offset after the found text; what it marks is given by the ExpressionFinder method that made it. */
    public int endOffset;
    /** Offset of the first character of the found text. */
    public int startOffset;
    /** The found text, exactly as in the buffer from startOffset. */
    public String string;
}
