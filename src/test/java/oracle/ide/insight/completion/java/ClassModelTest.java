/*
 * Exercises completion of type names in a class or method header: after implements, extends and
 * throws. The keyword and the kind of declaration decide which types qualify. Interfaces follow
 * implements or an interface's extends, non-final classes follow a class's extends, and throwables
 * follow throws. Choosing a package triggers completion again after the package prefix is typed.
 * Choosing a class under a qualified prefix shortens it to its simple name and adds an import.
 */
package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.ide.insight.InsightModel;
import oracle.ide.insight.completion.CompletionModel;

import org.junit.jupiter.api.Test;

class ClassModelTest {

    /**
     * Builds a fresh editor for each text, so each call sees only its own source.
     */
    private static List<String> names(String text) {
        return EditorFixture.names(new EditorFixture(text).model(new RegularProvider()));
    }

    @Test
    void completesAnInterfaceAfterImplements() {
        EditorFixture editor = new EditorFixture("class Task implements Runn| {\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        // Runnable ranks first for the prefix Runn, ahead of any other match.
        assertEquals("Runnable", EditorFixture.names(model).get(0));
        assertEquals(InsightModel.Result.DONE, EditorFixture.complete(model, EditorFixture.item(model, "Runnable")));
        // Only the prefix is replaced, and the class body after the caret is untouched.
        assertEquals("class Task implements Runnable| {\n}\n", editor.text());
    }

    @Test
    void theKeywordDecidesWhichTypesAreOffered() {
        List<String> afterImplements = names("class Task implements Ru| {\n}\n");
        assertTrue(afterImplements.contains("Runnable"), afterImplements.toString());
        assertFalse(afterImplements.contains("RuntimeException"), afterImplements.toString());
        List<String> afterClassExtends = names("class Task extends Str| {\n}\n");
        assertTrue(afterClassExtends.contains("StringReader"), afterClassExtends.toString());
        // String and StringBuilder match the prefix but are final, so they cannot be extended and
        // are not offered.
        assertFalse(afterClassExtends.contains("String"), "final class offered: " + afterClassExtends);
        assertFalse(afterClassExtends.contains("StringBuilder"), "final class offered: " + afterClassExtends);
        List<String> afterInterfaceExtends = names("interface Task extends Ru| {\n}\n");
        assertTrue(afterInterfaceExtends.contains("Runnable"), afterInterfaceExtends.toString());
        assertFalse(afterInterfaceExtends.contains("RuntimeException"), afterInterfaceExtends.toString());
        List<String> afterThrows = names("class Task {\n  void m() throws Runt| {\n  }\n}\n");
        assertTrue(afterThrows.contains("RuntimeException"), afterThrows.toString());
        // Runtime matches the prefix but is not a Throwable, so throws excludes it while keeping
        // RuntimeException.
        assertFalse(afterThrows.contains("Runtime"), "not a Throwable: " + afterThrows);
    }

    @Test
    void aPackageAsksAgainAndTheClassIsImported() {
        EditorFixture editor = new EditorFixture("class Task extends java.ut| {\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        // A package item returns RETRIGGER instead of DONE, and the text now ends with the dot so
        // completion can run again for the package's members.
        assertEquals(InsightModel.Result.RETRIGGER, EditorFixture.complete(model, EditorFixture.item(model, "util")));
        assertEquals("class Task extends java.util.| {\n}\n", editor.text());
        // A new model is needed because the text has changed; the old one's items describe the
        // prefix java.ut.
        model = editor.model(new RegularProvider());
        assertEquals(InsightModel.Result.DONE, EditorFixture.complete(model, EditorFixture.item(model, "AbstractList")));
        // The qualified prefix java.util. is removed, and the import, followed by a blank line,
        // goes at the top.
        assertEquals("import java.util.AbstractList;\n\nclass Task extends AbstractList| {\n}\n", editor.text());
    }
}
