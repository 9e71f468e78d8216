// Stand-in for the host's oracle.javatools.editor.EditDescriptor: only the members this plug-in calls.
package oracle.javatools.editor;

public class EditDescriptor {
    public EditDescriptor(String string) {
        throw new UnsupportedOperationException("not yet");
    }
}
