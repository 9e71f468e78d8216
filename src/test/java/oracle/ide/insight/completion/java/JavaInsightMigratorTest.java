/*
 * Tests that migrating from an older settings folder copies the Java insight options and leaves
 * every other entry of its preferences.xml behind. The current value under the insight key is
 * saved before the run and put back afterwards, so later tests in the same run see the earlier
 * options.
 */
package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import oracle.ide.config.Preferences;
import oracle.javatools.data.HashStructure;
import oracle.jdevimpl.java.insight.JavaInsightOptions;

import org.junit.jupiter.api.Test;

class JavaInsightMigratorTest {

    @Test
    void copiesTheInsightOptionsOfAnOlderSettingsFolderAndNothingElse() throws Exception {
        // A temporary folder holds the older preferences.xml that is read.
        File folder = Files.createTempDirectory("settings").toFile();
        // Two insight options are written as false, together with an unrelated hash that must not
        // be copied.
        Files.writeString(new File(folder, "preferences.xml").toPath(),
                          "<preferences>\n"
                          + "  <hash key=\"JavaInsightOptions\">\n"
                          + "    <value key=\"showObjectMethodsOption\">false</value>\n"
                          + "    <value key=\"showMethodDefinitons\">false</value>\n"
                          + "  </hash>\n"
                          + "  <hash key=\"OtherOptions\"><value key=\"x\">1</value></hash>\n"
                          + "</preferences>\n");
        HashStructure preferences = Preferences.getPreferences().getProperties();
        // The value in place before migration is kept so that the finally block can restore it.
        Object before = preferences.getObject(JavaInsightOptions.KEY_SETTINGS);
        try {
            assertTrue(new JavaInsightMigrator().migrate(folder));
            JavaInsightOptions options = JavaInsightOptions.getInstance(Preferences.getPreferences());
            assertFalse(options.getShowObjectMethods());
            assertFalse(options.getShowMethodDefinitions());
            // An option absent from the file still reads true after migration.
            assertTrue(options.getShowImportedClasses());
            // The unrelated hash is not copied into the current preferences.
            assertNull(preferences.getObject("OtherOptions"));
        } finally {
            preferences.putObject(JavaInsightOptions.KEY_SETTINGS, before);
        }
    }
}
