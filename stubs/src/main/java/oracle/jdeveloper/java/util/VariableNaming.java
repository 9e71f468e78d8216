// Stand-in for the host's oracle.jdeveloper.java.util.VariableNaming: names for a new variable, from its type or the expression it holds.
package oracle.jdeveloper.java.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import javax.lang.model.SourceVersion;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceClassBody;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceLocalVariableDeclaration;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceVariable;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

/**
 * A name is taken from each tail of the camel-case words of a name: {@code StringBuilder} gives
 * {@code stringBuilder} and {@code builder}, {@code getFirstName()} gives {@code firstName} and
 * {@code name}. A name clashes when a variable of that name is declared in the scope: in the
 * enclosing blocks, statements and methods up to the class body (locals and parameters), and for
 * a field in the class body too. A parameter of an exception type is offered "e" first.
 */
public class VariableNaming {
    /** Method name prefixes left out of a name taken from a call ("getName()" gives "name"). */
    private static final String[] CALL_PREFIXES = { "get", "is", "has", "to", "as", "create", "new", "find" };

    /**
     * Whether a local variable of this name can be declared where the expression is: it is a
     * Java identifier and no variable in the expression's scope has it.
     */
    public static boolean canIntroduceVariable(SourceExpression expression, String name) {
        return SourceVersion.isName(name) && !declaredNames(expression, false).contains(name);
    }

    /**
     * Names for a variable of the type named typeName (simple or qualified, perhaps generic or an
     * array: {@code String[]} gives {@code strings}) declared in scope. Names from the expression
     * the variable will hold come first: from expressionText, or when that is null from the
     * scope's text if the scope is an expression. An expression gives names when it is a call
     * ({@code foo.getName()}), a new instance ({@code new StringBuilder()}) or a qualified name
     * ({@code point.x}); any other text (such as a name still being typed) gives none. Names
     * already declared in the scope, and keywords, are left out.
     */
    public static List<String> suggestNames(SourceElement scope, String typeName, VariableType type,
                                            String expressionText) {
        Set<String> names = new LinkedHashSet<>();
        String text = expressionText;
        if (text == null && scope instanceof SourceExpression) {
            text = scope.getText();
        }
        if (text != null) {
            names.addAll(namesFromExpression(text.trim()));
        }
        if (typeName != null) {
            if (type == VariableType.PARAMETER && isThrowableName(typeName.trim())) {
                names.add("e");
            }
            names.addAll(namesFromType(typeName.trim()));
        }
        Set<String> declared = declaredNames(scope, type == VariableType.FIELD);
        List<String> result = new ArrayList<>();
        for (String name : names) {
            if (!declared.contains(name)) {
                result.add(name);
            }
        }
        return result;
    }

    /** A parameter of an exception type, as a catch clause declares, is called "e" first, as Java code does. */
    private static boolean isThrowableName(String typeName) {
        return typeName.endsWith("Exception") || typeName.endsWith("Error") || typeName.endsWith("Throwable");
    }

    public static enum VariableType {
        FIELD, LOCAL, PARAMETER
    }

    // ---- names from text ----

    private static List<String> namesFromType(String typeName) {
        String name = typeName;
        int generic = name.indexOf('<');
        if (generic >= 0) {
            name = name.substring(0, generic);
        }
        boolean array = false;
        while (name.endsWith("[]") || name.endsWith("...")) {
            array = true;
            name = name.substring(0, name.length() - (name.endsWith("[]") ? 2 : 3)).trim();
        }
        name = name.substring(name.lastIndexOf('.') + 1);
        List<String> names = new ArrayList<>();
        if (name.isEmpty()) {
            return names;
        }
        if (SourceVersion.isKeyword(name)) {
            // a primitive type: its first letter ("int" gives "i")
            names.add(array ? name.charAt(0) + "s" : name.substring(0, 1));
            return names;
        }
        for (String tail : camelTails(name)) {
            names.add(usable(array ? plural(tail) : tail));
        }
        return names;
    }

    private static List<String> namesFromExpression(String text) {
        if (text.startsWith("new ") || text.startsWith("new\t")) {
            String created = text.substring(4).trim();
            int end = 0;
            while (end < created.length()
                   && (Character.isJavaIdentifierPart(created.charAt(end)) || created.charAt(end) == '.')) {
                end++;
            }
            String typeName = created.substring(0, end);
            return created.substring(end).trim().startsWith("[") ? namesFromType(typeName + "[]")
                : namesFromType(typeName);
        }
        List<String> names = new ArrayList<>();
        String word;
        if (text.endsWith(")")) {
            int open = matchingOpen(text);
            if (open < 0) {
                return names;
            }
            word = identifierBefore(text, open);
            for (String prefix : CALL_PREFIXES) {
                if (word.length() > prefix.length() && word.startsWith(prefix)
                    && Character.isUpperCase(word.charAt(prefix.length()))) {
                    word = word.substring(prefix.length());
                    break;
                }
                if (word.equals(prefix)) {
                    return names;
                }
            }
        } else {
            int dot = text.lastIndexOf('.');
            if (dot < 0) {
                return names;
            }
            word = text.substring(dot + 1).trim();
        }
        if (!SourceVersion.isIdentifier(word)) {
            return names;
        }
        for (String tail : camelTails(word)) {
            names.add(usable(tail));
        }
        return names;
    }

    /** The index of the '(' that the text's last ')' closes, or -1. */
    private static int matchingOpen(String text) {
        int depth = 0;
        for (int i = text.length() - 1; i >= 0; i--) {
            char c = text.charAt(i);
            if (c == ')') {
                depth++;
            } else if (c == '(' && --depth == 0) {
                return i;
            }
        }
        return -1;
    }

    private static String identifierBefore(String text, int end) {
        int stop = end;
        while (stop > 0 && Character.isWhitespace(text.charAt(stop - 1))) {
            stop--;
        }
        int start = stop;
        while (start > 0 && Character.isJavaIdentifierPart(text.charAt(start - 1))) {
            start--;
        }
        return text.substring(start, stop);
    }

    /**
     * The name from each word on, in lower camel case: "URLConnection" gives "urlConnection" and
     * "connection".
     */
    private static List<String> camelTails(String name) {
        List<String> words = new ArrayList<>();
        int start = 0;
        for (int i = 1; i < name.length(); i++) {
            char c = name.charAt(i);
            boolean upper = Character.isUpperCase(c);
            boolean previousUpper = Character.isUpperCase(name.charAt(i - 1));
            boolean nextLower = i + 1 < name.length() && Character.isLowerCase(name.charAt(i + 1));
            if (c == '_' || c == '$') {
                if (i > start) {
                    words.add(name.substring(start, i));
                }
                start = i + 1;
            } else if (upper && (!previousUpper || nextLower) && i > start) {
                words.add(name.substring(start, i));
                start = i;
            }
        }
        if (start < name.length()) {
            words.add(name.substring(start));
        }
        List<String> tails = new ArrayList<>();
        for (int first = 0; first < words.size(); first++) {
            StringBuilder tail = new StringBuilder(lowerFirstWord(words.get(first)));
            for (int i = first + 1; i < words.size(); i++) {
                String word = words.get(i);
                tail.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
            tails.add(tail.toString());
        }
        return tails;
    }

    /** "URL" gives "url", "String" gives "string". */
    private static String lowerFirstWord(String word) {
        boolean allUpper = word.chars().allMatch(c -> !Character.isLowerCase(c));
        return allUpper ? word.toLowerCase(Locale.ROOT)
            : Character.toLowerCase(word.charAt(0)) + word.substring(1);
    }

    private static String plural(String name) {
        if (name.endsWith("s") || name.endsWith("x") || name.endsWith("ch") || name.endsWith("sh")) {
            return name + "es";
        }
        if (name.endsWith("y") && name.length() > 1 && "aeiou".indexOf(name.charAt(name.length() - 2)) < 0) {
            return name.substring(0, name.length() - 1) + "ies";
        }
        return name + "s";
    }

    /** A keyword ("class") becomes "aClass". */
    private static String usable(String name) {
        return SourceVersion.isKeyword(name)
            ? "a" + Character.toUpperCase(name.charAt(0)) + name.substring(1) : name;
    }

    // ---- names declared in the scope ----

    private static Set<String> declaredNames(SourceElement scope, boolean includeFields) {
        Set<String> names = new HashSet<>();
        for (SourceElement element = scope; element != null; element = element.getParent()) {
            if (element instanceof SourceClassBody || element instanceof SourceClass) {
                if (includeFields && element instanceof SourceClassBody) {
                    addDeclaredIn(element, scope, names);
                }
                break;
            }
            addDeclaredIn(element, scope, names);
            if (element instanceof SourceMethod) {
                addNames(((SourceMethod) element).getSourceParameters(), scope, names);
            }
        }
        return names;
    }

    /** The variables declared directly in container, except the scope itself. */
    private static void addDeclaredIn(SourceElement container, SourceElement scope, Set<String> names) {
        for (SourceElement child : container.getChildren()) {
            if (child instanceof SourceVariable) {
                if (child != scope) {
                    names.add(((SourceVariable) child).getName());
                }
            } else if (child instanceof SourceLocalVariableDeclaration) {
                addNames(((SourceLocalVariableDeclaration) child).getVariables(), scope, names);
            } else if (child instanceof SourceFieldDeclaration) {
                addNames(((SourceFieldDeclaration) child).getVariables(), scope, names);
            } else if (child instanceof SourceFormalParameterList) {
                addDeclaredIn(child, scope, names);
            }
        }
    }

    private static void addNames(Collection<? extends SourceElement> variables, SourceElement scope,
                                 Set<String> names) {
        if (variables == null) {
            return;
        }
        for (SourceElement variable : variables) {
            if (variable != scope && variable instanceof SourceVariable) {
                names.add(((SourceVariable) variable).getName());
            }
        }
    }
}
