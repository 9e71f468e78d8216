/*
 * Tests keyword completion inside method and constructor bodies. It covers what each keyword
 * inserts and where the caret ends, when catch and finally are offered, the return forms that fit
 * a method's type, and the this, super and blank-final items a constructor gets. The helpers build
 * a fresh model for each text; keywords keeps only the items flagged KEYWORD, in list order.
 */
package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.ide.insight.InsightModel;
import oracle.ide.insight.completion.CompletionModel;

import org.junit.jupiter.api.Test;

class KeywordCompletionTest {

    @Test
    void completesAStatementKeywordWithItsParentheses() {
        // The "|" marks the caret in a statement position.
        EditorFixture editor = new EditorFixture("class T {\n  void m() {\n    i|\n  }\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        JavaItem item = EditorFixture.item(model, "if");
        assertTrue(item.isFlagSet(JavaItem.Flags.KEYWORD));
        // if is inserted with empty parentheses and the caret between them; RETRIGGER follows so
        // the condition can be completed.
        assertEquals(InsightModel.Result.RETRIGGER, EditorFixture.complete(model, item));
        assertTrue(editor.text().contains("    if (|)\n"), editor.text());

        editor = new EditorFixture("class T {\n  void m() {\n    thr|\n  }\n}\n");
        model = editor.model(new RegularProvider());
        EditorFixture.complete(model, EditorFixture.item(model, "throw"));
        // throw adds a space and a semicolon, leaving the caret between them for the expression.
        assertTrue(editor.text().contains("    throw |;\n"), editor.text());
        editor = new EditorFixture("class T {\n  void m() {\n    String s = |\n  }\n}\n");
        model = editor.model(new RegularProvider());
        // After an assignment, new adds only a space, with no semicolon.
        EditorFixture.complete(model, EditorFixture.item(model, "new"));
        assertTrue(editor.text().contains("    String s = new |\n"), editor.text());
    }

    @Test
    void catchAndFinallyFollowATryBlockOnly() {
        // The template has three slots: a line inside the try block, text placed after its closing
        // brace, and the line after the try statement.
        String text = "class T {\n  void m() {\n    try {\n      %s\n    }%s\n    %s\n  }\n}\n";
        // Directly after a try block, "c" matches only catch.
        assertEquals(List.of("catch"), keywords(String.format(text, "", "", "c|")));
        assertTrue(keywords(String.format(text, "", "", "|")).containsAll(List.of("catch", "finally")));
        // "fi" matches both finally and final, with finally listed first.
        assertEquals(List.of("finally", "final"), keywords(String.format(text, "", "", "fi|")));
        // Inside the try block itself, catch is not offered.
        assertFalse(keywords(String.format(text, "c|", "", "")).contains("catch"));
        // Once a finally block follows the try, only final remains for "fi".
        assertEquals(List.of("final"), keywords(String.format(text, "", " finally {\n    }", "fi|")));
    }

    @Test
    void returnFitsTheMethod() {
        EditorFixture editor = new EditorFixture("class T {\n  void m() {\n    ret|\n  }\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        // In a void method the item is the whole statement "return;", and the caret goes after its
        // semicolon.
        EditorFixture.complete(model, EditorFixture.item(model, "return;"));
        assertTrue(editor.text().contains("    return;|\n"), editor.text());

        // In an int method, a "return y;" item is expected, built from the int local y, along with
        // a bare "return".
        List<String> names = names("class T {\n  int m(int x) {\n    int y = x;\n    ret|\n  }\n}\n");
        assertTrue(names.containsAll(List.of("return y;", "return")), names.toString());
        // In a constructor no keyword item matches "ret".
        assertEquals(List.of(), keywords("class T {\n  T() {\n    ret|\n  }\n}\n"));
    }

    @Test
    void aConstructorStartsWithThisOrSuperAndAssignsBlankFinals() {
        // Base has a constructor taking parameters and one without; T has two blank final fields,
        // f and g. The first slot is a statement in T(int), and the second is the line after it.
        String text = "class Base { Base(int a, String b) {} Base() {} }\n"
            + "class T extends Base {\n  private final int f;\n  private final int g;\n"
            + "  T() { this(1); }\n  T(int x) {\n    %s\n    %s\n  }\n}\n";
        // g is assigned in the first slot and the caret is on the second statement, so only f is
        // offered for assignment. No super constructor call is offered, because the caret is not
        // the first statement.
        CompletionModel<JavaItem> model = new EditorFixture(String.format(text, "g = x;", "|")).model(new RegularProvider());
        List<String> names = EditorFixture.names(model);
        assertTrue(names.containsAll(List.of("this.f = ", "this", "super")), names.toString());
        assertFalse(names.contains("this.g = "), names.toString());
        assertEquals(List.of(), flagged(model, JavaItem.Flags.SUPER_CONSTRUCTOR));

        // With the caret on the first statement, calls to another constructor become possible.
        EditorFixture editor = new EditorFixture(String.format(text, "|", ""));
        model = editor.model(new RegularProvider());
        // the other constructor of T, and the constructor of Base that takes parameters
        assertEquals(1, flagged(model, JavaItem.Flags.THIS_CONSTRUCTOR).size());
        List<JavaItem> superCalls = flagged(model, JavaItem.Flags.SUPER_CONSTRUCTOR);
        assertEquals(1, superCalls.size());
        EditorFixture.complete(model, superCalls.get(0));
        // Completing the super call fills in Base's parameter names and leaves the caret after the
        // first one.
        assertTrue(editor.text().contains("    super(a|, b);\n"), editor.text());
    }

    /**
     * Keeps the matching items with the given flag set, in list order.
     */
    private static List<JavaItem> flagged(CompletionModel<JavaItem> model, JavaItem.Flags flag) {
        return model.getMatchingItems().stream().filter(item -> item.isFlagSet(flag)).toList();
    }

    private static List<String> names(String textWithCaret) {
        return EditorFixture.names(new EditorFixture(textWithCaret).model(new RegularProvider()));
    }

    /** The names of the keyword items. */
    private static List<String> keywords(String textWithCaret) {
        return new EditorFixture(textWithCaret).model(new RegularProvider()).getMatchingItems().stream()
            .filter(item -> item.isFlagSet(JavaItem.Flags.KEYWORD)).map(JavaItem::getName).toList();
    }
}
