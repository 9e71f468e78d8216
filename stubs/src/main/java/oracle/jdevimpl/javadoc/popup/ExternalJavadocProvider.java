// Stand-in for the host's oracle.jdevimpl.javadoc.popup.ExternalJavadocProvider: only the members this plug-in calls.
package oracle.jdevimpl.javadoc.popup;

import oracle.ide.help.HelpInfo;
import oracle.javatools.editor.popup.HtmlContentProvider;

public class ExternalJavadocProvider implements HtmlContentProvider {
    public ExternalJavadocProvider(HelpInfo helpInfo) {
        throw new UnsupportedOperationException("not yet");
    }
}
