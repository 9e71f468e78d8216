// Stand-in for the host's oracle.ide.insight.completion.HtmlDetailItem: only the members this plug-in calls.
package oracle.ide.insight.completion;

import oracle.ide.Context;
import oracle.javatools.editor.popup.HtmlContentProvider;

public interface HtmlDetailItem {
    HtmlContentProvider getContentProvider(Context context);
}
