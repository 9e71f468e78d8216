// Stand-in for the host's oracle.jdeveloper.style.CodingStyleTextBuilder: builds a piece of code, spaced as the coding style asks.
package oracle.jdeveloper.style;

import java.util.List;

/** Uses the coding style options in force when the builder is made; toString gives the text. */
public class CodingStyleTextBuilder {
    private final CodingStyleOptions options =
        CodingStyleManager.getCodingStyleManager().getCodingStyleOptions();
    private final StringBuilder text = new StringBuilder();

    public CodingStyleTextBuilder() {
    }

    /** Appends text as it is. */
    public void add(String code) {
        text.append(code);
    }

    /** "=", or " = " with spaces around assignment. */
    public void addAssignment() {
        text.append(options.getSpaceAroundAssignment() ? " = " : "=");
    }

    /** "(Type) ", or "( Type ) " with spaces within parentheses; a cast is followed by a space. */
    public void addCast(String typeName) {
        text.append('(');
        appendInParentheses(typeName);
        text.append(") ");
    }

    /** " ->", to follow a lambda's parameter list. */
    public void addLambdaOperator() {
        text.append(" ->");
    }

    /**
     * "(a, b)": a space before it with space before arguments, around the names with space within
     * parentheses, before each comma with space before comma; always one after each comma.
     */
    public void addMethodArgumentList(List<String> arguments) {
        if (options.getSpaceBeforeArguments()) {
            text.append(' ');
        }
        text.append('(');
        String separator = options.getSpaceBeforeComma() ? " , " : ", ";
        appendInParentheses(String.join(separator, arguments));
        text.append(')');
    }

    /** ";" */
    public void addTerminator() {
        text.append(';');
    }

    @Override
    public String toString() {
        return text.toString();
    }

    private void appendInParentheses(String content) {
        boolean spaced = options.getSpaceWithinParenthesis() && !content.isEmpty();
        if (spaced) {
            text.append(' ');
        }
        text.append(content);
        if (spaced) {
            text.append(' ');
        }
    }
}
