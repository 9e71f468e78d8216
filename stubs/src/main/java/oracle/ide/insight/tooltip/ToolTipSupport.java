// Stand-in for the host's oracle.ide.insight.tooltip.ToolTipSupport: the editor side of a tooltip request.
package oracle.ide.insight.tooltip;

import oracle.ide.Context;
import oracle.ide.insight.InsightAdapter;
import oracle.javatools.editor.language.LanguageSupport;

public interface ToolTipSupport {
    InsightAdapter getAdapter();
    Context getContext();
    LanguageSupport getLanguageSupport();
}
