/*
 * Checks the popup side of Java completion: how a JavaCellRenderer styles each row, what the
 * tabbed detail view shows, and what the options strip stores and does. Each test gets its
 * customizer from customizedView, which hands a DefaultInsightViewCustomizer to the shared
 * RegularProvider, so the renderer, the detail view and the options all come from the provider.
 * The options test and the detail-tab test change settings held by JavaInsightOptions. They put
 * the settings back in finally blocks, so a failed assertion does not leave the change behind for
 * later tests.
 */
package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.font.TextAttribute;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.AttributedCharacterIterator;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.tools.ToolProvider;

import oracle.ide.config.Preferences;
import oracle.ide.insight.completion.CompletionModel;
import oracle.ide.insight.completion.ui.CodeDetailView;
import oracle.ide.insight.completion.ui.DefaultInsightViewCustomizer;
import oracle.ide.insight.completion.ui.TabbedDetailView;
import oracle.ide.insight.java.InsightBundle;
import oracle.jdevimpl.java.insight.JavaInsightOptions;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PopupViewTest {
    private final RegularProvider provider = new RegularProvider();
    /**
     * Counts runs of the callback given to each customizer; the checkbox test expects exactly one
     * run for one click.
     */
    private int updates;

    private DefaultInsightViewCustomizer customizedView() {
        // Each run of the callback adds one to updates, which is how the options test sees that a
        // click asked for a refresh.
        DefaultInsightViewCustomizer customizer = new DefaultInsightViewCustomizer(() -> updates++);
        provider.customizeView(customizer);
        return customizer;
    }

    @Test
    void popupShowsStyledRowsAndTheDocumentationAndCodeOfASourceMethod() throws Exception {
        EditorFixture editor = new EditorFixture("class T {\n  /** Counts the things. */\n  int count(int n) { return n; }\n"
                                                 + "  @Deprecated void old() {}\n  void m() {\n    this.|\n  }\n}\n");
        CompletionModel<JavaItem> model = editor.model(provider);
        DefaultInsightViewCustomizer customizer = customizedView();
        // The cast relies on the provider having set a JavaCellRenderer on the customizer.
        JavaCellRenderer renderer = (JavaCellRenderer) customizer.getRenderer();

        // Each render result is read through the iterator's first character, so these checks see
        // the attributes at the start of the name.
        AttributedCharacterIterator count = render(renderer, EditorFixture.item(model, "count"), false);
        assertEquals(TextAttribute.WEIGHT_BOLD, count.getAttribute(TextAttribute.WEIGHT));
        assertNull(count.getAttribute(TextAttribute.STRIKETHROUGH));
        AttributedCharacterIterator old = render(renderer, EditorFixture.item(model, "old"), false);
        // The @Deprecated method is struck through.
        assertEquals(TextAttribute.STRIKETHROUGH_ON, old.getAttribute(TextAttribute.STRIKETHROUGH));
        // hashCode is not declared in T's source, and it gets no weight attribute at all rather
        // than a non-bold one.
        assertNull(render(renderer, EditorFixture.item(model, "hashCode"), false).getAttribute(TextAttribute.WEIGHT));

        TabbedDetailView detail = (TabbedDetailView) customizer.getDetailView();
        JTabbedPane tabs = (JTabbedPane) detail.getDetailComponent();
        // The documentation tab is index 0 and the code tab is index 1; the shownText calls below
        // rely on this order.
        assertEquals(List.of(InsightBundle.get("POPUP_DOCUMENTATION_TAB_NAME"), InsightBundle.get("POPUP_CODE_TAB_NAME")),
                     List.of(tabs.getTitleAt(0), tabs.getTitleAt(1)));
        // After showItem, tab 1 holds exactly the method's source line once trimmed, and tab 0
        // holds its doc comment text.
        detail.showItem(EditorFixture.item(model, "count"), editor.context);
        assertTrue(shownText(tabs, 0).contains("Counts the things."), shownText(tabs, 0));
        assertEquals("int count(int n) { return n; }", shownText(tabs, 1));
    }

    @Test
    void documentationOfACompiledMethodComesFromItsJavadocOnTheProjectsPath(@TempDir Path dir) throws Exception {
        // Builds a small library under the JUnit temporary folder: one source file that is then
        // compiled into classes and documented into docs.
        Path source = Files.writeString(Files.createDirectories(dir.resolve("src/lib")).resolve("Greeter.java"),
                                        "package lib;\npublic class Greeter {\n"
                                        + "  /** Says hello to the given name. */\n  public String greet(String name) { return name; }\n}\n");
        File classes = dir.resolve("classes").toFile();
        File docs = dir.resolve("docs").toFile();
        // Both tools return 0 on success, so a nonzero result here means the setup failed, not the
        // code under test.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), source.toString()));
        // -Xdoclint:none stops javadoc from failing on doc-comment checks, and -quiet cuts its
        // progress output.
        assertEquals(0, ToolProvider.getSystemDocumentationTool().run(null, null, null, "-quiet", "-Xdoclint:none", "-d", docs.getPath(), source.toString()));
        // The fixture is given only the class folder and the generated javadoc folder, not the
        // source, so the text checked below has to come from the HTML docs.
        EditorFixture editor = new EditorFixture("class T {\n  void m(lib.Greeter g) {\n    g.|\n  }\n}\n", List.of(classes), List.of(docs));
        String html = EditorFixture.item(editor.model(provider), "greet").getContentProvider(editor.context).getHtml();
        assertTrue(html.contains("Says hello to the given name."), html);
    }

    @Test
    void keywordsAreBoldAndBlueAndMethodDefinitionRowsGrey() throws Exception {
        JavaCellRenderer renderer = (JavaCellRenderer) customizedView().getRenderer();
        // A lone "i" inside a method body is a place where the keyword if is offered.
        EditorFixture block = new EditorFixture("class T {\n  void m() {\n    i|\n  }\n}\n");
        JavaItem ifItem = EditorFixture.item(block.model(provider), "if");
        AttributedCharacterIterator keyword = render(renderer, ifItem, false);
        assertEquals(TextAttribute.WEIGHT_BOLD, keyword.getAttribute(TextAttribute.WEIGHT));
        // Keyword rows are drawn with the RGB foreground 0, 99, 148.
        assertEquals(new Color(0, 99, 148), keyword.getAttribute(TextAttribute.FOREGROUND));

        EditorFixture call = new EditorFixture("class T {\n  int f(int count) { return 0; }\n"
                                               + "  void m(int k) {\n    f(|k);\n  }\n}\n");
        // With the caret just after "f(", the first matching item is the definition row for f,
        // whose group is 20.
        JavaItem definition = call.model(provider).getMatchingItems().get(0);
        assertEquals(20, definition.getGroup());
        AttributedCharacterIterator grey = render(renderer, definition, false);
        assertEquals(new Color(70, 70, 70), grey.getAttribute(TextAttribute.FOREGROUND));
        // getBackground is read after each render, so it reflects the last call: grey 220 for the
        // unselected row, and the JList's selection background once selected is true.
        assertEquals(new Color(220, 220, 220), renderer.getBackground());
        render(renderer, definition, true);
        assertEquals(new JList<>().getSelectionBackground(), renderer.getBackground());
    }

    @Test
    void optionsStripStoresTheMethodDefinitionsChoiceAndOpensTheOptionsPage() throws Exception {
        JavaInsightOptions options = JavaInsightOptions.getInstance(Preferences.getPreferences());
        DefaultInsightViewCustomizer customizer = customizedView();
        List<Component> strip = components(customizer.getOptions());
        // components walks the whole strip. The first checkbox is taken here and the first button
        // below, so any second control of either kind goes unchecked.
        JCheckBox methodDefinitions = (JCheckBox) strip.stream().filter(c -> c instanceof JCheckBox).findFirst().get();
        assertEquals(InsightBundle.get("LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS"), methodDefinitions.getText());
        // The option starts on. The click turns it off, stores false in JavaInsightOptions and
        // runs the update callback once.
        assertTrue(methodDefinitions.isSelected());
        try {
            methodDefinitions.doClick();
            assertFalse(options.getShowMethodDefinitions());
            assertEquals(1, updates);
        } finally {
            // Turns the option back on even if an assertion fails, so later tests see it enabled.
            options.setShowMethodDefinitions(true);
        }

        JButton more = (JButton) strip.stream().filter(c -> c instanceof JButton).findFirst().get();
        assertEquals(InsightBundle.get("POPUP_OPTION_MORE"), more.getText());
        // The More button's action is observed through what it prints. Standard out is swapped for
        // a buffer during the click and restored in finally, even if the click throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            more.doClick();
        } finally {
            System.setOut(out);
        }
        String opened = printed.toString().trim();
        // Only the start and the end of the message are fixed; the page path between them is left
        // open.
        assertTrue(opened.startsWith("The settings dialog would open at page ceditor/ceditor-java/")
                   && opened.endsWith("-insight (no page is registered there)"), opened);
    }

    @Test
    void theLastChosenDetailTabIsTheFirstShownNextTime() {
        JavaInsightOptions options = JavaInsightOptions.getInstance(Preferences.getPreferences());
        // Saves the stored tab so the finally block can put it back.
        String before = options.getDefaultDetailTab();
        try {
            TabbedDetailView first = (TabbedDetailView) customizedView().getDetailView();
            ((JTabbedPane) first.getDetailComponent()).setSelectedIndex(1);
            // Selecting the code tab stores CodeDetailView's class name as the default tab at
            // once, without any further call.
            assertEquals(CodeDetailView.class.getName(), options.getDefaultDetailTab());
            // A customizer built afterwards opens on that stored tab, at index 1.
            TabbedDetailView next = (TabbedDetailView) customizedView().getDetailView();
            assertInstanceOf(CodeDetailView.class, next.getSelectedView());
            assertEquals(1, ((JTabbedPane) next.getDetailComponent()).getSelectedIndex());
        } finally {
            options.setDefaultDetailTab(before);
        }
    }

    /** Renders the item on the event thread, as the list does, and returns its styled name. */
    private static AttributedCharacterIterator render(JavaCellRenderer renderer, JavaItem item, boolean selected)
        throws InterruptedException, InvocationTargetException {
        // A fresh JList serves as the list argument. Index 0 and no focus are fixed, so only the
        // selected flag varies.
        JList<JavaItem> list = new JList<>();
        SwingUtilities.invokeAndWait(() -> renderer.getListCellRendererComponent(list, item, 0, selected, false));
        // getAttributedText is read after invokeAndWait returns, so it holds what this call
        // rendered.
        return renderer.getAttributedText().getIterator();
    }

    private static String shownText(JTabbedPane tabs, int tab) throws BadLocationException {
        // Each tab holds a scroll pane whose view is a text component; the document text is
        // trimmed before it is compared.
        JTextComponent pane = (JTextComponent) ((JScrollPane) tabs.getComponentAt(tab)).getViewport().getView();
        return pane.getDocument().getText(0, pane.getDocument().getLength()).trim();
    }

    /**
     * Collects every descendant depth-first, each parent before its children, so controls inside
     * nested panels of the strip are found too.
     */
    private static List<Component> components(Container container) {
        List<Component> all = new ArrayList<>();
        for (Component child : container.getComponents()) {
            all.add(child);
            if (child instanceof Container) {
                all.addAll(components((Container) child));
            }
        }
        return all;
    }
}
