/*
 * Tests the parameter tooltip for method and constructor calls. Each call to open writes the
 * editor text and caret and makes a new temporary source folder and support, so dir and support
 * always describe the text opened last. The rows helper renders each item's styled text with
 * StyledMarkup and MARKS, and checks that removing the marks gives back the label's plain text.
 * One string thus shows both the words and which runs are bold or struck through. The first test
 * also feeds the items back through updateItems after moving the caret.
 */
package oracle.ide.insight.tooltip.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.ide.Context;
import oracle.ide.insight.tooltip.DefaultToolTipContext;
import oracle.ide.insight.tooltip.EditorPaneToolTipSupport;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.ui.simplestyle.StyledLabel;
import oracle.javatools.ui.simplestyle.StyledMarkup;
import oracle.javatools.ui.simplestyle.StyledTextAttribute;
import oracle.jdevimpl.java.Context2ParserHelper;

import org.junit.jupiter.api.Test;

class ParameterProviderTest {
    /**
     * HEAD leaves the caret inside m, where list is a List<String>; TAIL closes the method and the
     * class.
     */
    private static final String HEAD = "import java.util.List;\nclass T {\n  void m(List<String> list) {\n    ";
    private static final String TAIL = "\n  }\n}\n";
    /** Bold is shown in *stars*, struck through in ~tildes~. */
    private static final Map<StyledTextAttribute, String> MARKS = Map.of(
        ParametersItem.boldStyle, "*", ParametersItem.boldStrikeStyle, "*~",
        ParametersItem.defaultStrikeStyle, "~", ParametersItem.disabledStrikeStyle, "~");

    /**
     * One editor for each test instance; every call to open replaces its text.
     */
    private final BasicEditorPane editor = new BasicEditorPane();
    private EditorPaneToolTipSupport support;
    private File dir;

    /** Opens the text, "|" marking the caret, as T.java in a folder of its own. */
    private void open(String textWithCaret) {
        int caret = textWithCaret.indexOf('|');
        try {
            dir = Files.createTempDirectory("insight").toFile();
            URLPath sources = new URLPath();
            sources.add(dir.toURI().toURL());
            Context context = new Context(new Project(List.of(), sources, List.of(), null));
            context.setProperty(Context2ParserHelper.URL_PROPERTY, new File(dir, "T.java").toURI().toURL());
            support = new EditorPaneToolTipSupport(editor, context);
        } catch (IOException e) {
            // A failure creating the folder or its URL is rethrown unchecked, so callers need no
            // throws clause.
            throw new IllegalStateException(e);
        }
        editor.setText(textWithCaret.substring(0, caret) + textWithCaret.substring(caret + 1));
        editor.setCaretPosition(caret);
    }

    /** The rows the tooltip shows, bold runs in *stars*, struck ones in ~tildes~. */
    private static List<String> rows(ParameterProvider provider, List<ParametersItem> items) {
        List<String> rows = new ArrayList<>();
        for (ParametersItem item : items) {
            String text = ((StyledLabel) provider.getComponent(item)).getText();
            String markup = StyledMarkup.of(item.getStyledText(), MARKS);
            // The label and the styled text must carry the same characters, or the markup would
            // describe something other than what is shown.
            assertEquals(text, markup.replaceAll("[*~]", ""));
            rows.add(markup);
        }
        return rows;
    }

    private List<String> rows(String textWithCaret) {
        open(textWithCaret);
        ParameterProvider provider = new ParameterProvider();
        return rows(provider, provider.getItems(new DefaultToolTipContext(support, false)));
    }

    @Test
    void showsEachOverloadWithTheArgumentAtTheCaretBold() {
        open(HEAD + "list.add(0, |" + TAIL);
        ParameterProvider provider = new ParameterProvider();
        List<ParametersItem> items = provider.getItems(new DefaultToolTipContext(support, false));
        // list.add has a one-argument overload and a two-argument overload. After "0, " the caret
        // is at the second argument, so only the String of the two-argument row is bold.
        assertEquals(List.of("String", "int, *String*"), rows(provider, items));

        // Moving the caret to just before the 0 makes it the first argument, so updateItems bolds
        // the first parameter of each row.
        editor.setCaretPosition(editor.getText().indexOf("0, "));
        List<ParametersItem> updated = provider.updateItems(new DefaultToolTipContext(support, true), items);
        assertEquals(List.of("*String*", "*int*, String"), rows(provider, updated));

        int after = editor.getText().indexOf("0, ") + 3;
        // Opening list.get( after the comma and moving into it puts the caret in a nested call,
        // and updating the old items then yields an empty list.
        editor.insert("list.get(", after);
        editor.setCaretPosition(after + "list.get(".length());
        assertEquals(List.of(), provider.updateItems(new DefaultToolTipContext(support, true), updated));
    }

    @Test
    void outsideACallsParenthesesOnlyTheFeedback() {
        for (String text : List.of(HEAD + "list.size();|" + TAIL, "class T {\n  void m(|int n) { }\n}\n")) {
            assertEquals(List.of(), rows(text), text);
            // Outside call parentheses the provider returns no items and leaves this message as
            // the adapter's feedback. The second text puts the caret in a declaration's parameter
            // list, which is not a call either.
            assertEquals("Parameter Insight failed, cursor is not inside method call parentheses",
                         support.getAdapter().getFeedback());
        }
    }

    @Test
    void namesFromSourceVarargsDeprecatedAndNoParameters() {
        String head = "class T {\n  @Deprecated\n  void old(int count, String label) { }\n  void old() { }\n"
                      + "  void format(String format, Object... args) { }\n  void m() {\n    ";
        // The deprecated overload's parameters are struck through and named from the source; the
        // overload with no arguments shows the placeholder row.
        assertEquals(List.of("~int count~, *~String label~*", "<no parameters>"), rows(head + "old(1, |" + TAIL));
        // The varargs parameter is shown as "Object... args".
        assertEquals(List.of("*String format*, Object... args"), rows(head + "format(|" + TAIL));
        // Arrays.asList comes from the JDK, and its row shows only the type T..., bold because the
        // caret is at that argument.
        assertEquals(List.of("*T...*"), rows(head + "java.util.Arrays.asList(|" + TAIL));
    }

    @Test
    void namesTheParametersOfAMethodOfAnotherFileOfTheProject() throws IOException {
        open("class T {\n  void m(Cart cart) {\n    cart.add(|\n  }\n}\n");
        // Cart.java is written after open but before getItems, so the provider finds it in the
        // source folder when it looks the method up.
        Files.writeString(new File(dir, "Cart.java").toPath(), "class Cart {\n  void add(String item, int amount) { }\n}\n");
        ParameterProvider provider = new ParameterProvider();
        assertEquals(List.of("*String item*, int amount"),
                     rows(provider, provider.getItems(new DefaultToolTipContext(support, false))));
    }

    @Test
    void constructorsOfTheParameterizedClass() {
        List<String> rows = rows(HEAD + "new java.util.ArrayList<String>(|" + TAIL);
        // The type argument String is substituted into the constructor's parameter, and the three
        // rows match ArrayList's three public constructors.
        assertTrue(rows.contains("*Collection<? extends String>*"), rows.toString());
        assertEquals(3, rows.size(), rows.toString());
    }
}
