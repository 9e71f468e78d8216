/*
 * Tests completion of a label after break. Only labels of statements that enclose the caret are
 * offered. Completing a label adds a semicolon, unless one already follows the caret.
 */
package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import oracle.ide.insight.InsightModel;
import oracle.ide.insight.completion.CompletionModel;

import org.junit.jupiter.api.Test;

class LabelCompletionTest {

    @Test
    void completesTheLabelOfAnEnclosingLoop() {
        // The break is inside the inner loop, so the label of the outer loop encloses it and is
        // offered.
        EditorFixture editor = new EditorFixture(
            "class T {\n  void m() {\n    outer: for (;;) { for (;;) { break o| } }\n  }\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        assertEquals(List.of("outer"), EditorFixture.names(model));
        // The label is written out, a semicolon is added after it, and the result is DONE.
        assertEquals(InsightModel.Result.DONE, EditorFixture.complete(model, EditorFixture.item(model, "outer")));
        assertEquals("class T {\n  void m() {\n    outer: for (;;) { for (;;) { break outer;| } }\n  }\n}\n", editor.text());
    }

    @Test
    void offersOnlyEnclosingLabelsAndKeepsAFollowingSemicolon() {
        // The loop labelled done is a sibling that has already ended, so only other encloses the
        // caret. The semicolon already after the caret is reused.
        EditorFixture editor = new EditorFixture(
            "class T {\n  void m() {\n    done: for (;;) { break; }\n    other: for (;;) { break o|; }\n  }\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        assertEquals(List.of("other"), EditorFixture.names(model));
        EditorFixture.complete(model, EditorFixture.item(model, "other"));
        assertEquals("class T {\n  void m() {\n    done: for (;;) { break; }\n    other: for (;;) { break other|; }\n  }\n}\n", editor.text());
    }
}
