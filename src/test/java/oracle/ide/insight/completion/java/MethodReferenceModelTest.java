/*
 * Tests completion after "::" in a method reference assigned to a functional interface. Only
 * methods whose shape fits the target's function type are offered. Items whose result type fits
 * are put in a lower group number than those that do not, and the group number is read back
 * through getGroup. For a constructor reference the single item is "new".
 */
package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.ide.insight.InsightModel;
import oracle.ide.insight.completion.CompletionModel;

import org.junit.jupiter.api.Test;

class MethodReferenceModelTest {

    /**
     * Puts the declaration as the only statement of a method body.
     */
    private static EditorFixture editor(String declaration) {
        return new EditorFixture("class T {\n  void m() {\n    " + declaration + "\n  }\n}\n");
    }

    @Test
    void completesACompatibleMethod() {
        // With Function<String,Integer>, String::x must take the String as its receiver and no
        // further argument.
        EditorFixture editor = editor("java.util.function.Function<String,Integer> f = String::|");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        List<String> names = EditorFixture.names(model);
        assertTrue(names.contains("hashCode"), names.toString());
        assertFalse(names.contains("copyValueOf"), "takes no String: " + names);
        assertFalse(names.contains("compareTo"), "takes two Strings: " + names);
        assertEquals(InsightModel.Result.DONE, EditorFixture.complete(model, EditorFixture.item(model, "length")));
        // Choosing a method inserts only its name, with no parentheses, and ends with DONE.
        assertTrue(editor.text().contains("f = String::length|\n"), editor.text());
    }

    @Test
    void resultsThatFitComeFirstAndConstructorsAreNew() {
        CompletionModel<JavaItem> model =
            editor("java.util.function.Function<String,String> f = String::t|").model(new RegularProvider());
        // trim returns String, which fits the Function's result, so it gets group 50. toCharArray
        // returns char[], which does not fit, so it gets group 100.
        assertEquals(50, EditorFixture.item(model, "trim").getGroup());
        assertEquals(100, EditorFixture.item(model, "toCharArray").getGroup());
        model = editor("java.util.function.Supplier<java.util.ArrayList<String>> s = java.util.ArrayList::|;")
            .model(new RegularProvider());
        // For a Supplier of ArrayList, the constructor reference is the only item, and it is in
        // the fitting group.
        assertEquals(List.of("new"), EditorFixture.names(model));
        assertEquals(50, model.getMatchingItems().get(0).getGroup());
    }
}
