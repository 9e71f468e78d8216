// Stand-in for the host's oracle.jdevimpl.javadoc.popup.ExternalJavadocProvider: the HTML of a documentation page found through help info.
package oracle.jdevimpl.javadoc.popup;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import oracle.ide.help.HelpInfo;
import oracle.javatools.editor.popup.HtmlContentProvider;

public class ExternalJavadocProvider implements HtmlContentProvider {
    private final HelpInfo helpInfo;

    public ExternalJavadocProvider(HelpInfo helpInfo) {
        this.helpInfo = helpInfo;
    }

    /**
     * The part of the page at the help info's URL (read as UTF-8) that documents its element: the
     * section the javadoc tool gives the URL's anchor as id, or the class description when the URL
     * has no anchor; the whole page when there is no such section; when it cannot be read, a page
     * saying so.
     */
    public String getHtml() {
        URL url = helpInfo.getURL();
        try (InputStream in = url.openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String id = url.getRef() != null ? url.getRef().replace("<", "&lt;").replace(">", "&gt;") : "class-description";
            int start = page.lastIndexOf("<section", page.indexOf(" id=\"" + id + "\">"));
            return start < 0 ? page : "<html><body>" + page.substring(start, page.indexOf("</section>", start)) + "</body></html>";
        } catch (IOException e) {
            return "<html><body>The documentation at " + url + " cannot be read: " + e.getMessage()
                + "</body></html>";
        }
    }
}
