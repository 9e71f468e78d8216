/*
 * Tests completion of import declarations one segment at a time. Each choice that leaves more to
 * write returns RETRIGGER, and a new model is then built from the edited text. Choosing a class or
 * static member ends the declaration with a semicolon and returns DONE.
 */
package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.ide.insight.InsightModel;
import oracle.ide.insight.completion.CompletionModel;

import org.junit.jupiter.api.Test;

class ImportModelTest {

    @Test
    void completesAPackageThenAClass() {
        EditorFixture editor = new EditorFixture("import java.ut|\n\nclass T {\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        // Choosing a package appends a dot and returns RETRIGGER, so the next segment can be
        // chosen.
        assertEquals(InsightModel.Result.RETRIGGER, EditorFixture.complete(model, EditorFixture.item(model, "util")));
        assertEquals("import java.util.|\n\nclass T {\n}\n", editor.text());
        // The edited text needs a new model; the old one still reflects "java.ut".
        model = editor.model(new RegularProvider());
        // A class ends the import: a semicolon is added and the caret is placed after it.
        assertEquals(InsightModel.Result.DONE, EditorFixture.complete(model, EditorFixture.item(model, "List")));
        assertEquals("import java.util.List;|\n\nclass T {\n}\n", editor.text());
    }

    @Test
    void staticImports() {
        EditorFixture editor = new EditorFixture("import |\n\nclass T {\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        // Right after "import ", static is listed first.
        assertEquals("static", EditorFixture.names(model).get(0));
        assertEquals(InsightModel.Result.RETRIGGER, EditorFixture.complete(model, EditorFixture.item(model, "static")));
        assertEquals("import static |\n\nclass T {\n}\n", editor.text());

        editor = new EditorFixture("import static java.lang.Mat|\n\nclass T {\n}\n");
        model = editor.model(new RegularProvider());
        // A class in a static import is not the end, because a member must follow, so a dot is
        // added and RETRIGGER returned.
        assertEquals(InsightModel.Result.RETRIGGER, EditorFixture.complete(model, EditorFixture.item(model, "Math")));
        assertEquals("import static java.lang.Math.|\n\nclass T {\n}\n", editor.text());

        editor = new EditorFixture("import static java.lang.Math.ma|\n\nclass T {\n}\n");
        model = editor.model(new RegularProvider());
        // java.lang.Math declares four max overloads, for int, long, float and double, and each is
        // a separate item.
        assertEquals(List.of("max", "max", "max", "max"), EditorFixture.names(model));
        // Any overload inserts the same bare name, so the first one is used.
        assertEquals(InsightModel.Result.DONE, EditorFixture.complete(model, model.getMatchingItems().get(0)));
        assertTrue(editor.text().startsWith("import static java.lang.Math.max;|\n"), editor.text());
    }
}
