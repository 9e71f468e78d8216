package oracle.ide.insight.completion.java;

import java.util.List;

import oracle.ide.insight.java.InsightBundle;
import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.editor.EditDescriptor;
import oracle.javatools.parser.java.v2.CallerContext;

/**
 * Completion model offering statement labels, the kind JavaItem labels with the label type text.
 */
final class LabelModel extends AbstractModel {
    
    /**
     * One descriptor shared by every instance, named from the UNDO_LABEL bundle entry.
     */
    private static final EditDescriptor editDescriptor;    
    
    static {
        String editName = InsightBundle.get("UNDO_LABEL");
        editDescriptor = new EditDescriptor(editName);
    }
    
    /**
     * Obtain the start offset needed to correctly compute the offset
     * used for fetching items from the oracle.javatools store
     */
    @Override
    int getAnalysisStartOffset(ReadTextBuffer textBuffer, int caretOffset) {
        // Analysis starts where the insertion starts, so the items fetched match the text being
        // replaced.
        return getInsertionStartOffset(textBuffer, caretOffset);
    }
    
    @Override
    int getInsertionEndOffset(JavaItem completionItem, ReadTextBuffer textBuffer, int caretOffset) {
        int result = super.getInsertionEndOffset(completionItem, textBuffer, caretOffset);
        // Appends a semicolon only when one does not already follow the inserted label. At the end
        // of the buffer nothing follows, and getChar is not asked.
        if (result >= textBuffer.getLength() || textBuffer.getChar(result) != ';') {
            setInsertSuffix(";");
        }
        return result;        
    }
    
    @Override
    EditDescriptor getEditDescriptor() {
        return editDescriptor;
    }

    @Override
    String identifySelf() {
        return "Label";
    }    
    
    LabelModel(JavaEditorCompletionContext javaInsightContext) {
        super(javaInsightContext);
        // Runs after the super constructor so the completion context is in place before data is
        // loaded.
        fillInitialData();
    }
    
    @Override
    final List<JavaItem> fillInitialDataImpl() {
        // Initial fill and later updates build the same list.
        return updateDataImpl();
    }
    
    @Override
    final List<JavaItem> updateDataImpl() {
        CallerContext.InputOptions options = new CallerContext.InputOptions();
        // Restricts the lookup to labels.
        options.input = CallerContext.Constants.INPUT_LABELS;
        return fillDataListHelper(0,
                                  0, false,
                                  options);
    }    
}
