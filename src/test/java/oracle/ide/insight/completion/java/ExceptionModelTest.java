/*
 * Tests the completion list offered inside the parentheses of a catch clause. The list is built
 * from what the try block throws and from the clauses already written. One case checks the text
 * after an item is chosen; the others check the order and contents of the list.
 */
package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.ide.insight.InsightModel;
import oracle.ide.insight.completion.CompletionModel;

import org.junit.jupiter.api.Test;

class ExceptionModelTest {

    @Test
    void offersTheExceptionThrownInTheTryFirst() {
        // FileInputStream's String constructor throws FileNotFoundException, so that type is
        // expected at the top of the list, ahead of general types such as RuntimeException.
        EditorFixture editor = new EditorFixture(
            "class T {\n  void m() {\n    try { new java.io.FileInputStream(\"x\"); } catch (|)\n  }\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        List<String> names = EditorFixture.names(model);
        assertEquals("FileNotFoundException", names.get(0));
        assertTrue(names.contains("RuntimeException"), names.toString());
        assertEquals(InsightModel.Result.DONE, EditorFixture.complete(model, EditorFixture.item(model, "FileNotFoundException")));
        assertTrue(editor.text().contains("catch (FileNotFoundException|)"), editor.text());
        names = EditorFixture.names(new EditorFixture("class T {\n  void m() {\n    try { throw new IllegalStateException(); } catch (|)\n  }\n}\n")
            .model(new RegularProvider()));
        assertEquals("IllegalStateException", names.get(0));
        // A last index of 0 means the thrown type appears once, at the top, and is not listed
        // again further down.
        assertEquals(0, names.lastIndexOf("IllegalStateException"), names.toString());
    }

    @Test
    void caughtTypesAreLeftOutAndNamesFollowTheType() {
        // The tryBlock prefix ends inside a second catch clause, after one that already catches
        // FileNotFoundException; each case appends its own caret line.
        String tryBlock = "import java.io.*;\nclass T {\n  void m() {\n"
            + "    try { new FileInputStream(\"x\").read(); } catch (FileNotFoundException e) { } catch (";
        List<String> names = EditorFixture.names(
            new EditorFixture(tryBlock + "|)\n  }\n}\n").model(new RegularProvider()));
        assertEquals("IOException", names.get(0));
        // The type caught by the earlier clause is left out, so IOException, which read() also
        // throws, comes first.
        assertFalse(names.contains("FileNotFoundException"), names.toString());

        // With a type already written and a space after it, a variable name is expected next.
        names = EditorFixture.names(new EditorFixture(tryBlock + "IOException |)\n  }\n}\n").model(new RegularProvider()));
        assertTrue(Character.isLowerCase(names.get(0).charAt(0)), "a variable name first: " + names);
        // Entries starting with "| " add another alternative to a multi-catch; IOException,
        // already written, is not offered again that way.
        assertTrue(names.contains("| RuntimeException"), names.toString());
        assertFalse(names.contains("| IOException"), names.toString());
    }
}
