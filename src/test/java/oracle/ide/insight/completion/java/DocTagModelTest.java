/*
 * Covers completion inside Javadoc comments: block tags after "@", parameter names and type
 * parameters after @param, exceptions after @throws, and members or classes after @link and @see.
 * What is offered depends on the documented declaration. It gets the tags that fit a method, the
 * names not yet documented, and the method's declared exceptions ranked first. Completing a member
 * writes its signature with parameter types. Completing a class inside an inline tag replaces the
 * word at the caret.
 */
package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.ide.insight.InsightModel;
import oracle.ide.insight.completion.CompletionModel;

import org.junit.jupiter.api.Test;

class DocTagModelTest {

    private static List<String> names(String textWithCaret) {
        return EditorFixture.names(new EditorFixture(textWithCaret).model(new RegularProvider()));
    }

    @Test
    void offersTheTagsOfAMethodAndCompletesAParameter() {
        List<String> tags = names("class T {\n  /** @| */\n  void m(int count, String name) { }\n}\n");
        assertTrue(tags.containsAll(List.of("@param", "@return", "@throws", "@link")), tags.toString());
        // @author is not offered in a method's comment.
        assertFalse(tags.contains("@author"), tags.toString());
        EditorFixture editor = new EditorFixture("class T {\n  /** @param | */\n  void m(int count, String name) { }\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        // After @param, the method's parameters are listed in declaration order.
        assertEquals(List.of("count", "name"), EditorFixture.names(model));
        assertEquals(InsightModel.Result.DONE, EditorFixture.complete(model, EditorFixture.item(model, "name")));
        assertEquals("class T {\n  /** @param name| */\n  void m(int count, String name) { }\n}\n", editor.text());
    }

    @Test
    void leavesOutWhatIsDocumented() {
        // count and <U> are already documented, so only <T> and name remain; type parameters are
        // written in angle brackets and listed before the ordinary parameters.
        assertEquals(List.of("<T>", "name"),
                     names("class T {\n  /**\n   * @param count the count\n   * @param <U> the other\n   * @param |\n   */\n"
                           + "  <T, U> void m(int count, String name) { }\n}\n"));
        // A class comment offers the class's own type parameter.
        assertEquals(List.of("<E>"), names("/** @param | */\nclass T<E> { }\n"));
        CompletionModel<JavaItem> model = new EditorFixture(
            "class T {\n  /**\n   * @throws java.io.IOException when\n   * @throws |\n   */\n"
            + "  void m() throws java.io.IOException, InterruptedException, IllegalStateException { }\n}\n").model(new RegularProvider());
        List<String> exceptions = EditorFixture.names(model);
        // Declared exceptions that are not yet documented come first, in declaration order;
        // IOException already has a @throws and is left out.
        assertEquals(List.of("InterruptedException", "IllegalStateException"), exceptions.subList(0, 2));
        // Declared exceptions sit in group 50.
        assertEquals(50, EditorFixture.item(model, "IllegalStateException").getGroup());
        // Undeclared throwables such as NullPointerException are offered as well.
        assertTrue(exceptions.contains("NullPointerException") && !exceptions.contains("IOException"), exceptions.toString());
        // IllegalStateException is both declared and a common throwable, yet it appears only once.
        assertEquals(exceptions.indexOf("IllegalStateException"), exceptions.lastIndexOf("IllegalStateException"));
        List<String> undeclared = names("class T {\n  /** @throws | */\n  void m() { }\n}\n");
        // A method with no throws clause still gets throwables.
        assertTrue(undeclared.contains("NullPointerException"), undeclared.toString());
    }

    @Test
    void offersTheMembersOfAReferencedClass() {
        List<String> members = names("class T {\n  /** {@link String#ch|} */\n  void m() { }\n}\n");
        assertTrue(members.contains("charAt") && members.contains("chars"), members.toString());
        // Every member listed starts with the typed prefix ch.
        assertTrue(members.stream().allMatch(name -> name.startsWith("ch")), members.toString());
        EditorFixture editor = new EditorFixture("class T {\n  /** @see String#ch| */\n  void m() { }\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        EditorFixture.complete(model, EditorFixture.item(model, "charAt"));
        // A method is completed with its parameter types in parentheses.
        assertEquals("class T {\n  /** @see String#charAt(int)| */\n  void m() { }\n}\n", editor.text());
        EditorFixture inline = new EditorFixture("class T {\n  /** {@link St|r} more */\n  void m() { }\n}\n");
        CompletionModel<JavaItem> inlineModel = inline.model(new RegularProvider());
        EditorFixture.complete(inlineModel, EditorFixture.item(inlineModel, "String"));
        // The whole word around the caret, St and the following r, is replaced, and the closing
        // brace is kept.
        assertEquals("class T {\n  /** {@link String|} more */\n  void m() { }\n}\n", inline.text());
        CompletionModel<JavaItem> classes = new EditorFixture("class Tag {\n  /** @see Ta| */\n  void m() { }\n}\n").model(new RegularProvider());
        // The class enclosing the comment is offered in group 50.
        assertEquals(50, EditorFixture.item(classes, "Tag").getGroup());
    }
}
