/*
 * Covers completion on a blank or partly typed line of a class body, where the model offers
 * methods to implement or override from supertypes. overrideItems picks out those rows by the
 * suffix of their display text and appends each row's group. The tests can then check both the
 * variant (implement, override or default) and the group each row lands in. Completing an item
 * writes a whole method stub, imports the types it mentions and leaves a placeholder body
 * selected.
 */
package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.insight.InsightModel;
import oracle.ide.insight.completion.CompletionModel;

import org.junit.jupiter.api.Test;

class ClassBodyModelTest {

    /** The override items as the popup labels them, each with its group. */
    private static List<String> overrideItems(CompletionModel<JavaItem> model) {
        List<String> items = new ArrayList<>();
        for (JavaItem item : model.getMatchingItems()) {
            String text = item.getDisplayTextImpl();
            // Only these three variant suffixes count, so keyword, type and other rows are dropped
            // and the list keeps the stub rows in model order.
            if (text.endsWith(" override") || text.endsWith(" implement") || text.endsWith(" default")) {
                items.add(text + " " + item.getGroup());
            }
        }
        return items;
    }

    @Test
    void implementsTheInterfaceMethodOnABlankLine() {
        EditorFixture editor = new EditorFixture("class Task implements Runnable {\n    |\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        // run, which a concrete class must implement, comes first in group 50, followed by
        // Object's overridable methods in group 90, sorted by name.
        assertEquals(List.of("void run() implement 50", "Object clone() override 90", "boolean equals(Object) override 90",
                             "void finalize() override 90", "int hashCode() override 90", "String toString() override 90"),
                     overrideItems(model));
        // The item's name is the bare method name, even though its display text carries the
        // signature.
        assertEquals("run", EditorFixture.names(model).get(0));
        assertEquals(InsightModel.Result.DONE, EditorFixture.complete(model, EditorFixture.item(model, "run")));
        String text = editor.text();
        // The stub gets @Override and public, matching the interface method's access (compare the
        // package-private stub below), and the caret sits at the start of the placeholder comment.
        assertTrue(text.startsWith("class Task implements Runnable {\n    @Override\n    public void run() {\n        |// TODO implement\n    }"), text);
        // The placeholder is selected, so typing replaces it at once.
        assertEquals("// TODO implement", editor.editor.getSelectedText());
    }

    @Test
    void groupsAndVariantsFollowTheKindOfClass() {
        // an abstract class need not implement, so nothing is preferred
        CompletionModel<JavaItem> inAbstract =
            new EditorFixture("abstract class Task implements Runnable {\n    |\n}\n").model(new RegularProvider());
        // In the abstract class, run moves to group 90 alongside the Object methods.
        assertTrue(overrideItems(inAbstract).contains("void run() implement 90"), overrideItems(inAbstract).toString());
        // an interface gets a default variant, but not for the methods of Object
        CompletionModel<JavaItem> inInterface =
            new EditorFixture("interface Task extends Runnable {\n    |\n}\n").model(new RegularProvider());
        // run gets both its variants, while equals, hashCode and toString get only override; clone
        // and finalize are protected in Object, which an interface cannot override, so they are
        // absent.
        assertEquals(List.of("boolean equals(Object) override 90", "int hashCode() override 90", "void run() override 90",
                             "void run() default 90", "String toString() override 90"),
                     overrideItems(inInterface));
    }

    @Test
    void importsTheTypesOfTheImplementedMethod() {
        EditorFixture editor = new EditorFixture(
            "abstract class Base {\n    abstract java.util.List<java.io.File> files(java.util.Map<String, Integer> map);\n}\n"
            + "class Sub extends Base {\n    fi|\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        EditorFixture.complete(model, EditorFixture.item(model, "files"));
        String text = editor.text();
        // The qualified names in the supertype's signature are imported in sorted order, with a
        // blank line before the first class, and the stub then uses the simple names.
        assertTrue(text.startsWith("import java.io.File;\nimport java.util.List;\nimport java.util.Map;\n\nabstract class Base {"), text);
        // No public is added here, matching the package-private abstract method.
        assertTrue(text.contains("class Sub extends Base {\n    @Override\n    List<File> files(Map<String, Integer> map) {\n"), text);
    }
}
