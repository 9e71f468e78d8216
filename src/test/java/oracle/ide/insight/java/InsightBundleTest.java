/*
 * Checks the plug-in's message bundles. The base InsightBundle and every translation must have the
 * same set of keys, and ResourceBundle must pick each translation for its locale.
 * InsightBundle.get must answer in the JVM's default locale, falling back to English where there
 * is no translation. textsUnder reads two keys through a class loader of its own, because
 * ResourceBundle caches bundles per loader, and a bundle already resolved would not follow a
 * changed default locale.
 */
package oracle.ide.insight.java;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class InsightBundleTest {

    @Test
    void answersInTheDefaultLocaleOfTheJvmAndInEnglishForAnUntranslatedOne() throws Exception {
        assertEquals(List.of("Dokumentation", "Klasse"), textsUnder(Locale.GERMANY));
        assertEquals(List.of("文件", "類別"), textsUnder(Locale.TAIWAN));
        // Dutch has no translation, so the base bundle's English text comes back.
        assertEquals(List.of("Documentation", "class"), textsUnder(new Locale("nl", "NL")));
    }

    @Test
    void eachTranslationHasEveryKeyAndIsChosenForItsLocale() {
        Set<String> keys = keysOf(InsightBundle.contents);
        // The base bundle has 48 keys; keysOf collects them into a TreeSet, so a duplicated key
        // would be counted once.
        assertEquals(48, keys.size());
        Map<String, Object[][]> translations = new LinkedHashMap<>();
        translations.put("de", InsightBundle_de.contents);
        translations.put("es", InsightBundle_es.contents);
        translations.put("fr", InsightBundle_fr.contents);
        translations.put("it", InsightBundle_it.contents);
        translations.put("ja", InsightBundle_ja.contents);
        translations.put("ko", InsightBundle_ko.contents);
        translations.put("pt-BR", InsightBundle_pt_BR.contents);
        translations.put("zh-CN", InsightBundle_zh_CN.contents);
        translations.put("zh-TW", InsightBundle_zh_TW.contents);
        for (Map.Entry<String, Object[][]> translation : translations.entrySet()) {
            // The key sets must match in both directions: a missing key or an extra key fails the
            // test, which names the locale.
            assertEquals(keys, keysOf(translation.getValue()), translation.getKey());
            ResourceBundle chosen = ResourceBundle.getBundle(InsightBundle.class.getName(),
                                                             Locale.forLanguageTag(translation.getKey()));
            // The language tag becomes the class suffix, so pt-BR must resolve to
            // InsightBundle_pt_BR.
            assertEquals("InsightBundle_" + translation.getKey().replace('-', '_'), chosen.getClass().getSimpleName());
        }
    }

    /**
     * The plug-in's bundle as a JVM started in the given default locale first loads it: a class
     * loader of its own, so that the bundle is looked up afresh.
     */
    private static List<String> textsUnder(Locale locale) throws Exception {
        // The default locale is process-wide, so it is restored in finally even if loading or
        // invoking fails.
        Locale saved = Locale.getDefault();
        URL classes = InsightBundle.class.getProtectionDomain().getCodeSource().getLocation();
        // The loader sees only the location holding InsightBundle and delegates to the platform
        // loader, not to the test's loader, so InsightBundle and its bundles are loaded again by
        // this loader.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { classes }, ClassLoader.getPlatformClassLoader())) {
            // Set before the class is loaded and get is called, so the fresh lookup happens under
            // this locale.
            Locale.setDefault(locale);
            Class<?> bundle = loader.loadClass(InsightBundle.class.getName());
            List<String> texts = new ArrayList<>();
            for (String key : new String[] { "POPUP_DOCUMENTATION_TAB_NAME", "INSIGHT_CLASS_TYPE" }) {
                // get is called through reflection because the class from the new loader is a
                // different class from the InsightBundle compiled with this test.
                texts.add((String) bundle.getMethod("get", String.class).invoke(null, key));
            }
            return texts;
        } finally {
            Locale.setDefault(saved);
        }
    }

    private static Set<String> keysOf(Object[][] contents) {
        Set<String> keys = new TreeSet<>();
        for (Object[] row : contents) {
            keys.add((String) row[0]);
        }
        return keys;
    }
}
