/*
 * Checks how providers of annotation element values are looked up and consulted. Providers
 * declared in the test manifest apply only to the annotation they are declared for. A provider
 * registered at run time through InsightProviders is asked for any annotation until it is
 * unregistered. ColorProvider returns two fixed quoted items whatever the context, and it is the
 * provider under test both from the manifest and when registered directly. Results are observed
 * through InsightProviders' lookup lists and through the names RegularProvider's model shows at
 * the caret.
 */
package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.ide.insight.completion.CompletionModel;
import oracle.ide.insight.completion.java.annotations.AnnotationElementValueContext;
import oracle.ide.insight.completion.java.annotations.AnnotationElementValueInsightDataItem;
import oracle.ide.insight.completion.java.annotations.AnnotationElementValueProvider;
import oracle.ide.insight.completion.java.annotations.InsightProviders;
import oracle.ide.insight.completion.java.annotations.SuppressWarningsProvider;

import org.junit.jupiter.api.Test;

/** The test manifest (src/test/resources/META-INF/extension.xml) declares ColorProvider for Paint, then again for SuppressWarnings. */
class AnnotationValueProviderTest {

    /** Offers two colours for whatever annotation it is asked about. */
    public static class ColorProvider implements AnnotationElementValueProvider {
        /**
         * The context is ignored, so every annotation and element gets the same two items; each
         * item passes the quoted literal as its first and third argument and "String" as its
         * second.
         */
        public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext context) {
            return List.of(new AnnotationElementValueInsightDataItem("\"red\"", "String", "\"red\""),
                           new AnnotationElementValueInsightDataItem("\"green\"", "String", "\"green\""));
        }
    }

    @Test
    void manifestProviderIsMadeForItsAnnotationOnly() {
        List<AnnotationElementValueProvider> providers = InsightProviders.getAnnotationElementValueProviders("java.lang.SuppressWarnings");
        // Exactly one provider is returned for SuppressWarnings, although the manifest also names
        // ColorProvider for it, so that later declaration adds nothing.
        assertEquals(1, providers.size(), providers.toString());
        assertTrue(providers.get(0) instanceof SuppressWarningsProvider);
        // Deprecated has no provider, and the lookup gives an empty list rather than null, since
        // size() is called on it.
        assertEquals(0, InsightProviders.getAnnotationElementValueProviders("java.lang.Deprecated").size());
    }

    @Test
    void providerDeclaredForAnotherAnnotationIsNotAskedAndTheFirstDeclarationWins() {
        String paint = "@interface Paint { String value(); }\nclass T {\n  @Paint(\"|\")\n  void m() {}\n}\n";
        EditorFixture editor = new EditorFixture(paint);
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        // Inside the quotes the items are shown without their quotes and sorted, so green comes
        // before red.
        assertEquals(List.of("green", "red"), EditorFixture.names(model));
        EditorFixture.complete(model, EditorFixture.item(model, "red"));
        // Completing inside an existing string inserts only the bare word, before the closing
        // quote.
        assertTrue(editor.text().contains("@Paint(\"red|\")"), editor.text());

        List<String> names = EditorFixture.names(new EditorFixture("class T {\n  @SuppressWarnings(|)\n  void m() {}\n}\n").model(new RegularProvider()));
        // The count matches the one AnnotationCompletionTest expects from SuppressWarnings alone,
        // and red is missing, so ColorProvider's second declaration is never consulted.
        assertEquals(20, names.size(), names.toString());
        assertFalse(names.contains("\"red\""), names.toString());
    }

    @Test
    void registeredProviderIsAskedForEveryAnnotationUntilUnregistered() {
        ColorProvider provider = new ColorProvider();
        String deprecated = "class T {\n  @Deprecated(since = |)\n  void m() {}\n}\n";
        // Registration is held by InsightProviders across tests, so the finally block must
        // unregister or the provider would stay in force for later tests.
        InsightProviders.registerAnnotationElementValueProvider(provider);
        try {
            // x.Y names no annotation in these sources, yet the registered provider is returned
            // for it.
            assertTrue(InsightProviders.getAnnotationElementValueProviders("x.Y").contains(provider));
            // Deprecated has no provider of its own, so the two colours make up the whole list,
            // kept with their quotes because the caret is outside a string.
            assertEquals(List.of("\"green\"", "\"red\""), EditorFixture.names(new EditorFixture(deprecated).model(new RegularProvider())));
        } finally {
            InsightProviders.unregisterAnnotationElementValueProvider(provider);
        }
        assertFalse(InsightProviders.getAnnotationElementValueProviders("x.Y").contains(provider));
        // Once unregistered, the model offers only what it would offer anyway, so no "red" item is
        // left.
        assertFalse(EditorFixture.names(new EditorFixture(deprecated).model(new RegularProvider())).contains("\"red\""));
    }
}
