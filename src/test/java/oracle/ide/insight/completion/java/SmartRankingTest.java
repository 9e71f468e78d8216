/*
 * Checks the order of completion items when the caret sits where a value of a known type is
 * expected. Each case puts "|" after an initializer, a return, an if condition or a foreach colon.
 * It builds a model with a fresh RegularProvider and reads the names in order. Items that fit the
 * expected type come first and get a lower group number than the rest.
 */
package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.ide.insight.completion.CompletionModel;

import org.junit.jupiter.api.Test;

class SmartRankingTest {

    @Test
    void aVariableOfTheDeclaredTypeRanksFirst() {
        CompletionModel<JavaItem> model = new EditorFixture("class Customer {}\nclass T {\n"
            + "  void m(Customer c, String name) {\n    String s = |\n  }\n}\n").model(new RegularProvider());
        List<String> names = EditorFixture.names(model);
        assertEquals("name", names.get(0), names.toString());
        // name is a String and gets group 50, while c, a Customer, lands in a larger group.
        assertEquals(50, EditorFixture.item(model, "name").getGroup());
        assertTrue(EditorFixture.item(model, "c").getGroup() > 50);
    }

    @Test
    void aStaticFieldOfTheTargetTypeIsOfferedBesideOneOfAnUnknownType() {
        List<String> names = names("class T {\n  static Missing unknown;\n  static T DEFAULT;\n  void m() {\n"
            + "    T t = |\n  }\n}\n");
        // unknown's type does not resolve, yet DEFAULT, of type T, still comes first.
        assertEquals("DEFAULT", names.get(0), names.toString());
    }

    @Test
    void aBooleanTargetAddsTheLiterals() {
        List<String> names = names("class T {\n  void m() {\n    boolean b = |\n  }\n}\n");
        assertEquals(List.of("true", "false"), names.subList(0, 2));
    }

    @Test
    void theExpectedTypeComesFromReturnConditionAndForeach() {
        // For return in an int method, count is checked at index 1; the test does not say what
        // ranks ahead of it.
        assertEquals("count", names("class T {\n  int m(String s, int count) {\n    return |\n  }\n}\n").get(1));
        assertEquals("flag", names("class T {\n  void m(String s, boolean flag) {\n    if (|)\n  }\n}\n").get(0));
        List<String> names = names("class T {\n  void m(String s, String[] arr, java.util.List<String> list) {\n"
            + "    for (String x : |) {}\n  }\n}\n");
        // Both the array and the List can be iterated as String, so both lead the list ahead of
        // the plain String s.
        assertEquals(List.of("arr", "list"), names.subList(0, 2));
    }

    private static List<String> names(String textWithCaret) {
        return EditorFixture.names(new EditorFixture(textWithCaret).model(new RegularProvider()));
    }
}
