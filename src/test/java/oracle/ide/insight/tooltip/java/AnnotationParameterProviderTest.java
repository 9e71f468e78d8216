/*
 * Tests the tooltip that lists an annotation's elements. rows opens the given text, with "|" at
 * the caret, in a BasicEditorPane backed by a project whose only source folder is a new temporary
 * directory. It asks an AnnotationParameterProvider for its items, renders each one with
 * getComponent, and puts "*" before the rows that printBold marks. TAG declares an annotation with
 * one required element, level, and several defaulted ones, and the tests place it on a method.
 */
package oracle.ide.insight.tooltip.java;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.insight.tooltip.DefaultToolTipContext;
import oracle.ide.insight.tooltip.EditorPaneToolTipSupport;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.ui.simplestyle.StyledLabel;
import oracle.jdevimpl.java.Context2ParserHelper;

import org.junit.jupiter.api.Test;

class AnnotationParameterProviderTest {

    private static final String TAG =
        "import java.lang.annotation.*;\n" +
        "@interface Tag {\n  String value() default \"x\";\n  int level();\n  String[] tags() default {\"a\", \"b\"};\n" +
        "  Class<?> type() default Object.class;\n  ElementType kind() default ElementType.TYPE;\n" +
        "  Retention meta() default @Retention(RetentionPolicy.SOURCE);\n  int levels() default 0;\n}\n";

    /** The rows of the tooltip for the text with "|" at the caret, a "*" before each bold one. */
    private static List<String> rows(String textWithCaret) throws Exception {
        // The "|" is cut out of the text, and its index becomes the caret position.
        int caret = textWithCaret.indexOf('|');
        File dir = Files.createTempDirectory("insight").toFile();
        URLPath sources = new URLPath();
        sources.add(dir.toURI().toURL());
        // The project gets the temporary folder as its source path; the other constructor
        // arguments are left empty or null.
        Context context = new Context(new Project(List.of(), sources, List.of(), null));
        // The context points at T.java in that folder, though that file is never written.
        context.setProperty(Context2ParserHelper.URL_PROPERTY, new File(dir, "T.java").toURI().toURL());
        BasicEditorPane editor = new BasicEditorPane();
        editor.setText(textWithCaret.substring(0, caret) + textWithCaret.substring(caret + 1));
        editor.setCaretPosition(caret);
        AnnotationParameterProvider provider = new AnnotationParameterProvider();
        List<String> rows = new ArrayList<>();
        for (AnnotationParametersItem item : provider.getItems(new DefaultToolTipContext(new EditorPaneToolTipSupport(editor, context), false))) {
            rows.add((item.printBold() ? "*" : "") + ((StyledLabel) provider.getComponent(item)).getText());
        }
        return rows;
    }

    @Test
    void showsEachElementWithItsValueOrDefault() throws Exception {
        // Each row shows the type, the name, then "= value" when the element is written or
        // "default value" when it has a default, all joined by two spaces. A required element not
        // yet written shows only its type and name.
        assertEquals(List.of("RetentionPolicy  value"),
                     rows("import java.lang.annotation.*;\n@Retention(|)\n@interface A {}\n"));
        assertEquals(List.of("String  value  default  \"x\"", "int  level  =  2", "String[]  tags  default  {\"a\", \"b\"}",
                             "Class<?>  type  =  String.class", "ElementType  kind  default  ElementType.TYPE",
                             "Retention  meta  default  @Retention(RetentionPolicy.SOURCE)", "*int  levels  default  0"),
                     rows(TAG + "class T {\n  @Tag(level = 2, type = String.class, levels|)\n  void m() {}\n}\n"));
    }

    @Test
    void boldIsTheExactNameElseThePrefixMatchesElseTheFirstElementWhenOneIsRequired() throws Exception {
        String before = TAG + "class T {\n  @Tag(";
        String after = ")\n  void m() {}\n}\n";
        // An exact name bolds only that element.
        assertEquals(List.of("*int  level"), bold(rows(before + "level|" + after)));
        List<String> rows = rows(before + "LEV|" + after);
        assertEquals("String  value  default  \"x\"", rows.get(0));
        // The prefix LEV matches regardless of case, so both level and levels are bold; rows keep
        // declaration order, so value stays first.
        assertEquals(List.of("*int  level", "*int  levels  default  0"), bold(rows));
        // x prefixes no element name, and since Tag has a required element, the first row, value,
        // is bold.
        assertEquals(List.of("*String  value  default  \"x\""), bold(rows(before + "x|" + after)));
        // With nothing typed, no row is bold.
        assertEquals(List.of(), bold(rows(before + "|" + after)));
        // a value written without a name is the value element's
        assertEquals(List.of("*RetentionPolicy  value  =  RetentionPolicy.SOURCE"),
                     rows("import java.lang.annotation.*;\n@Retention(RetentionPolicy.SOURCE|)\n@interface A {}\n"));
    }

    private static List<String> bold(List<String> rows) {
        // Drops the rows that are not bold in place, so the list passed in is itself changed and
        // returned.
        rows.removeIf(row -> !row.startsWith("*"));
        return rows;
    }
}
