/*
 * Drives RegularProvider through EditorFixture on small Java sources, with the caret marked by
 * "|", to check completion inside annotations. It covers annotation type names after "@", warning
 * tokens inside a string value, element names with their trailing " = ", and values for an
 * element. Each test builds a fresh fixture and asks for a model at the caret. It then reads the
 * item names in popup order and, where it completes an item, compares the resulting text with the
 * caret marked again. ANNOTATIONS declares three annotation types whose elements differ only in
 * which ones have defaults.
 */
package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.ide.insight.completion.CompletionModel;

import org.junit.jupiter.api.Test;

class AnnotationCompletionTest {

    /**
     * Only requires value alone, Optional requires nothing, and Both requires value and level; the
     * compact-form test depends on exactly this split.
     */
    private static final String ANNOTATIONS =
        "@interface Only { String value(); int level() default 1; }\n" +
        "@interface Optional { String value() default \"\"; int level() default 1; }\n" +
        "@interface Both { String value(); int level(); }\n";

    @Test
    void completesAWarningTokenInsideTheQuotes() {
        // Supple is an annotation type and Supplies a plain class, so the prefix "Supp" must keep
        // the first and drop the second while still matching the JDK's SuppressWarnings.
        EditorFixture editor = new EditorFixture("@interface Supple {}\nclass Supplies {}\nclass T {\n  @Supp|\n  void m() {}\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        List<String> names = EditorFixture.names(model);
        assertTrue(names.contains("SuppressWarnings") && names.contains("Supple") && !names.contains("Supplies"), names.toString());
        EditorFixture.complete(model, EditorFixture.item(model, "SuppressWarnings"));
        // Choosing a type name replaces only the typed prefix and leaves the caret right after it,
        // with no parentheses added.
        assertTrue(editor.text().contains("@SuppressWarnings|\n"), editor.text());

        editor = new EditorFixture("class T {\n  @SuppressWarnings(\"unc|\")\n  void m() {}\n}\n");
        model = editor.model(new RegularProvider());
        // Inside the quotes the prefix "unc" narrows the values to a single token, shown without
        // quotes because the quotes are already in the text.
        assertEquals(List.of("unchecked"), EditorFixture.names(model));
        EditorFixture.complete(model, EditorFixture.item(model, "unchecked"));
        // The caret lands before the closing quote, so the existing quotes are kept rather than
        // doubled.
        assertTrue(editor.text().contains("@SuppressWarnings(\"unchecked|\")"), editor.text());
    }

    @Test
    void elementNamesAreCompletedWithTheirEqualsSign() {
        EditorFixture editor = new EditorFixture("class T {\n  @Deprecated(|)\n  void m() {}\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        // Deprecated's two elements are listed by name, each carrying its " = ", so one completion
        // writes a ready assignment.
        assertEquals(List.of("forRemoval = ", "since = "), EditorFixture.names(model));
        EditorFixture.complete(model, EditorFixture.item(model, "since = "));
        assertTrue(editor.text().contains("@Deprecated(since = |)"), editor.text());

        // an existing "=" (and one space after it) is replaced, the value stays
        editor = new EditorFixture("class T {\n  @Deprecated(si|nce = \"9\")\n  void m() {}\n}\n");
        model = editor.model(new RegularProvider());
        EditorFixture.complete(model, EditorFixture.item(model, "since = "));
        assertTrue(editor.text().contains("@Deprecated(since = |\"9\")"), editor.text());
    }

    @Test
    void compactFormOffersValuesWhereValueIsTheOnlyRequiredElement() {
        // Both of these leave level optional, so a bare value may be written, and the in-scope
        // constant NAME is offered next to the element names.
        String[] offered = { "Only", "Optional" };
        for (String annotation : offered) {
            EditorFixture editor = new EditorFixture(ANNOTATIONS + "class T {\n  static final String NAME = \"n\";\n  @" +
                                                     annotation + "(|)\n  void m() {}\n}\n");
            List<String> names = EditorFixture.names(editor.model(new RegularProvider()));
            assertTrue(names.contains("level = ") && names.contains("value = ") && names.contains("NAME"),
                       annotation + ": " + names);
        }
        EditorFixture editor = new EditorFixture(ANNOTATIONS + "class T {\n  static final String NAME = \"n\";\n  @Both(|)\n  void m() {}\n}\n");
        // Both also requires level, so the compact form is impossible: only the two element names
        // remain and NAME is absent.
        assertEquals(List.of("level = ", "value = "), EditorFixture.names(editor.model(new RegularProvider())));
    }

    @Test
    void valuesComeFromTheProvidersElseFromTheNamesInScope() {
        EditorFixture editor = new EditorFixture("class T {\n  @SuppressWarnings(|)\n  void m() {}\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        // With no prefix, every SuppressWarnings value is listed; the count is pinned at 20, so
        // adding or removing a token changes this assertion.
        assertEquals(20, model.getMatchingItems().size());
        EditorFixture.complete(model, EditorFixture.item(model, "\"unchecked\""));
        // A value chosen outside a string is inserted with its quotes, and the caret follows the
        // closing quote.
        assertTrue(editor.text().contains("@SuppressWarnings(\"unchecked\"|)"), editor.text());

        String field = "class T {\n  static final String NAME = \"n\";\n  @Deprecated(since = ";
        // no provider for Deprecated: nothing inside a string, after it nor past its end ...
        assertEquals(List.of(), EditorFixture.names(new EditorFixture(field + "\"|\")\n  void m() {}\n}\n").model(new RegularProvider())));
        assertEquals(List.of(), EditorFixture.names(new EditorFixture(field + "\"9\"|)\n  void m() {}\n}\n").model(new RegularProvider())));
        // ... and the names in scope outside a string
        List<String> names = EditorFixture.names(new EditorFixture(field + "N|)\n  void m() {}\n}\n").model(new RegularProvider()));
        // Only NAME has to appear here; other names in scope may be offered as well.
        assertTrue(names.contains("NAME"), names.toString());
    }
}
