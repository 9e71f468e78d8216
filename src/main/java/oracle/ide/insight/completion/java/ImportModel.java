/*
 * Completes import and static import statements. fillDataList asks the caller context for
 * packages, and also for types once a prefix is typed, filters the results by kind and visibility,
 * and may add a wildcard item and a static keyword item. complete writes the chosen name plus a
 * suffix and reports whether insight should reopen for the next segment. updateDataImpl decides
 * from the typed prefix whether to keep, refill or clear the list. The insertion range takes in a
 * '*' beside the caret, so a typed wildcard is replaced.
 */
package oracle.ide.insight.completion.java;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import oracle.ide.insight.InsightModel;
import oracle.ide.insight.filter.InsightFilter;
import oracle.ide.insight.java.InsightBundle;
import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.EditDescriptor;
import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.JavaTokens;
import oracle.javatools.parser.java.v2.common.QuickHasName;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceToken;

public class ImportModel extends AbstractModel {

    /**
     * Fixed at construction. It lets static fields, methods and member types into the list and
     * changes how class items complete.
     */
    private boolean isImportStatic;

    /**
     * A '*' just before the caret starts the replaced range, so with the caret after the star in
     * "java.util.*" the star itself is replaced. Otherwise the superclass rule applies, and a
     * caret at 0 gives 0.
     */
    @Override
    int getInsertionStartOffset (ReadTextBuffer textBuffer, int caretOffset) {
        if (caretOffset <= 0)
            return 0;

        if (textBuffer.getChar(caretOffset - 1) == '*')
            return caretOffset - 1;
        else
            return super.getInsertionStartOffset(textBuffer, caretOffset);
    }

    @Override
    int getInsertionEndOffset (JavaItem item, ReadTextBuffer textBuffer, int caretOffset) {
        if (caretOffset >= textBuffer.getLength())
            return textBuffer.getLength();

        if (textBuffer.getChar(caretOffset) == '*')
            return caretOffset + 1;
        else
            return getIdentifierEnd(textBuffer, caretOffset);
    }

    private static final EditDescriptor editDescriptor;
    static {
        String editName = InsightBundle.get("UNDO_IMPORT"); //NOTRANS
        editDescriptor = new EditDescriptor(editName);
    }

    @Override
    EditDescriptor getEditDescriptor () {
        return editDescriptor;
    }

    String identifySelf() {
        return "Import"; //NOTRANS
    }

    @Override
    int getPrimaryPrefixFilter() {
        // TODO: How to handle '*'?
        return 1;
    }

    /**
     * Holds the prefix used for the last fill; updateDataImpl compares each new prefix against it.
     */
    private String importPrefix;

    public ImportModel (JavaEditorCompletionContext insight, boolean isImportStatic) {
        super(insight);
        this.isImportStatic = isImportStatic;
        // fillInitialData runs after isImportStatic is set, because fillDataList reads it.
        fillInitialData();
    }

    /**
     * Chooses the suffix. The wildcard and final names get the end suffix and finish. The static
     * keyword item (type KW_STATIC) gets a space, and other qualifiers get "." and retrigger. With
     * static import, only member types finish; other types retrigger.
     */
    @Override
    public InsightModel.Result complete (JavaItem selectedObject) {
        JavaItem item = selectedObject;
        String importName = item.getName();

        String importSuffix = "."; //NOTRANS
        InsightModel.Result retriggerInsight = InsightModel.Result.RETRIGGER;
        if (importName.equals("*")) //NOTRANS
        {
            importSuffix = getEndSuffix();
            retriggerInsight = InsightModel.Result.DONE;
        }
        else if (item.getItemType() == JavaTokens.KW_STATIC) {
            importSuffix = " "; //NOTRANS
            retriggerInsight = InsightModel.Result.RETRIGGER;
        }
        else if (item.getItemType() == JavaConstants.ELEM_PACKAGE) {
            // do nothing
        }
        else if (isImportStatic && item.getItemType() == JavaConstants.ELEM_CLASS) {
            JavaType javaType = (JavaType)item.getUnderlyingItem();
            if (javaType.isMemberClass()) {
                importSuffix = getEndSuffix();
                retriggerInsight = InsightModel.Result.DONE;
            }
        }
        else {
            importSuffix = getEndSuffix();
            retriggerInsight = InsightModel.Result.DONE;
        }

        JavaEditorCompletionContext javaInsightContext = getInsightContext();
        Document document = javaInsightContext.getTextComponent().getDocument();
        TextBuffer textBuffer = javaInsightContext.getTextBuffer();
        int insightOffset = javaInsightContext.getOffset();
        int startOffset = getInsertionStartOffset(textBuffer, insightOffset);
        int endOffset = getInsertionEndOffset(item, textBuffer, insightOffset);
        int caretToStartOffset = insightOffset - startOffset;
        JTextComponent editor = javaInsightContext.getTextComponent();

        javaInsightContext.beginEdit(editDescriptor);

        // for import completions we tend to get to here, where endOffset+1 is the suffix -- eat that
        if (textBuffer.getLength() > endOffset) {
            String checkTrailer = textBuffer.getString(endOffset, 1);
            if (checkTrailer.equals(importSuffix)) {
                ++endOffset;
            }
        }

        try {
            String currentText = textBuffer.getString(startOffset, endOffset - startOffset);
            String replacementText = importName + importSuffix;
            // When the typed text is a prefix of the replacement, only the remainder is inserted:
            // "ut" against "util." inserts "il.", and the caret moves to the end of the
            // replacement. Otherwise the typed range is removed and replaced whole.
            if (replacementText.startsWith(currentText)) {
                // User input matches a prefix of the proposed replacement
                // Simply insert the rest of the proposed replacement
                int insertionPoint = editor.getCaretPosition() - caretToStartOffset;
                document.insertString(startOffset + currentText.length(), replacementText.substring(currentText.length()), null);
                editor.setCaretPosition(insertionPoint + replacementText.length());
            }
            else {
                // Some previous portion of the input is incorrect
                // Replace all the user input with the proposed replacement
                document.remove(startOffset, endOffset - startOffset);
                document.insertString(startOffset, replacementText, null);
            }
        }
        catch (BadLocationException e) {
            System.err.println("Exception occurred in completion: " + e); //NOTRANS
            e.printStackTrace();
        }
        finally {
            // endEdit runs in finally, so the edit opened by beginEdit is closed on every path.
            javaInsightContext.endEdit();
        }
        return retriggerInsight;
    }

    /**
     * Records the prefix before filling so that later updates can compare against it.
     */
    List<JavaItem> fillInitialDataImpl () {
        importPrefix = findCurrentPrefix();
        return fillDataList();
    }

    /**
     * A prefix that extends the old one and differs from it refills the list, so going from
     * "java.u" to "java.ut" queries again. A prefix that does not start with the old one, as after
     * deleting back to "java.", leads to clearData. An unchanged prefix keeps the current list.
     */
    List<JavaItem> updateDataImpl () {
        List<JavaItem> items = getDataList();
        String newPrefix = findCurrentPrefix();
        if (!newPrefix.startsWith(importPrefix)) {
            clearData();
        }
        else {
            if (!importPrefix.equals(newPrefix)) {
                importPrefix = newPrefix;
                items = fillDataList();
            }
        }

        return items;
    }

    /**
     * An overridable suffix that ends a finished import. complete also appends it after the
     * wildcard and after final names.
     */
    protected String getEndSuffix () {
        return ";"; //NOTRANS
    }

    /**
     * Overridable; returning false drops the "*" item.
     */
    protected boolean shouldImportWildcardBeIncluded () {
        return true;
    }

    private List<JavaItem> fillDataList () {
        // The range ends on the last character of the prefix: for "java.ut" (7 characters) it is
        // startOffset + 6. With no prefix the range is empty and only packages are requested,
        // because types are added only once something has been typed.
        int startOffset = getAnalysisStartOffset();
        int endOffset = startOffset;
        CallerContext.InputOptions options = new CallerContext.InputOptions();
        options.input = CallerContext.Constants.INPUT_PACKAGES;
        options.squash = CallerContext.Constants.SQUASH_IMPORTED_CLASSES;

        if (importPrefix.length() > 0) {
            endOffset += importPrefix.length() - 1;
            options.input |= CallerContext.Constants.INPUT_TYPES;
        }

        // A static import ORs extra input flags into the request.
        if (isImportStatic) {
            options.input |= 0x49;
        }

        List<JavaItem> items = fillDataListHelper(startOffset, endOffset, false, options);
        List<JavaItem> newItems = new ArrayList<JavaItem>(items.size());
        // Keeps public types that are top-level or static members. Public static fields and
        // methods are kept only for static import, and enum constants are wrapped for display.
        // Packages are always kept.
        for (JavaItem dataItem : items) {
            switch (dataItem.getUnderlyingItem().getElementKind()) {
                case JavaConstants.ELEM_CLASS: {
                    JavaType javaType = (JavaType)dataItem.getUnderlyingItem();
                    if (javaType.isPublic()) {
                        // Public top-level types and public static member types are kept;
                        // non-static member types are dropped.
                        if (!javaType.isMemberClass() || javaType.isMemberClass() && javaType.isStatic()) {
                            newItems.add(dataItem);
                        }
                    }
                    break;
                }
                case JavaConstants.ELEM_FIELD:
                    // Fields and methods are listed only for a static import, and only when both
                    // public and static. Enum constants are wrapped in EnumItem.
                    if (isImportStatic) {
                        JavaField javaField = (JavaField)dataItem.getUnderlyingItem();
                        if (javaField.isStatic() && javaField.isPublic()) {
                            if (javaField.isEnumConstant()) {
                                newItems.add(new EnumItem(javaField, true, false));
                            }
                            else {
                                newItems.add(dataItem);
                            }
                        }
                    }
                    break;
                case JavaConstants.ELEM_METHOD:
                    if (isImportStatic) {
                        JavaMethod javaMethod = (JavaMethod)dataItem.getUnderlyingItem();
                        if (javaMethod.isStatic() && javaMethod.isPublic()) {
                            newItems.add(dataItem);
                        }
                    }
                    break;
                // Packages fall through to default and are always kept.
                case JavaConstants.ELEM_PACKAGE:
                    newItems.add(dataItem);
                default:
                    break;
            }
        }

        // The wildcard needs a non-empty prefix and the subclass hook's consent; it is grouped at
        // 50.
        if (importPrefix.length() > 0 && shouldImportWildcardBeIncluded()) {
            JavaItem starItem = new JavaItem(QuickHasName.createHasName("*")); //NOTRANS
            starItem.setGroup(50);
            newItems.add(starItem);
        }

        // Static is offered where it could still be typed after "import": right after a bare
        // import keyword, before an import's second token, or inside an import name before its
        // first dot. For "import jav|a.util", nameText is "java.util" with dotIndex 4. The caret
        // lies before startOffset + 4, so static is offered.
        boolean offerStatic = false;
        int offset = getInsightContext().getOffset();
        SourceElement se = getInsightContext().getCallerContext().getSourceScope();
        if (se != null && se.getSymbolKind() == JavaConstants.SRC_IMPORT) {
            List<SourceToken> tokens = se.getTokens();
            if (tokens.size() == 1 && offset > tokens.get(0).getTokenEnd()) { // <modifiers>import<-- here
                // EMPTY
                offerStatic = true;
            }
            if (tokens.size() > 1 && offset < tokens.get(1).getTokenStart()) { // <import be?--here-->static<rest...>
                // NON-EMPTY, but not dotted
                offerStatic = true;
            }
        }
        if (se != null && se.getSymbolKind() == JavaConstants.SRC_NAME && se.getParent() != null &&
            se.getParent().getSymbolKind() == JavaConstants.SRC_IMPORT) {
            String nameText = se.getText();
            int dotIndex = nameText.indexOf("."); //NOTRANS
            if (dotIndex == -1 || offset < dotIndex + se.getStartOffset()) {
                offerStatic = true;
            }
        }
        if (offerStatic) {
            WrappedItem item = KeywordProcessor.addKeyword(newItems, "static"); //NOTRANS
            // complete() treats type KW_STATIC as the static keyword and appends a space instead
            // of ".".
            item.setItemType(JavaTokens.KW_STATIC);
        }

        return newItems;
    }

    @Override
    protected InsightFilter<JavaItem> getInputFilter() {
        return super.getInputFilter();
    }
}
