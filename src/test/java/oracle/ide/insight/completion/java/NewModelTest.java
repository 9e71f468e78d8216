/*
 * Tests completion after new. A concrete class is inserted with a diamond and an import, and
 * RETRIGGER leads to a second model that lists its constructors. Only types assignable to the
 * declared type are offered. An interface or abstract class is completed with an anonymous body
 * that implements its abstract methods, using the declaration's type arguments.
 */
package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import oracle.ide.insight.InsightModel;
import oracle.ide.insight.completion.CompletionModel;
import oracle.javatools.parser.java.v2.model.JavaMethod;

import org.junit.jupiter.api.Test;

class NewModelTest {

    @Test
    void aConcreteClassAsksAgainForItsConstructors() {
        EditorFixture editor = new EditorFixture(
            "class T {\n  void m() {\n    java.util.List<String> l = new Arr|\n  }\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        // A generic class is offered with a diamond, as "ArrayList<>".
        assertEquals(List.of("ArrayList<>"), EditorFixture.names(model));
        // Choosing the class adds its import and returns RETRIGGER, so that a constructor can be
        // chosen next.
        assertEquals(InsightModel.Result.RETRIGGER, EditorFixture.complete(model, EditorFixture.item(model, "ArrayList<>")));
        assertTrue(editor.text().startsWith("import java.util.ArrayList;\n"), editor.text());
        assertTrue(editor.text().contains("l = new ArrayList<>|\n"), editor.text());

        // The edited text is read again, and the new model lists constructors.
        model = editor.model(new RegularProvider());
        List<JavaItem> constructors = model.getMatchingItems();
        // java.util.ArrayList has three public constructors: no arguments, an int capacity and a
        // Collection.
        assertEquals(3, constructors.size(), EditorFixture.names(model).toString());
        JavaItem noArguments = null;
        // Every item must wrap a constructor; the one with no parameters is kept for completion.
        for (JavaItem item : constructors) {
            JavaMethod constructor = (JavaMethod) item.getUnderlyingItem();
            assertTrue(constructor.isConstructor(), constructor.toString());
            if (constructor.getParameters().isEmpty()) {
                noArguments = item;
            }
        }
        assertEquals(InsightModel.Result.DONE, EditorFixture.complete(model, noArguments));
        // The no-argument constructor inserts "()" and ends with DONE.
        assertTrue(editor.text().contains("l = new ArrayList<>()|\n"), editor.text());
    }

    @Test
    void onlyTypesThatFitTheDeclarationAreOffered() {
        List<String> names = EditorFixture.names(new EditorFixture(
            "class T {\n  void m() {\n    Runnable r = new Thr|\n  }\n}\n").model(new RegularProvider()));
        assertTrue(names.contains("Thread"), names.toString());
        // Thread implements Runnable and is offered; ThreadLocal does not and is left out.
        assertFalse(names.contains("ThreadLocal"), names.toString());
    }

    @Test
    void interfacesAndAbstractClassesGetAnAnonymousBody() {
        EditorFixture editor = new EditorFixture("class T {\n  void m() {\n    Runnable r = new Runn|\n  }\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        assertEquals(InsightModel.Result.DONE, EditorFixture.complete(model, EditorFixture.item(model, "Runnable")));
        // Whitespace is collapsed to single spaces so that the check does not depend on the
        // generated layout.
        String text = editor.text().replaceAll("\\s+", " ");
        // Runnable is an interface, so its only abstract method, run, is stubbed and the caret is
        // left in its body.
        assertTrue(text.contains("Runnable r = new Runnable(){ public void run() { |"), text);

        editor = new EditorFixture(
            "class T {\n  void m() {\n    java.util.AbstractList<String> a = new java.util.AbstractL|\n  }\n}\n");
        model = editor.model(new RegularProvider());
        assertEquals(InsightModel.Result.DONE, EditorFixture.complete(model, EditorFixture.item(model, "AbstractList<>")));
        text = editor.text();
        // Splitting with limit -1 keeps trailing empty parts, so the part count minus one is the
        // number of occurrences; exactly one size() stub is expected.
        assertEquals(1, text.split("int size\\(\\)", -1).length - 1, text);
        // get is stubbed with the declaration's type argument String as its return type.
        assertTrue(text.contains("public String get(int"), text);
    }
}
