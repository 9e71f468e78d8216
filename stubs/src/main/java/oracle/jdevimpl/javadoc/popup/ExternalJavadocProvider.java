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
     * The page at the help info's URL, read as UTF-8; when it cannot be read, a page saying so.
     */
    public String getHtml() {
        URL url = helpInfo.getURL();
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "<html><body>The documentation at " + url + " cannot be read: " + e.getMessage()
                + "</body></html>";
        }
    }
}
