// Stand-in for the host's javax.ide.extension.ElementName: only the members this plug-in calls.
package javax.ide.extension;

public class ElementName {
    public ElementName(String string, String string2) {
        throw new UnsupportedOperationException("not yet");
    }
}
