/*
 * Supplies constructor completion items for one class and, once an item is picked, writes the
 * matching argument text into the editor. The constructor swaps a parameterized class for its type
 * erasure and records that it was parameterized, and fillInitialDataImpl then marks every listed
 * constructor with the diamond flag. complete takes the text buffer's write lock, opens an
 * undoable edit under the shared constructor descriptor, and hands off to completeParameterText.
 * That method either places or skips parentheses, or inserts a parameter template, and reports
 * whether insight should run again.
 */
package oracle.ide.insight.completion.java;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import oracle.ide.insight.InsightModel;
import oracle.ide.insight.completion.CompletionUtils;
import oracle.ide.insight.java.InsightBundle;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.EditDescriptor;
import oracle.javatools.parser.java.v2.common.ParameterizedClass;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaMethod;

final class NewParametersModel extends AbstractModel {
    private JavaClass javaClass;
    private boolean parameterized = false;
    private static final EditDescriptor editDescriptor;

    static {
        String editName = InsightBundle.get("UNDO_CONSTRUCTOR");
        editDescriptor = new EditDescriptor(editName);
    }

    NewParametersModel(
        JavaEditorCompletionContext javaEditorCompletionContext,
        JavaClass javaClass) {
        super(javaEditorCompletionContext);
        // Constructors are read from the erased class, and the flag keeps the parameterized fact
        // for the diamond marker.
        if (javaClass instanceof ParameterizedClass) {
            this.parameterized = true;
            javaClass = javaClass.getTypeErasure();
        }

        this.javaClass = javaClass;
    }

    static List<JavaItem> getConstructorItems(
        JavaClass jClass,
        boolean includeDiamond) {
        List<JavaItem> items = new ArrayList<JavaItem>();
        // Deprecated constructors are dropped only when the options turn off showing deprecated
        // members; otherwise they are listed like the rest.
        boolean hideDep = !AbstractModel.getOptions().getShowDeprecated();
        Collection<JavaMethod> constuctors =
                jClass.getDeclaredConstructors();
        for (JavaMethod constructor : constuctors) {
            if (constructor.isDeprecated() && hideDep) {
                continue;
            }
            JavaItem javaItem = new JavaItem(constructor);
            // Every constructor item gets the same group and weight, so they rank together in the
            // list.
            javaItem.setGroup(50);
            javaItem.setWeight(-50F);
            if (includeDiamond) {
                javaItem.setFlag(JavaItem.Flags.DIAMOND, true);
            }
            items.add(javaItem);
        }
        return items;
    }

    @Override
    EditDescriptor getEditDescriptor() {
        return editDescriptor;
    }

    @Override
    String identifySelf() {
        return "Constructor";
    }

    @Override
    List<JavaItem> fillInitialDataImpl() {
        return getConstructorItems(javaClass, parameterized);
    }

    @Override
    List<JavaItem> updateDataImpl() {
        // No refetch happens on update; the list built by fillInitialDataImpl is returned
        // unchanged.
        return getDataList();
    }

    @Override
    public InsightModel.Result complete(JavaItem item) {
        InsightModel.Result result = InsightModel.Result.RETRIGGER;

        JavaEditorCompletionContext javaInsightContext = getInsightContext();
        Document document =
                javaInsightContext.getTextComponent().getDocument();
        TextBuffer textBuffer = javaInsightContext.getTextBuffer();
        JavaElement element = item.getUnderlyingItem();

        // The write lock is taken before beginEdit and released after endEdit, so the whole
        // undoable edit runs inside the lock. A BadLocationException is printed, and the result
        // stays RETRIGGER.
        textBuffer.writeLock();
        try {
            JTextComponent editor;
            try {
                editor = javaInsightContext.getTextComponent();
                javaInsightContext.beginEdit(editDescriptor);
                result =
                        completeParameterText(result, javaInsightContext, document,
                                              (JavaMethod) element, editor);
            } catch (BadLocationException e) {
                System.err.println("Exception occurred in completion: " +
                                   e);
                e.printStackTrace();

            } finally {
                javaInsightContext.endEdit();
            }
        } finally {
            textBuffer.writeUnlock();
        }

        return result;
    }

    /**
     * With no parameters, a caret just before "()" jumps past both characters, one just before
     * "(x" lands after the "(", and otherwise "()" is inserted at the caret. In each of these
     * cases the result is DONE. With parameters, an existing "(" at the caret is stepped over and
     * the list is inserted without parentheses. The result is then RETRIGGER so insight shows
     * again.
     */
    static InsightModel.Result completeParameterText(InsightModel.Result result,
                                               JavaEditorCompletionContext javaInsightContext,
                                               Document document,
                                               JavaMethod method,
                                               JTextComponent editor) throws BadLocationException {
        // The incoming result is overwritten, so the caller's value never matters.
        result = InsightModel.Result.DONE;

        List<String> params = ModelUtils.getParameterNames(method);

        // insert "()" depending on the line.
        if (params.isEmpty()) {
            int nextCharOffset = editor.getCaretPosition();
            // The length check keeps getText from reading past the end of the document.
            if (document.getLength() > nextCharOffset &&
                document.getText(nextCharOffset, 1).equals("(")) {

                // Get char after (
                if (document.getLength() > nextCharOffset + 1 &&
                    document.getText(nextCharOffset + 1, 1).equals(")")) {
                    editor.setCaretPosition(nextCharOffset + 2);
                } else {
                    editor.setCaretPosition(nextCharOffset + 1);
                }
            } else {
                document.insertString(editor.getCaretPosition(), "()", null);
            }
        } else {
            boolean needParenthesis = true;
            int nextCharOffset = editor.getCaretPosition();
            if (document.getLength() > nextCharOffset &&
                document.getText(nextCharOffset, 1).equals("(")) {
                needParenthesis = false;
                editor.setCaretPosition(nextCharOffset + 1);
            }

            CompletionUtils.insertParameterList(javaInsightContext.getCompletionContext(),
                                                editor, params,
                                                needParenthesis);
            // Inserting a parameter list asks for insight to be triggered again.
            result = InsightModel.Result.RETRIGGER;
        }

        return result;
    }
}
