// Stand-in for the host's oracle.javatools.editor.EditorProperties: the editor's settings, with plain defaults.
package oracle.javatools.editor;

import java.awt.Font;
import java.util.Map;

public class EditorProperties {
    private static final EditorProperties PROPERTIES = new EditorProperties();

    private final Map<String, Object> values = Map.of(
        "insight-font-family", Font.MONOSPACED,
        "insight-font-size", 12);

    public static EditorProperties getProperties() {
        return PROPERTIES;
    }

    /** The value of key as a number; 0 when the key has no numeric value. */
    public int getIntegerProperty(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** The value of key; null for an unknown key. */
    public Object getProperty(String key) {
        return values.get(key);
    }
}
