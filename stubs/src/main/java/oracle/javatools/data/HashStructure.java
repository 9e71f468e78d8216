// Stand-in for the host's oracle.javatools.data.HashStructure: a tree of named values kept in memory.
package oracle.javatools.data;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HashStructure {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public static HashStructure newInstance() {
        return new HashStructure();
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    /** The value under key when it is a list; null otherwise. */
    public List getAsList(String key) {
        Object value = values.get(key);
        return value instanceof List ? (List) value : null;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    public Object getObject(String key) {
        return values.get(key);
    }

    /** The value under key as text; null when it is missing or is not a plain value. */
    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String || value instanceof Boolean ? value.toString() : null;
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putObject(String key, Object value) {
        values.put(key, value);
    }

    /** The nested structure under key, created and stored when there is none. */
    public HashStructure getOrCreateHashStructure(String key) {
        Object value = values.get(key);
        if (!(value instanceof HashStructure)) {
            value = newInstance();
            values.put(key, value);
        }
        return (HashStructure) value;
    }
}
