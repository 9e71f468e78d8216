// Stand-in for the host's oracle.ide.insight.completion.EditorCompletionSupport: completion support of a code editor.
package oracle.ide.insight.completion;

import oracle.ide.Context;
import oracle.ide.insight.InsightAdapter;
import oracle.javatools.editor.BasicEditorPane;

public interface EditorCompletionSupport extends CompletionSupport {
    InsightAdapter<BasicEditorPane,CompletionController> getAdapter();
    Context getContext();
}
