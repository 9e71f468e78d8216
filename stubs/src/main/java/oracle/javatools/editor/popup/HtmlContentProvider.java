// Stand-in for the host's oracle.javatools.editor.popup.HtmlContentProvider: only the members this plug-in calls.
package oracle.javatools.editor.popup;

public interface HtmlContentProvider {
}
