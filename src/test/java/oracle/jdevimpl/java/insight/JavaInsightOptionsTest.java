/*
 * Checks that options changed through one JavaInsightOptions are written to the shared
 * preferences, so a second instance over the same preferences reads them back, while options left
 * alone keep their defaults.
 */
package oracle.jdevimpl.java.insight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.ide.config.Preferences;
import oracle.javatools.data.HashStructure;

import org.junit.jupiter.api.Test;

class JavaInsightOptionsTest {

    @Test
    void changedOptionIsKeptAndOthersKeepTheirDefaults() {
        JavaInsightOptions options = JavaInsightOptions.getInstance(Preferences.getPreferences());
        options.setShowImportedClasses(false);
        options.setShowMethodDefinitions(false);
        try {
            JavaInsightOptions again = JavaInsightOptions.getInstance(Preferences.getPreferences());
            assertFalse(again.getShowImportedClasses());
            assertFalse(again.getShowMethodDefinitions());
            HashStructure stored = Preferences.getPreferences().getProperties()
                .getOrCreateHashStructure(JavaInsightOptions.KEY_SETTINGS);
            // The setter stores the option as the string "false" in the settings structure under
            // KEY_SETTINGS, not only in the options object.
            assertEquals("false", stored.getString("showMethodDefinitons"));

            assertFalse(again.getShowTopLevelPackages());
            assertFalse(again.getShowDefiningClass());
            assertTrue(again.getAutoImport());
            assertTrue(again.getBoldDeclaredMembers());
            assertTrue(again.getImplementMethods());
        } finally {
            // Both options are set back to true because the preferences object is one static
            // instance, shared by every test in the JVM.
            options.setShowImportedClasses(true);
            options.setShowMethodDefinitions(true);
        }
    }
}
