// Stand-in for the host's oracle.javatools.editor.BasicEditorPane: only the members this plug-in calls.
package oracle.javatools.editor;

import oracle.javatools.buffer.TextBuffer;

public interface BasicEditorPane {
    TextBuffer getTextBuffer();
}
