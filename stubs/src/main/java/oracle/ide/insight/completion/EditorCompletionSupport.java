// Stand-in for the host's oracle.ide.insight.completion.EditorCompletionSupport: only the members this plug-in calls.
package oracle.ide.insight.completion;

import oracle.ide.Context;
import oracle.ide.insight.InsightAdapter;
import oracle.javatools.editor.BasicEditorPane;

public interface EditorCompletionSupport {
    InsightAdapter<BasicEditorPane,CompletionController> getAdapter();
    Context getContext();
}
