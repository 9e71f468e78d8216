// Stand-in for the host's tooltip support of an editor: a BasicEditorPane and its IDE context.
package oracle.ide.insight.tooltip;

import oracle.ide.Context;
import oracle.ide.insight.EditorPaneInsightAdapter;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.language.LanguageSupport;

public class EditorPaneToolTipSupport implements ToolTipSupport {
    private final BasicEditorPane editorPane;
    private final EditorPaneInsightAdapter<Object> adapter;
    private final Context context;

    public EditorPaneToolTipSupport(BasicEditorPane editorPane, Context context) {
        this.editorPane = editorPane;
        this.adapter = new EditorPaneInsightAdapter<>(editorPane);
        this.context = context;
    }

    public EditorPaneInsightAdapter<Object> getAdapter() {
        return adapter;
    }

    public Context getContext() {
        return context;
    }

    /** The language support of the pane's document. */
    public LanguageSupport getLanguageSupport() {
        return ((BasicDocument) editorPane.getDocument()).getLanguageSupport();
    }
}
