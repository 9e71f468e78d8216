/*
 * Tests the Java insight options page, built from JCheckBoxes that are found by their label text.
 * One case switches the imported-classes box off through the page and sees the next completion
 * change, then restores the option. The other checks, for each row of BOXES, that the page shows
 * the stored value on entry and writes it back on exit without touching any other option. Each row
 * gets its own empty storage so that one row's values cannot leak into the next.
 */
package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import javax.swing.JCheckBox;

import oracle.ide.config.Preferences;
import oracle.ide.insight.java.InsightBundle;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.javatools.data.HashStructure;
import oracle.jdevimpl.java.insight.JavaInsightOptions;

import org.junit.jupiter.api.Test;

class OptionsPageTest {

    @Test
    void importedClassesSwitchedOffOnThePageLeaveTheNextCompletion() throws TraversalException {
        // This context works on the IDE's shared preferences, which is why the option is reset in
        // the finally block below.
        TraversableContext settings = new TraversableContext(Preferences.getPreferences());
        JavaInsightOptionsPanel page = new JavaInsightOptionsPanel();
        page.onEntry(settings);
        // The bundle label contains an "&" mnemonic marker, which the check box text does not
        // show.
        JCheckBox importedClasses = checkBox(page, InsightBundle.get("LABEL_INSIGHT_SHOW_CLASSES").replace("&", ""));
        assertTrue(importedClasses.isSelected());
        importedClasses.setSelected(false);
        // onExit writes the unchecked box into the preferences.
        page.onExit(settings);
        String text = "import java.util.List;\nclass T {\n  void m() {\n    Lis|\n  }\n}\n";
        try {
            // With the option off, List is not offered even though it is imported.
            assertFalse(EditorFixture.names(new EditorFixture(text).model(new RegularProvider())).contains("List"));
        } finally {
            JavaInsightOptions.getInstance(Preferences.getPreferences()).setShowImportedClasses(true);
        }
        // Once the option is restored, List is offered again.
        assertTrue(EditorFixture.names(new EditorFixture(text).model(new RegularProvider())).contains("List"));
    }

    /** Each check box's label key, and the option it shows: its getter and setter. */
    private static final Object[][] BOXES = {
        { "LABEL_INSIGHT_BOLD_DECLARED", (Get) JavaInsightOptions::getBoldDeclaredMembers, (Put) JavaInsightOptions::setBoldDeclaredMembers },
        { "LABEL_INSIGHT_ITALIC_VARIABLES", (Get) JavaInsightOptions::getItalicLocalVariables, (Put) JavaInsightOptions::setItalicLocalVariables },
        { "LABEL_INSIGHT_SHOW_PACKAGES", (Get) JavaInsightOptions::getShowTopLevelPackages, (Put) JavaInsightOptions::setShowTopLevelPackages },
        { "LABEL_INSIGHT_SHOW_CLASSES", (Get) JavaInsightOptions::getShowImportedClasses, (Put) JavaInsightOptions::setShowImportedClasses },
        { "LABEL_INSIGHT_SHOW_OBJECT", (Get) JavaInsightOptions::getShowObjectMethods, (Put) JavaInsightOptions::setShowObjectMethods },
        { "LABEL_INSIGHT_SHOW_DEFINING", (Get) JavaInsightOptions::getShowDefiningClass, (Put) JavaInsightOptions::setShowDefiningClass },
        { "LABEL_INSIGHT_IMPORT_FQC", (Get) JavaInsightOptions::getAutoImport, (Put) JavaInsightOptions::setAutoImport },
        { "LABEL_INSIGHT_SHOW_DEPRECATED", (Get) JavaInsightOptions::getShowDeprecated, (Put) JavaInsightOptions::setShowDeprecated },
        { "LABEL_INSIGHT_STRIKETHRU_DEPRECATED", (Get) JavaInsightOptions::getStrikethruDeprecated, (Put) JavaInsightOptions::setStrikethruDeprecated },
        { "LABEL_INSIGHT_SHOW_ACCESS_ICONS", (Get) JavaInsightOptions::getShowAccessIcons, (Put) JavaInsightOptions::setShowAccessIcons },
        { "LABEL_INSIGHT_INSERT_PARAMETER_VALUES", (Get) JavaInsightOptions::getInsertParameterValues, (Put) JavaInsightOptions::setInsertParameterValues },
        { "LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS", (Get) JavaInsightOptions::getShowMethodDefinitions, (Put) JavaInsightOptions::setShowMethodDefinitions },
        { "LABEL_INSIGHT_COMPLETE_METHODS", (Get) JavaInsightOptions::getImplementMethods, (Put) JavaInsightOptions::setImplementMethods },
    };

    /**
     * The getter as a Predicate, so that test returns the option's value.
     */
    interface Get extends Predicate<JavaInsightOptions> { }

    /**
     * The setter as a BiConsumer of options and value.
     */
    interface Put extends BiConsumer<JavaInsightOptions, Boolean> { }

    @Test
    void eachBoxShowsAndStoresItsOwnOptionOnly() throws TraversalException {
        // A new options object supplies each option's default value.
        JavaInsightOptions defaults = new JavaInsightOptions();
        JavaInsightOptionsPanel page = new JavaInsightOptionsPanel();
        // The page has exactly one check box for each row.
        assertEquals(BOXES.length, checkBoxes(page).size());
        for (Object[] box : BOXES) {
            // A new empty HashStructure per row means every other option reads its default.
            HashStructure settings = HashStructure.newInstance();
            TraversableContext context = new TraversableContext(() -> settings);
            JavaInsightOptions stored = JavaInsightOptions.getInstance(context.getPropertyStorage());
            // changed is the opposite of the default, so a box showing it must have read the
            // stored value. For a default of true, changed is false.
            boolean changed = !((Get) box[1]).test(defaults);
            ((Put) box[2]).accept(stored, changed);
            // Before entry, the row's option is stored as changed. Once the page shows it, storage
            // is flipped back to !changed, so only the page's own write in onExit can restore
            // changed.
            page.onEntry(context);
            for (Object[] other : BOXES) {
                // The row's own box must show changed, and every other box its default.
                assertEquals(other == box ? changed : ((Get) other[1]).test(defaults), checkBox(page, label(other)).isSelected(),
                             box[0] + " shown on " + other[0]);
            }
            ((Put) box[2]).accept(stored, !changed);
            // onExit must write the box's state, changed, over the flipped stored value.
            page.onExit(context);
            for (Object[] other : BOXES) {
                // Storage must hold changed for this row's option and the default for every other
                // option.
                assertEquals(other == box ? changed : ((Get) other[1]).test(defaults), ((Get) other[1]).test(stored),
                             box[0] + " stored in " + other[0]);
            }
        }
    }

    /**
     * Looks up the row's label in the bundle and removes the "&" mnemonic marker.
     */
    private static String label(Object[] box) {
        return InsightBundle.get((String) box[0]).replace("&", "");
    }

    /**
     * Returns the first check box whose text equals the given text, searching the whole component
     * tree. It throws an AssertionError when no box matches, so the test fails with the label
     * named.
     */
    static JCheckBox checkBox(Container page, String text) {
        for (JCheckBox box : checkBoxes(page)) {
            if (box.getText().equals(text)) {
                return box;
            }
        }
        throw new AssertionError("no check box " + text);
    }

    /**
     * Collects check boxes depth first, in component order. A JCheckBox is itself a Container, so
     * it is tested first and its children are not searched.
     */
    static List<JCheckBox> checkBoxes(Container container) {
        List<JCheckBox> boxes = new ArrayList<>();
        for (Component child : container.getComponents()) {
            if (child instanceof JCheckBox) {
                boxes.add((JCheckBox) child);
            } else if (child instanceof Container) {
                boxes.addAll(checkBoxes((Container) child));
            }
        }
        return boxes;
    }
}
