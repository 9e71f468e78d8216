// Stand-in for the host's oracle.jdeveloper.style.CodingStyleManager: only the members this plug-in calls.
package oracle.jdeveloper.style;

public class CodingStyleManager {
    public static CodingStyleManager getCodingStyleManager() {
        throw new UnsupportedOperationException("not yet");
    }
    public CodingStyleOptions getCodingStyleOptions() {
        throw new UnsupportedOperationException("not yet");
    }
}
