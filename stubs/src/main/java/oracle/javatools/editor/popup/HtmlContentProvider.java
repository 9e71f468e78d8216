// Stand-in for the host's oracle.javatools.editor.popup.HtmlContentProvider: the HTML a detail view shows.
package oracle.javatools.editor.popup;

public interface HtmlContentProvider {
    /** The HTML to show; null when there is none. */
    String getHtml();
}
