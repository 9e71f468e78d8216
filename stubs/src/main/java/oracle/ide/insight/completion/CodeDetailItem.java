// Stand-in for the host's oracle.ide.insight.completion.CodeDetailItem: only the members this plug-in calls.
package oracle.ide.insight.completion;

import oracle.ide.Context;

public interface CodeDetailItem {
    String getFilename();
    String getText(Context context);
}
