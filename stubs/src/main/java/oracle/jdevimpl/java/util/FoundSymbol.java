// Stand-in for the host's oracle.jdevimpl.java.util.FoundSymbol: only the members this plug-in calls.
package oracle.jdevimpl.java.util;

public class FoundSymbol {
    public int endOffset;
    public int startOffset;
    public String string;
}
