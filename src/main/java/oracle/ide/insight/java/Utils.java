package oracle.ide.insight.java;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaVariable;

/**
 * Text helpers for Java insight: parameter type labels, and skipping over literals and bracketed
 * spans in raw source text.
 */
public class Utils {
    
    /**
     * Returns the unqualified type name of each shown parameter, in declaration order. Synthetic
     * parameters of a non-synthetic method are left out, so the list can be shorter than
     * getParameters().
     */
    public static List<String> getParameterTypes(JavaMethod method) {
        
        Collection javaMethodParameters = method.getParameters();
        int numParameters = javaMethodParameters.size();
        // The counter i runs alongside the iterator so the last declared parameter is still
        // recognized when synthetic ones are skipped.
        Iterator iter = javaMethodParameters.iterator();
        List<String> types = new ArrayList<String>();
        for (int i = 0; i < numParameters; i++) {
            JavaVariable param = (JavaVariable)iter.next();
            if (!param.isSynthetic() || method.isSynthetic()) {
                JavaType type = param.getResolvedType();
                String itemType = null;
                if (type != null) {
                    /*
                     * Display a varargs parameter as its component type
                     * followed by "..."
                     */
                    if (i == numParameters - 1 && method.isVarargs() &&
                        type.isArray() && type.getBaseComponentType() != null) {

                        // For example, a last parameter of type String[] on a varargs method shows
                        // as "String..." instead of "String[]".
                        itemType =
                                type.getBaseComponentType().getUnqualifiedName() +
                            "...";
                    }

                    // Non-varargs parameters, and arrays with no base component type, fall back to
                    // the plain unqualified name. An unresolved type becomes "<unknown>".
                    if (itemType == null)
                        itemType = type.getUnqualifiedName();
                } else
                    itemType = "<unknown>";
                
                types.add(itemType);
            }
        }
        return types;
    }

    /**
     * Advances past a Java double quoted string literal. When invoked with
     * <code>index</code> on a double quote char, this method returns the index
     * of the closing quote char, or <code>text.length()</code> if there is no
     * closing quote char.
     * 
     * @param text The text to advance through.
     * @param index The index at which the opening double quote occurs.
     * @return The index at which the closing double quote occurs, or
     * <code>text.length()</code> if there is no closing quote char.
     */
    public static int skipDoubleQuotedString(String text, int index) {
        // The assert runs only with assertions enabled; otherwise the loop starts after whatever
        // char is at index.
        assert text.charAt(index) == '"';
        for (index = index + 1; index < text.length(); ++index) {
            char c = text.charAt(index);
            // A backslash consumes the next char, so an escaped quote as in "a\"b" does not end
            // the literal.
            if (c == '\\') {
                ++index;
            } else if (c == '"') {
                return index;
            }
        }
        return Math.min(index, text.length());
    }

    /**
     * Advances past a Java single quoted character literal. When invoked with
     * <code>index</code> on a single quote char, this method returns the index
     * of the closing quote char, or <code>text.length()</code> if there is no
     * closing quote char.
     * 
     * @param text The text to advance through.
     * @param index The index at which the opening single quote occurs.
     * @return The index at which the closing single quote occurs, or
     * <code>text.length()</code> if there is no closing quote char.
     */
    public static int skipSingleQuotedChar(String text, int index) {
        assert text.charAt(index) == '\'';
        for (index = index + 1; index < text.length(); ++index) {
            char c = text.charAt(index);
            if (c == '\\') {
                ++index;
            } else if (c == '\'') {
                return index;
            }
        }
        return Math.min(index, text.length());
    }

    /**
     * Advances past a Java parenthesized expression. When invoked with
     * <code>index</code> on an opening parenthesis, this method returns the
     * index of the closing parenthesis.
     * @param text The text to advance through.
     * @param index The index at which the opening parenthesis occurs.
     * @return The index at which the closing parenthesis occurs, or
     * <code>text.length()</code> if there is no closing parenthesis.
     */
    public static int skipParenthesizedExpression(String text, int index) {
        assert text.charAt(index) == '(';
        for (index = index + 1; index < text.length(); ++index) {
            char c = text.charAt(index);
            if (c == ')') {
                return index;
            } else if (c == '(') {
                // Nested parentheses recurse, so the inner ')' is consumed there. For "(a(b)c)"
                // starting at 0 the result is 6.
                index = skipParenthesizedExpression(text, index);
            } else if (c == '"') {
                // Literals are skipped whole so a '(' or ')' inside them does not affect nesting.
                index = skipDoubleQuotedString(text, index);
            } else if (c == '\'') {
                index = skipSingleQuotedChar(text, index);
            }
        }
        return Math.min(index, text.length());
    }

    /**
     * Advances past Java type arguments. When invoked with
     * <code>index</code> on an opening less than char, this method returns the index
     * of the closing greater than char.
     * @param text The text to advance through.
     * @param index The index at which the opening less than char occurs.
     * @return The index at which the closing greater than char occurs, or
     * <code>text.length()</code> if there is no closing greater than char.
     */
    public static int skipTypeArguments(String text, int index) {
        assert text.charAt(index) == '<';
        for (index = index + 1; index < text.length(); ++index) {
            char c = text.charAt(index);
            if (c == '>') {
                return index;
            } else if (c == '<') {
                // Nested '<' recurse. For "<A<B>>" starting at 0 the inner call returns 4 and the
                // outer returns 5. Parentheses are not tracked here.
                index = skipTypeArguments(text, index);
            } else if (c == '"') {
                index = skipDoubleQuotedString(text, index);
            } else if (c == '\'') {
                index = skipSingleQuotedChar(text, index);
            }
        }
        return Math.min(index, text.length());
    }
    
}
