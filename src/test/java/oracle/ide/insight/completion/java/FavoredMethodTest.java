package oracle.ide.insight.completion.java;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * The favored-items file comes from the plug-in's jar, which the Maven tests do not have: the
 * shipped file is loaded the way JavaInsightHook hands it on, and forgotten after.
 */
class FavoredMethodTest {
    private static final String TEXT =
        "import java.util.List;\nclass T {\n  void m(List<String> list) {\n    list.s|\n  }\n}\n";

    @Test
    void aFavoredMethodOfTheQualifiersTypeRanksFirst() throws Exception {
        // unfavored, the methods are in the order of their names
        assertEquals("set", names().get(0));
        try (InputStream in = Files.newInputStream(Path.of("src/main/resources/oracle/ide/insight/completion/java/favored.xml"))) {
            FavoredMethodProcessor.load(in);
        }
        assertEquals(List.of("size", "set"), names().subList(0, 2));
        // a method favored for a supertype counts too
        String xml = "<favored id=\"t\" version=\"1\"><class name=\"java.util.Collection\">"
            + "<method name=\"stream\" weight=\"0.9\"/></class></favored>";
        FavoredMethodProcessor.load(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        assertEquals(List.of("stream", "size", "set"), names().subList(0, 3));
    }

    @AfterAll
    static void forgetTheFavoredMethods() throws Exception {
        Field map = FavoredMethodProcessor.class.getDeclaredField("favoredMethodMap");
        map.setAccessible(true);
        ((Map<?, ?>) map.get(null)).clear();
    }

    private static List<String> names() {
        return EditorFixture.names(new EditorFixture(TEXT).model(new RegularProvider()));
    }
}
