/*
 * Covers completion offers that depend on what surrounds the caret rather than on a typed prefix.
 * These are case labels in a switch, enum constants for an enum-typed target, a suggested name
 * after a declared type, method overloads around call arguments, and a lambda skeleton for a
 * functional interface. Every test builds its own EditorFixture and reads names or items from
 * RegularProvider's model. overloads keeps only the rows the model puts in the overload group.
 */
package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.ide.insight.InsightModel;
import oracle.ide.insight.completion.CompletionModel;
import oracle.javatools.parser.java.v2.model.JavaMethod;

import org.junit.jupiter.api.Test;

class ContextExtrasTest {

    @Test
    void aCaseLabelOffersTheUnusedConstantsOfTheSwitchType() {
        EditorFixture editor = new EditorFixture("class T {\n  enum Day { MON, TUE }\n  void m(Day day) {\n"
            + "    switch (day) { case MON: break; case | }\n  }\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        // Both constants are still offered, even though MON already has a case.
        assertEquals(List.of("MON", "TUE"), EditorFixture.names(model));
        assertFalse(EditorFixture.item(model, "MON").isFlagSet(JavaItem.Flags.UNUSED_CASE_ITEM));
        // Only TUE, which has no case yet, carries UNUSED_CASE_ITEM.
        assertTrue(EditorFixture.item(model, "TUE").isFlagSet(JavaItem.Flags.UNUSED_CASE_ITEM));
        assertEquals(InsightModel.Result.DONE, EditorFixture.complete(model, EditorFixture.item(model, "TUE")));
        assertTrue(editor.text().contains("case TUE| }"), editor.text());
    }

    @Test
    void aNumberSwitchKeepsTheConstantsInItsRange() {
        List<String> names = names("class T {\n  static final int SMALL = 1;\n  static final int BIG = 200;\n"
            + "  static final String TEXT = \"x\";\n  int plain = 2;\n  void m(byte b) {\n    switch (b) { case | }\n  }\n}\n");
        // In a byte switch, BIG is outside the byte range -128 to 127, TEXT is a String and plain
        // is not a constant, so SMALL alone remains.
        assertEquals(List.of("SMALL"), names);
    }

    @Test
    void anEnumTargetOffersItsConstants() {
        List<String> names = names("class T {\n  enum Color { RED, GREEN }\n  void m() {\n    Color c = |\n  }\n}\n");
        // The constants are qualified with the enum's name, the form needed outside a switch
        // label.
        assertTrue(names.containsAll(List.of("Color.RED", "Color.GREEN")), names.toString());
    }

    @Test
    void aNamePositionOffersVariableNames() {
        List<String> names = names("class T {\n  void m() {\n    String |\n  }\n}\n");
        // The suggestion is the type name with a lower-case first letter, and the type itself is
        // not offered at a name position.
        assertTrue(names.contains("string") && !names.contains("String"), names.toString());
    }

    @Test
    void callArgumentsOfferTheOverloadsThatFitAndDropVoidMethods() {
        String text = "import java.util.List;\nclass T {\n  void m(List<String> list) {\n"
            + "    list.add(%s);\n  }\n  String text() { return null; }\n}\n";
        // List has add(E) and add(int, E), so with no argument typed yet both overloads fit.
        assertEquals(2, overloads(String.format(text, "|")).size());
        // add(E) has too few parameters for a second argument
        List<JavaItem> overloads = overloads(String.format(text, "0, |"));
        assertEquals(1, overloads.size());
        // The overload that remains is add(int, E), the one with two parameters.
        assertEquals(2, ((JavaMethod) overloads.get(0).getUnderlyingItem()).getParameters().size());
        List<String> names = names(String.format(text, "|"));
        // text returns String and can be an argument, while m returns void and is left out.
        assertTrue(names.contains("text") && !names.contains("m"), names.toString());
        // a superclass that does not resolve has no constructors to offer for super(...)
        assertTrue(names("class T extends Missing {\n  T(int a) {\n    super(|);\n  }\n}\n").contains("a"));
    }

    @Test
    void aLambdaForAJdkInterfaceNamesItsUnnamedParameters() {
        List<String> names = names("import java.util.Comparator;\nclass T {\n  void m() {\n"
            + "    Comparator<String> c = |\n  }\n}\n");
        // The lambda gets one name for each of compare's two parameters, numbered from arg0.
        assertTrue(names.contains("(arg0, arg1) ->"), names.toString());
    }

    /** The rows for the overloads of the method called around the caret. */
    private static List<JavaItem> overloads(String textWithCaret) {
        // Overload rows are told apart from other rows only by their group, 20.
        return new EditorFixture(textWithCaret).model(new RegularProvider()).getMatchingItems().stream()
            .filter(item -> item.getGroup() == 20).toList();
    }

    private static List<String> names(String textWithCaret) {
        return EditorFixture.names(new EditorFixture(textWithCaret).model(new RegularProvider()));
    }
}
