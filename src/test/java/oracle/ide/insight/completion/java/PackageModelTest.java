/*
 * Drives package-name completion through EditorFixture. The text holds a "|" for the caret, and
 * the fixture builds a model from a RegularProvider. The first test reads the offered names,
 * applies an item and compares the edited text. The second test shows the update path: after
 * typing into the editor, updateModel gets the old model and a fresh completion context, and its
 * result replaces the model.
 */
package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.SwingUtilities;

import oracle.ide.insight.InsightModel;
import oracle.ide.insight.completion.CompletionModel;

import org.junit.jupiter.api.Test;

class PackageModelTest {

    @Test
    void completesAPackageName() {
        EditorFixture editor = new EditorFixture("package java.ut|\n\nclass T {\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        assertEquals(List.of("util"), EditorFixture.names(model));
        assertEquals(InsightModel.Result.DONE, EditorFixture.complete(model, EditorFixture.item(model, "util")));
        assertEquals("package java.util|\n\nclass T {\n}\n", editor.text());
    }

    @Test
    void typingNarrowsThePackages() throws Exception {
        EditorFixture editor = new EditorFixture("package java.|\n\nclass T {\n}\n");
        RegularProvider provider = new RegularProvider();
        CompletionModel<JavaItem> model = editor.model(provider);
        for (JavaItem item : model.getMatchingItems()) {
            // The third argument is the item's name, so a failure reports which offered entry had
            // another item type.
            assertEquals(9, item.getItemType(), item.getName());
        }
        // The edit runs on the event thread, and invokeAndWait blocks until it is done, so the
        // context built on the next line already sees "java.ut".
        SwingUtilities.invokeAndWait(() -> editor.editor.replaceSelection("ut"));
        model = provider.updateModel(editor.completionContext(provider), (AbstractModel) model);
        assertEquals(List.of("util"), EditorFixture.names(model));
    }
}
