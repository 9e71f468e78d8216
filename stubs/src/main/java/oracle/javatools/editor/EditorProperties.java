// Stand-in for the host's oracle.javatools.editor.EditorProperties: only the members this plug-in calls.
package oracle.javatools.editor;

public class EditorProperties {
    public static EditorProperties getProperties() {
        throw new UnsupportedOperationException("not yet");
    }
    public int getIntegerProperty(String string) {
        throw new UnsupportedOperationException("not yet");
    }
    public Object getProperty(String string) {
        throw new UnsupportedOperationException("not yet");
    }
}
