/*
 * Tests completion at file level, outside any class body: the keywords that may start a
 * declaration and the clause keywords after a class name. The keywords narrow as modifiers and
 * clauses are written. A name in a class header yields a FileModel, while the same kind of prefix
 * inside a body yields a ClassBodyModel.
 */
package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.ide.insight.InsightModel;
import oracle.ide.insight.completion.CompletionModel;

import org.junit.jupiter.api.Test;

class FileModelTest {

    /**
     * Builds a fresh fixture and model from the text; the "|" in the text marks the caret.
     */
    private static List<String> names(String textWithCaret) {
        return EditorFixture.names(new EditorFixture(textWithCaret).model(new RegularProvider()));
    }

    @Test
    void offersFileKeywordsAndTheClauseKeywordsOfAClassHeader() {
        // In an empty file the keywords come in this fixed order, with package first.
        assertEquals(List.of("package", "class", "interface", "enum", "public", "abstract", "final", "import", "strictfp"),
                     names("|"));
        EditorFixture editor = new EditorFixture("class A |{\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        assertEquals(List.of("extends", "implements"), EditorFixture.names(model));
        // Choosing a clause keyword returns RETRIGGER, because a type name is expected next, and
        // the caret lands after the keyword and a space.
        assertEquals(InsightModel.Result.RETRIGGER, EditorFixture.complete(model, EditorFixture.item(model, "extends")));
        assertEquals("class A extends |{\n}\n", editor.text());
    }

    @Test
    void narrowsTheKeywordsByWhatIsWritten() {
        // Once a package declaration is written, package is no longer offered; the other keywords
        // keep their order.
        assertEquals(List.of("class", "interface", "enum", "public", "abstract", "final", "import", "strictfp"),
                     names("package a;\n|"));
        // With public and abstract already written, those two, final and import drop out, leaving
        // the type keywords and strictfp.
        assertEquals(List.of("class", "interface", "enum", "strictfp"), names("public abstract |"));
        // An extends clause already written leaves only implements.
        assertEquals(List.of("implements"), names("class A extends Object |{\n}\n"));
    }

    @Test
    void aNameInAHeaderIsFileLevelAndANameInABodyIsAMember() {
        // The prefix "ex" in a header still matches extends.
        CompletionModel<JavaItem> header = new EditorFixture("class A ex|").model(new RegularProvider());
        assertInstanceOf(FileModel.class, header);
        assertEquals(List.of("extends"), EditorFixture.names(header));
        CompletionModel<JavaItem> body = new EditorFixture("class A {\n  Runna|\n}\n").model(new RegularProvider());
        assertInstanceOf(ClassBodyModel.class, body);
        assertTrue(EditorFixture.names(body).contains("Runnable"), EditorFixture.names(body).toString());
    }
}
