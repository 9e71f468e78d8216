/*
 * Tests DeclarationProvider, which turns an expression ending in a member selection at a line end
 * into a local variable declaration holding a chosen method's result. declare completes one method
 * at the caret and returns the resulting text. The tests check which methods are listed and how
 * each row shows its type. They also check the undo step the insertion makes and where the
 * provider returns a model or null. Finally they check how the variable is named and typed,
 * including imports added for the declared type.
 */
package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.undo.UndoManager;

import oracle.ide.controller.CommandProcessor;
import oracle.ide.insight.completion.CompletionModel;
import oracle.javatools.ui.AttributedStringBuilder;

import org.junit.jupiter.api.Test;

class DeclarationProviderTest {
    /**
     * HEAD and TAIL wrap a statement inside m, whose parameter is a List<String>, so list's
     * methods resolve with E bound to String.
     */
    private static final String HEAD = "import java.util.List;\nclass T<E> {\n  void m(List<String> list) {\n";
    private static final String TAIL = "\n  }\n}\n";

    /** The text after choosing the method in the declaration list at the caret. */
    private static String declare(String text, String method) {
        EditorFixture editor = new EditorFixture(text);
        // Uses DeclarationProvider, where most other helpers use RegularProvider.
        CompletionModel<JavaItem> model = editor.model(new DeclarationProvider());
        EditorFixture.complete(model, EditorFixture.item(model, method));
        return editor.text();
    }

    @Test
    void turnsTheStatementIntoADeclarationUndoneInOneStep() {
        EditorFixture editor = new EditorFixture(HEAD + "    list.|" + TAIL);
        DeclarationProvider provider = new DeclarationProvider();
        CompletionModel<JavaItem> model = editor.model(provider);
        List<String> names = EditorFixture.names(model);
        // clear and forEach return void and are left out, while get returns a value and is
        // offered.
        assertTrue(names.contains("get") && !names.contains("clear") && !names.contains("forEach"), names.toString());
        JavaItem size = EditorFixture.item(model, "size");
        // Each row shows the declared type followed by "... =", the shape of the declaration it
        // writes; get's E appears as String.
        assertEquals("int ... =", AttributedStringBuilder.toString(size.getDisplayCellType()));
        assertEquals("String ... =", AttributedStringBuilder.toString(EditorFixture.item(model, "get").getDisplayCellType()));
        // With nothing typed after the dot, the model reports no exact match.
        assertFalse(provider.isExactMatch((AbstractModel) model));

        EditorFixture.complete(model, size);
        // The variable takes the method's name, the call gains its parentheses and a semicolon,
        // and the caret ends up after the semicolon.
        assertEquals(HEAD + "    int size = list.size();|" + TAIL, editor.text());
        UndoManager undo = CommandProcessor.getInstance().getUndoManager();
        assertTrue(undo.getUndoPresentationName().endsWith("Declaration Insert"), undo.getUndoPresentationName());
        undo.undo();
        // One undo takes back the declaration but leaves the call text list.size().
        assertEquals(HEAD + "    list.size()" + TAIL, editor.editor.getText());
    }

    @Test
    void offersOnlyWhereTheScopeAndItsParentsAccept() {
        DeclarationProvider provider = new DeclarationProvider();
        // At a line end the next line is parsed onto the expression: as a call, an assignment or a
        // declaration's type. A call's argument list with the caret past it stands for the call.
        for (String text : List.of("list.|\n    list.clear();", "list.|\n    list = null;",
                                   "list.|\n    String s = null;", "list.size() |")) {
            // A non-null model means the provider offers declarations at that caret.
            assertNotNull(new EditorFixture(HEAD + "    " + text + TAIL).model(provider), text);
        }
        // Not at a line end, in an argument list, in a field initializer, in a class body.
        for (String text : List.of(HEAD + "    list.|size().isEmpty();" + TAIL,
                                   HEAD + "    list.|String s = null;" + TAIL,
                                   HEAD + "    list.add(|" + TAIL,
                                   HEAD + "    list.add(list.|" + TAIL,
                                   "import java.util.List;\nclass T {\n  List<String> list;\n  int n = list.|\n}\n",
                                   "import java.util.List;\nclass T {\n  List<String> list;\n  list.|\n}\n")) {
            // Null means the provider declines at that caret.
            assertNull(new EditorFixture(text).model(provider), text);
        }
    }

    @Test
    void namesNumberedOnAClashAndTypesErasedOnlyForMethodTypeVariables() {
        String head = "import java.util.List;\nclass T<E> {\n  List<E> items() { return null; }\n"
                      + "  <K> List<K> keys() { return null; }\n  void m(List<String> list, int size, int i) {\n";
        // The name size is taken by a parameter, so a numbered name, int0, is written instead.
        assertEquals(head + "    int int0 = list.size();|" + TAIL, declare(head + "    list.|" + TAIL, "size"));
        // items returns List<E>, where E is the class's type variable, so the type is kept as it
        // is and the receiver this stays in the call.
        assertEquals(head + "    List<E> items = this.items();|" + TAIL, declare(head + "    this.|" + TAIL, "items"));
        // keys declares its own type variable K, which has no meaning at the declaration, so the
        // type is erased to the raw List.
        assertEquals(head + "    List keys = this.keys();|" + TAIL, declare(head + "    this.|" + TAIL, "keys"));
        // The declared type Iterator is imported, placed above the existing java.util.List import
        // in sorted order.
        assertEquals("import java.util.Iterator;\n" + HEAD + "    Iterator<String> iterator = list.iterator();|" + TAIL,
                     declare(HEAD + "    list.|" + TAIL, "iterator"));
        String map = "import java.util.Map;\nclass T {\n  void m(Map<String, Integer> counts) {\n";
        // Map.Entry stays qualified by its outer type, which is already imported, so only Set is
        // added, after Map.
        assertEquals(map.replace("Map;", "Map;\nimport java.util.Set;") + "    Set<Map.Entry<String, Integer>> entrySet = counts.entrySet();|" + TAIL,
                     declare(map + "    counts.|" + TAIL, "entrySet"));
    }
}
