/*
 * Tests completion of names inside method bodies. It covers members of a qualifier's type,
 * including a class declared in another file of the project, and what a chosen method or class
 * inserts. It also covers which local variables and fields are visible at the caret, how enum
 * constants are qualified, partial completion of a common prefix, and when overloads make an exact
 * match. Each case builds a fixture from text in which "|" marks the caret.
 */
package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.ide.insight.InsightModel;
import oracle.ide.insight.completion.CompletionModel;

import org.junit.jupiter.api.Test;

class MemberCompletionTest {

    @Test
    void completesAMethodOfTheQualifiersType() {
        EditorFixture editor = new EditorFixture(
            "import java.util.List;\nclass T {\n  void m(List<String> list) {\n    list.si|\n  }\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        // Among List's methods only size starts with "si".
        assertEquals(java.util.List.of("size"), EditorFixture.names(model));
        assertEquals(InsightModel.Result.DONE, EditorFixture.complete(model, EditorFixture.item(model, "size")));
        // A method with no parameters gets empty parentheses, and the caret goes after them.
        assertTrue(editor.text().contains("list.size()|"), editor.text());
    }

    @Test
    void completesAMethodOfAClassOfAnotherFileOfTheProject() throws IOException {
        EditorFixture editor = new EditorFixture("class T {\n  void m(Cart cart) {\n    cart.to|\n  }\n}\n");
        // Cart.java is written into the fixture's folder before the model is built, so the model
        // can find the class in that file.
        Files.writeString(new File(editor.dir, "Cart.java").toPath(), "class Cart {\n  int total() { return 0; }\n}\n");
        List<String> names = EditorFixture.names(editor.model(new RegularProvider()));
        // Both total, declared in Cart, and the inherited toString match "to".
        assertTrue(names.containsAll(List.of("total", "toString")), names.toString());
    }

    @Test
    void voidMethodsEndTheStatementAndParametersAreFilledIn() {
        EditorFixture clear = new EditorFixture(
            "import java.util.List;\nclass T {\n  void m(List<String> list) {\n    list.cl|\n  }\n}\n");
        CompletionModel<JavaItem> model = clear.model(new RegularProvider());
        assertEquals(InsightModel.Result.DONE, EditorFixture.complete(model, EditorFixture.item(model, "clear")));
        // A void method ends the statement with "();".
        assertTrue(clear.text().contains("list.clear();|"), clear.text());

        EditorFixture put = new EditorFixture(
            "class T {\n  int put(String key, int count) { return 0; }\n  void m() {\n    pu|\n  }\n}\n");
        model = put.model(new RegularProvider());
        // A method with parameters gets its parameter names as placeholders and RETRIGGER. The
        // first placeholder, key, is left selected so that typing replaces it.
        assertEquals(InsightModel.Result.RETRIGGER, EditorFixture.complete(model, EditorFixture.item(model, "put")));
        assertTrue(put.text().contains("put(key|, count)"), put.text());
        assertEquals("key", put.editor.getSelectedText());
    }

    @Test
    void aClassNotImportedIsImportedWithIt() {
        EditorFixture editor = new EditorFixture("class T {\n  void m() {\n    Arr|\n  }\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        // ArrayList is not imported in the text, so choosing it also adds an import at the top of
        // the file.
        EditorFixture.complete(model, EditorFixture.item(model, "ArrayList"));
        assertTrue(editor.text().startsWith("import java.util.ArrayList;"), editor.text());
        assertTrue(editor.text().contains("    ArrayList|\n"), editor.text());
    }

    @Test
    void onlyVariablesReadableAtTheCaretAreListed() {
        // At the caret, inner belongs to a block that has closed, late and self are declared
        // further down, and on and early are in scope.
        List<String> names = names(
            "class T {\n  void m(boolean on) {\n    int early = 1;\n    if (on) {\n      int inner = 2;\n    }\n"
            + "    |\n    int late = 3;\n    int self = 4 + 5;\n  }\n}\n");
        assertTrue(names.containsAll(List.of("early", "on")), names.toString());
        assertFalse(names.contains("inner") || names.contains("late") || names.contains("self"), names.toString());
        // A variable is not readable in its own initializer.
        assertFalse(names("class T {\n  void m() {\n    int self = |\n  }\n}\n").contains("self"));
        // a field declared further down is hidden from a field initializer, not from a method
        assertFalse(names("class T {\n  int first = |;\n  int second = 1;\n}\n").contains("second"));
        assertTrue(names("class T {\n  void m() {\n    |\n  }\n  int second = 1;\n}\n").contains("second"));
    }

    @Test
    void enumConstantsAreQualifiedOutsideTheirEnum() {
        String color = "  enum Color { RED, GREEN;\n    Color next() { return GR|; }\n  }\n";
        // Inside its own enum, a constant is offered by its plain name.
        assertTrue(names("class T {\n" + color + "}\n").contains("GREEN"));
        // Even with a static import of TimeUnit's members, its constants are offered qualified by
        // the enum name.
        List<String> names = names("import static java.util.concurrent.TimeUnit.*;\nclass T {\n  void m() {\n    Object o = |\n  }\n}\n");
        assertTrue(names.contains("TimeUnit.SECONDS") && !names.contains("SECONDS"), names.toString());
        // After an explicit Color qualifier the constants are listed unqualified.
        names = names("class T {\n  enum Color { RED, GREEN }\n  void m() {\n    Object o = Color.|\n  }\n}\n");
        assertTrue(names.containsAll(List.of("RED", "GREEN")), names.toString());
    }

    @Test
    void partialCompletionInsertsTheCommonPrefixOnlyOverTheTypedText() {
        // The slot is filled with the typed prefix after "list.".
        String text = "import java.util.List;\nclass T {\n  void m(List<String> list) {\n    list.%s|\n  }\n}\n";
        EditorFixture editor = new EditorFixture(String.format(text, "rem"));
        partialComplete(editor.model(new RegularProvider()));
        // Every List method starting with "rem" shares the prefix "remove", which replaces the
        // typed text.
        assertTrue(editor.text().contains("list.remove|\n"), editor.text());

        editor = new EditorFixture(String.format(text, "Rem"));
        partialComplete(editor.model(new RegularProvider()));
        // With "Rem" typed, the text is left as it was.
        assertTrue(editor.text().contains("list.Rem|\n"), editor.text());
    }

    @Test
    void overloadsOfOneKindAreAnExactMatch() {
        // The first slot is the return type of the second put, and the second slot is its body;
        // the first put returns void.
        String text = "class T {\n  void put(int a) {}\n  %s put(String s) {%s}\n  void m() {\n    this.pu|\n  }\n}\n";
        RegularProvider provider = new RegularProvider();
        // Two void overloads make an exact match.
        assertTrue(provider.isExactMatch((AbstractModel) new EditorFixture(String.format(text, "void", "")).model(provider)));
        // An int overload next to a void one does not make an exact match.
        assertFalse(provider.isExactMatch((AbstractModel) new EditorFixture(String.format(text, "int", " return 0; ")).model(provider)));
    }

    private static List<String> names(String textWithCaret) {
        return EditorFixture.names(new EditorFixture(textWithCaret).model(new RegularProvider()));
    }

    /**
     * Runs partialComplete on the Swing event dispatch thread and waits for it to finish. Any
     * failure there, including an interrupt, is rethrown unchecked so that the test fails.
     */
    private static void partialComplete(CompletionModel<JavaItem> model) {
        try {
            SwingUtilities.invokeAndWait(model::partialComplete);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
