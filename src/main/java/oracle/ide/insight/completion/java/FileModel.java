/*
 * Supplies completion items for file-level positions: package and import keywords, top-level
 * declaration keywords, and extends/implements keywords, all gathered by KeywordProcessor from the
 * shared insight context.
 */
package oracle.ide.insight.completion.java;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.insight.java.InsightBundle;
import oracle.javatools.editor.EditDescriptor;

final class FileModel extends AbstractModel {

    /**
     * One undo label, read from the bundle when the class is initialized, is shared by every
     * instance.
     */
    private static final EditDescriptor editDescriptor;
    static {
        String editName = InsightBundle.get("UNDO_COMPLETION"); //NOTRANS
        editDescriptor = new EditDescriptor(editName);
    }

    @Override
    EditDescriptor getEditDescriptor () {
        return editDescriptor;
    }

    /**
     * @param javaEditorCompletionContext context for completion
     */
    FileModel (JavaEditorCompletionContext javaEditorCompletionContext) {
        super(javaEditorCompletionContext);
        fillInitialData();
    }

    String identifySelf() {
        return "File"; //NOTRANS
    }

    List<JavaItem> fillInitialDataImpl () {
        List<JavaItem> items = new ArrayList<JavaItem>();
        KeywordProcessor.processPackageAndImports(getInsightContext(), items);
        KeywordProcessor.processTopLevel(getInsightContext(), items);
        KeywordProcessor.processExtendsAndImplements(getInsightContext(), items);

        return items;
    }

    /**
     * The list is rebuilt from scratch on each update rather than narrowed.
     */
    List<JavaItem> updateDataImpl () {
        return fillInitialDataImpl();
    }

}
