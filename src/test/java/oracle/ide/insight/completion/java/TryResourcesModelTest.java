/*
 * Tests completion inside a try-with-resources header. The editor helper wraps the given resource
 * text in a method that throws IOException, after an import of java.io.*, and leaves the header
 * open so that the caret is the last thing typed. The tests check that an initializer offers new
 * first, and that what is offered changes with the text before the caret: types at the start,
 * variable names after a type.
 */
package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.ide.insight.InsightModel;
import oracle.ide.insight.completion.CompletionModel;

import org.junit.jupiter.api.Test;

class TryResourcesModelTest {

    private static EditorFixture editor(String resources) {
        return new EditorFixture("import java.io.*;\nclass T {\n  void m() throws IOException {\n    try (" + resources
                                 + "\n  }\n}\n");
    }

    @Test
    void offersNewForTheResourceValue() {
        EditorFixture editor = editor("java.io.Reader r = |");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        JavaItem item = model.getMatchingItems().get(0);
        // The name is trimmed before the comparison, and applying the item leaves the caret after
        // "new ".
        assertEquals("new", item.getName().trim());
        assertEquals(InsightModel.Result.DONE, EditorFixture.complete(model, item));
        assertTrue(editor.text().contains("try (java.io.Reader r = new |\n"), editor.text());
    }

    @Test
    void theCaretPositionDecidesWhatIsOffered() {
        CompletionModel<JavaItem> model = editor("|").model(new RegularProvider());
        assertEquals("AutoCloseable", EditorFixture.names(model).get(0));
        // Reader, which implements AutoCloseable, gets group 50, while String, which does not,
        // gets group 100.
        assertEquals(50, EditorFixture.item(model, "Reader").getGroup());
        assertEquals(100, EditorFixture.item(model, "String").getGroup());
        assertTrue(EditorFixture.names(editor("Rea|").model(new RegularProvider())).contains("Reader"));
        List<String> names = EditorFixture.names(editor("Reader |").model(new RegularProvider()));
        // After a type and a space only variable names are offered, so the type Reader itself is
        // absent.
        assertTrue(names.contains("reader") && !names.contains("Reader"), "variable names only: " + names);
        // For a type that does not resolve, exactly two names are derived from its spelling: thing
        // and unknownThing.
        assertEquals(List.of("thing", "unknownThing"),
                     EditorFixture.names(editor("UnknownThing |").model(new RegularProvider())));
    }
}
