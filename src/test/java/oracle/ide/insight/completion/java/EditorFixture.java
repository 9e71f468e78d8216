package oracle.ide.insight.completion.java;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.insight.InsightModel;
import oracle.ide.insight.completion.CompletionContext;
import oracle.ide.insight.completion.CompletionModel;
import oracle.ide.insight.completion.CompletionProvider;
import oracle.ide.insight.completion.EditorPaneCompletionSupport;
import oracle.ide.insight.tooltip.DefaultToolTipContext;
import oracle.ide.insight.tooltip.EditorPaneToolTipSupport;
import oracle.ide.insight.tooltip.ToolTipProvider;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.ui.simplestyle.StyledLabel;
import oracle.jdevimpl.java.Context2ParserHelper;

/**
 * A Java file open in an editor, as the host has it when it calls the plug-in: the text is given
 * with "|" where the caret is, and the file is T.java in a folder of its own, the project's source path.
 */
final class EditorFixture {
    final BasicEditorPane editor = new BasicEditorPane();
    final Context context;
    final File dir;

    EditorFixture(String textWithCaret) {
        this(textWithCaret, List.of(), List.of());
    }

    /** The project also has the given class path and javadoc path. */
    EditorFixture(String textWithCaret, List<File> classPath, List<File> javadocPath) {
        int caret = textWithCaret.indexOf('|');
        try {
            dir = Files.createTempDirectory("insight").toFile();
            File file = new File(dir, "T.java");
            URLPath sources = new URLPath();
            sources.add(dir.toURI().toURL());
            context = new Context(new Project(classPath, sources, javadocPath, null));
            context.setProperty(Context2ParserHelper.URL_PROPERTY, file.toURI().toURL());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        editor.setText(textWithCaret.substring(0, caret) + textWithCaret.substring(caret + 1));
        editor.setCaretPosition(caret);
    }

    CompletionContext completionContext(CompletionProvider<?> provider) {
        return new CompletionContext(new EditorPaneCompletionSupport(editor, context), CompletionContext.Invoked.EXPLICIT, provider);
    }

    /** The provider's model at the caret; null where it offers none. */
    @SuppressWarnings("unchecked")
    CompletionModel<JavaItem> model(CompletionProvider<?> provider) {
        return (CompletionModel<JavaItem>) provider.getModel(completionContext(provider));
    }

    /** The names of the items the popup shows, in its order. */
    static List<String> names(CompletionModel<JavaItem> model) {
        List<String> names = new ArrayList<>();
        for (JavaItem item : model.getMatchingItems()) {
            names.add(item.getName());
        }
        return names;
    }

    static JavaItem item(CompletionModel<JavaItem> model, String name) {
        for (JavaItem item : model.getMatchingItems()) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        throw new AssertionError("no item " + name + " in " + names(model));
    }

    /** Completes the item on the event thread, as the host does. */
    static InsightModel.Result complete(CompletionModel<JavaItem> model, JavaItem item) {
        InsightModel.Result[] result = new InsightModel.Result[1];
        try {
            SwingUtilities.invokeAndWait(() -> result[0] = model.complete(item));
        } catch (InterruptedException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        }
        return result[0];
    }

    /** The text, with "|" at the caret. */
    String text() {
        String text = editor.getText();
        int caret = editor.getCaretPosition();
        return text.substring(0, caret) + "|" + text.substring(caret);
    }

    /** The rows of the tooltip at the caret, as its components read. */
    <T> List<String> tooltip(ToolTipProvider<T> provider) {
        List<String> rows = new ArrayList<>();
        List<T> items = provider.getItems(new DefaultToolTipContext(new EditorPaneToolTipSupport(editor, context), false));
        if (items != null) {
            for (T item : items) {
                JComponent component = provider.getComponent(item);
                rows.add(((StyledLabel) component).getText());
            }
        }
        return rows;
    }
}
