// Stand-in for the host's oracle.ide.insight.completion.CompletionUtils: inserts a method's parameter names at the caret.
package oracle.ide.insight.completion;

import java.util.List;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

public class CompletionUtils {
    /**
     * Inserts the parameter names at the caret, separated by ", " and, when needParenthesis, in
     * parentheses; then selects the first name, so that typing replaces it. With no names the
     * caret goes after the inserted text. The request's context is not needed here.
     */
    public static void insertParameterList(CompletionContext completionContext, JTextComponent editor,
                                           List<String> names, boolean needParenthesis) {
        StringBuilder text = new StringBuilder();
        if (needParenthesis) {
            text.append('(');
        }
        int firstNameStart = text.length();
        text.append(String.join(", ", names));
        int firstNameEnd = firstNameStart + (names.isEmpty() ? 0 : names.get(0).length());
        if (needParenthesis) {
            text.append(')');
        }
        int caret = editor.getCaretPosition();
        try {
            editor.getDocument().insertString(caret, text.toString(), null);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
        if (names.isEmpty()) {
            editor.setCaretPosition(caret + text.length());
        } else {
            editor.setCaretPosition(caret + firstNameStart);
            editor.moveCaretPosition(caret + firstNameEnd);
        }
    }
}
