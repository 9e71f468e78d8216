// Stand-in for the host's oracle.javatools.editor.EditDescriptor: names an undoable editor edit.
package oracle.javatools.editor;

public class EditDescriptor {
    private final String name;

    public EditDescriptor(String name) {
        this.name = name;
    }

    /** The name the grouped edit shows in the undo history. */
    public String getName() {
        return name;
    }
}
