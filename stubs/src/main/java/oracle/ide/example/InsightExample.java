// The example start: does the host IDE's part (an editor on a file, the insight calls) and prints what the user would see.
package oracle.ide.example;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.config.Preferences;
import oracle.ide.insight.InsightModel;
import oracle.ide.insight.completion.CompletionContext;
import oracle.ide.insight.completion.CompletionModel;
import oracle.ide.insight.completion.CompletionProvider;
import oracle.ide.insight.completion.EditorPaneCompletionSupport;
import oracle.ide.insight.completion.java.DeclarationProvider;
import oracle.ide.insight.completion.java.JavaInsightMigrator;
import oracle.ide.insight.completion.java.JavaInsightOptionsPanel;
import oracle.ide.insight.completion.java.JavaItem;
import oracle.ide.insight.completion.java.RegularProvider;
import oracle.ide.insight.completion.ui.DefaultInsightViewCustomizer;
import oracle.ide.insight.completion.ui.InsightCellRenderer;
import oracle.ide.insight.completion.ui.TabbedDetailView;
import oracle.ide.insight.tooltip.DefaultToolTipContext;
import oracle.ide.insight.tooltip.EditorPaneToolTipSupport;
import oracle.ide.insight.tooltip.ToolTipProvider;
import oracle.ide.insight.tooltip.java.AnnotationParameterProvider;
import oracle.ide.insight.tooltip.java.ParameterProvider;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.ide.panels.TraversableContext;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.ui.AttributedStringBuilder;
import oracle.javatools.ui.simplestyle.StyledLabel;
import oracle.jdevimpl.java.Context2ParserHelper;
import oracle.jdevimpl.java.insight.JavaInsightOptions;

/**
 * Stands in for the host IDE: opens a Java file in an editor with the caret at LINE:COLUMN, asks the
 * plug-in's provider for completion or a tooltip as the host would, prints the list (default item
 * marked "*") or the tooltip rows, and completes the items named after the caret, printing the
 * resulting text with the caret as "|". Kinds: complete, declare, parameters, annotation, popup;
 * "options" shows the options page, "migrate DIR" migrates the settings of an older settings folder.
 */
public final class InsightExample {
    private final BasicEditorPane editor = new BasicEditorPane();
    private final Context context;

    private InsightExample(File file, int offset, List<File> classPath, List<File> javadocPath) throws Exception {
        editor.setText(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        URLPath sources = new URLPath();
        sources.add(sourceRoot(file, editor.getText()).toURI().toURL());
        context = new Context(new Project(classPath, sources, javadocPath, null));
        context.setProperty(Context2ParserHelper.URL_PROPERTY, file.toURI().toURL());
        editor.setCaretPosition(offset);
    }

    /** The source root of the file: its folder less the folders of its package clause. */
    private static File sourceRoot(File file, String text) {
        File root = file.getAbsoluteFile().getParentFile();
        Matcher pkg = Pattern.compile("(?m)^\\s*package\\s+([\\w.]+)\\s*;").matcher(text);
        if (pkg.find()) {
            for (int i = pkg.group(1).split("\\.").length; i > 0; i--) {
                root = root.getParentFile();
            }
        }
        return root;
    }

    /** The path given after the option (separated by the path separator), taken out of the arguments; empty when not given. */
    private static List<File> path(List<String> rest, String option) {
        List<File> path = new ArrayList<>();
        int at = rest.indexOf(option);
        if (at >= 0) {
            for (String entry : rest.get(at + 1).split(File.pathSeparator)) {
                path.add(new File(entry));
            }
            rest.subList(at, at + 2).clear();
        }
        return path;
    }

    public static void main(String[] args) throws Exception {
        List<String> rest = new ArrayList<>(Arrays.asList(args));
        List<File> classPath = path(rest, "--cp");
        List<File> javadocPath = path(rest, "--doc");
        String kind = rest.isEmpty() ? "" : rest.remove(0);
        if (kind.equals("options")) {
            showOptions();
            return;
        }
        if (kind.equals("migrate") && !rest.isEmpty()) {
            System.out.println("migrated: " + new JavaInsightMigrator().migrate(new File(rest.get(0))));
            printOptions();
            return;
        }
        if (rest.size() < 2) {
            System.err.println("usage: InsightExample complete|declare|parameters|annotation|popup FILE LINE:COLUMN [ITEM...] [--cp PATH] [--doc PATH]");
            System.err.println("       InsightExample options | migrate SETTINGS_DIR");
            System.exit(2);
        }
        File file = new File(rest.remove(0));
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        InsightExample example = new InsightExample(file, offset(text, rest.remove(0)), classPath, javadocPath);
        switch (kind) {
        case "complete":
            example.complete(new RegularProvider(), rest);
            break;
        case "declare":
            example.complete(new DeclarationProvider(), rest);
            break;
        case "parameters":
            example.tooltip(new ParameterProvider());
            break;
        case "annotation":
            example.tooltip(new AnnotationParameterProvider());
            break;
        case "popup":
            example.popup(new RegularProvider());
            break;
        default:
            System.err.println("unknown kind: " + kind);
            System.exit(2);
        }
        System.exit(0);
    }

    /** The offset of a 1-based LINE:COLUMN. */
    private static int offset(String text, String position) {
        String[] parts = position.split(":");
        int line = Integer.parseInt(parts[0]);
        int offset = 0;
        for (int i = 1; i < line; i++) {
            offset = text.indexOf('\n', offset) + 1;
        }
        return offset + Integer.parseInt(parts[1]) - 1;
    }

    private CompletionContext newCompletionContext(CompletionProvider provider) {
        return new CompletionContext(new EditorPaneCompletionSupport(editor, context), CompletionContext.Invoked.EXPLICIT, provider);
    }

    /** Lists the items, then completes each named item in turn, asking again after a RETRIGGER. */
    private void complete(CompletionProvider provider, List<String> picks) throws Exception {
        InsightModel model = (InsightModel) provider.getModel(newCompletionContext(provider));
        for (int i = 0; ; i++) {
            if (model == null) {
                System.out.println("(no completion here)");
                return;
            }
            List<JavaItem> items = ((CompletionModel<JavaItem>) model).getMatchingItems();
            print(provider, model, items);
            if (i >= picks.size()) {
                return;
            }
            JavaItem item = pick(items, picks.get(i));
            if (item == null) {
                System.out.println("no item " + picks.get(i));
                return;
            }
            InsightModel chosen = model;
            InsightModel.Result[] result = new InsightModel.Result[1];
            SwingUtilities.invokeAndWait(() -> result[0] = ((CompletionModel<JavaItem>) chosen).complete(item));
            System.out.println("completed " + item.getName() + ": " + result[0]);
            System.out.println(textWithCaret());
            if (result[0] != InsightModel.Result.RETRIGGER) {
                return;
            }
            model = (InsightModel) provider.getModel(newCompletionContext(provider));
        }
    }

    private void print(CompletionProvider provider, InsightModel model, List<JavaItem> items) throws Exception {
        CompletionModel<JavaItem> completion = (CompletionModel<JavaItem>) model;
        JavaItem defaultItem = completion.getDefaultItem();
        DefaultInsightViewCustomizer customizer = new DefaultInsightViewCustomizer(() -> { });
        provider.customizeView(customizer);
        InsightCellRenderer renderer = customizer.getRenderer();
        JList<JavaItem> list = new JList<>();
        System.out.println(items.size() + " items" + (provider.isExactMatch(model) ? " (exact match)" : "") + ":");
        for (int i = 0; i < items.size(); i++) {
            JavaItem item = items.get(i);
            int index = i;
            SwingUtilities.invokeAndWait(() -> renderer.getListCellRendererComponent(list, item, index, false, false));
            String type = renderer.getDescription() == null ? "" : AttributedStringBuilder.toString(renderer.getDescription());
            System.out.printf("%s%3d  %-40s %s%n", item == defaultItem ? "*" : " ", i + 1,
                              AttributedStringBuilder.toString(renderer.getAttributedText()), type);
        }
    }

    /** An item by its number in the list, else by its name. */
    private static JavaItem pick(List<JavaItem> items, String pick) {
        if (pick.matches("\\d+")) {
            int index = Integer.parseInt(pick) - 1;
            return index >= 0 && index < items.size() ? items.get(index) : null;
        }
        for (JavaItem item : items) {
            if (item.getName().equals(pick)) {
                return item;
            }
        }
        return null;
    }

    private String textWithCaret() {
        String text = editor.getText();
        int caret = editor.getCaretPosition();
        return "----\n" + text.substring(0, caret) + "|" + text.substring(caret) + "\n----";
    }

    /** Prints the tooltip rows, as the tooltip's component shows them. */
    private <T> void tooltip(ToolTipProvider<T> provider) {
        List<T> rows = provider.getItems(new DefaultToolTipContext(new EditorPaneToolTipSupport(editor, context), false));
        if (rows == null || rows.isEmpty()) {
            System.out.println("(no tooltip here)");
            return;
        }
        for (T row : rows) {
            JComponent component = provider.getComponent(row);
            System.out.println(component instanceof StyledLabel ? ((StyledLabel) component).getText() : component);
        }
    }

    /** Shows the popup as the host does: the list, its options strip and the detail of the selected item. */
    private void popup(CompletionProvider provider) throws Exception {
        InsightModel model = (InsightModel) provider.getModel(newCompletionContext(provider));
        if (model == null || GraphicsEnvironment.isHeadless()) {
            System.out.println(model == null ? "(no completion here)" : "(no display: the popup needs one)");
            return;
        }
        // The options page, among the Java code editor's settings; the strip's "More..." opens it.
        Ide.getSettings().addPage(new String[] { "ceditor", "ceditor-java" }, JavaInsightOptionsPanel::new);
        JList<JavaItem> list = new JList<>();
        DefaultInsightViewCustomizer customizer = new DefaultInsightViewCustomizer(() -> list.setListData(
            ((CompletionModel<JavaItem>) provider.getModel(newCompletionContext(provider)))
                .getMatchingItems().toArray(new JavaItem[0])));
        provider.customizeView(customizer);
        list.setListData(((CompletionModel<JavaItem>) model).getMatchingItems().toArray(new JavaItem[0]));
        list.setCellRenderer(customizer.getRenderer());
        list.setBackground(customizer.getRegularBackground());
        TabbedDetailView detailView = (TabbedDetailView) customizer.getDetailView();
        JComponent detail = detailView.getDetailComponent();
        list.addListSelectionListener(e -> detailView.showItem(list.getSelectedValue(), context));
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame("Code Insight");
            JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(list), detail);
            frame.getContentPane().add(split, BorderLayout.CENTER);
            if (customizer.getOptions() != null) {
                frame.getContentPane().add(customizer.getOptions(), BorderLayout.SOUTH);
            }
            frame.setSize(800, 400);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setVisible(true);
            list.setSelectedIndex(0);
        });
        Thread.currentThread().join();
    }

    /** Shows the options page over the preferences; OK stores the choices and prints the options. */
    private static void showOptions() throws Exception {
        if (GraphicsEnvironment.isHeadless()) {
            System.out.println("(no display: the options page needs one)");
            printOptions();
            return;
        }
        TraversableContext traversable = new TraversableContext(Preferences.getPreferences());
        JavaInsightOptionsPanel panel = new JavaInsightOptionsPanel();
        SwingUtilities.invokeAndWait(() -> {
            JDialog dialog = new JDialog((JFrame) null, "Java Code Insight", true);
            panel.onEntry(traversable);
            JButton ok = new JButton("OK");
            ok.addActionListener(e -> {
                try {
                    panel.onExit(traversable);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
                dialog.dispose();
            });
            dialog.getContentPane().add(panel, BorderLayout.CENTER);
            dialog.getContentPane().add(ok, BorderLayout.SOUTH);
            dialog.pack();
            dialog.setVisible(true);
        });
        printOptions();
        System.exit(0);
    }

    private static void printOptions() {
        JavaInsightOptions options = JavaInsightOptions.getInstance(Preferences.getPreferences());
        System.out.println("boldDeclaredMembers=" + options.getBoldDeclaredMembers()
            + " italicLocalVariables=" + options.getItalicLocalVariables()
            + " showTopLevelPackages=" + options.getShowTopLevelPackages()
            + " showImportedClasses=" + options.getShowImportedClasses()
            + " showObjectMethods=" + options.getShowObjectMethods()
            + " showDefiningClass=" + options.getShowDefiningClass()
            + " autoImport=" + options.getAutoImport()
            + " showDeprecated=" + options.getShowDeprecated()
            + " strikethruDeprecated=" + options.getStrikethruDeprecated()
            + " showAccessIcons=" + options.getShowAccessIcons()
            + " insertParameterValues=" + options.getInsertParameterValues()
            + " showMethodDefinitions=" + options.getShowMethodDefinitions()
            + " implementMethods=" + options.getImplementMethods());
    }
}
