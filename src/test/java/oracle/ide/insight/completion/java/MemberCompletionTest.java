package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.ide.insight.InsightModel;
import oracle.ide.insight.completion.CompletionModel;

import org.junit.jupiter.api.Test;

class MemberCompletionTest {

    @Test
    void completesAMethodOfTheQualifiersType() {
        EditorFixture editor = new EditorFixture(
            "import java.util.List;\nclass T {\n  void m(List<String> list) {\n    list.si|\n  }\n}\n");
        CompletionModel<JavaItem> model = editor.model(new RegularProvider());
        assertEquals(java.util.List.of("size"), EditorFixture.names(model));
        assertEquals(InsightModel.Result.DONE, EditorFixture.complete(model, EditorFixture.item(model, "size")));
        assertTrue(editor.text().contains("list.size()|"), editor.text());
    }
}
