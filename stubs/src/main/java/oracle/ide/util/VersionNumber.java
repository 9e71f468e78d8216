// Stand-in for the host's oracle.ide.util.VersionNumber: only the members this plug-in calls.
package oracle.ide.util;

public class VersionNumber {
    public VersionNumber(String string) {
        throw new UnsupportedOperationException("not yet");
    }
    public boolean isAfter(VersionNumber versionNumber, boolean b) {
        throw new UnsupportedOperationException("not yet");
    }
}
