// Stand-in for the host's completion support of an editor: a BasicEditorPane and its IDE context.
package oracle.ide.insight.completion;

import oracle.ide.Context;
import oracle.ide.insight.EditorPaneInsightAdapter;
import oracle.javatools.editor.BasicEditorPane;

public class EditorPaneCompletionSupport implements EditorCompletionSupport {
    private final EditorPaneInsightAdapter<CompletionController> adapter;
    private final Context context;

    public EditorPaneCompletionSupport(BasicEditorPane editorPane, Context context) {
        this.adapter = new EditorPaneInsightAdapter<>(editorPane);
        this.context = context;
    }

    public EditorPaneInsightAdapter<CompletionController> getAdapter() {
        return adapter;
    }

    public Context getContext() {
        return context;
    }
}
