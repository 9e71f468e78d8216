// Stand-in for the host's oracle.jdevimpl.java.JavaArb: the host's Java strings, by number, in plain English.
package oracle.jdevimpl.java;

import java.text.MessageFormat;
import java.util.Map;
import java.util.MissingResourceException;

public class JavaArb {
    /** Only the strings this plug-in asks for. */
    private static final Map<Integer, String> STRINGS = Map.of(
        41, "{0} imported",
        53, "Add Import");

    /** The string with the number id, its "{0}" replaced by argument. */
    public static String format(int id, String argument) {
        return MessageFormat.format(getString(id), argument);
    }

    public static String getString(int id) {
        String string = STRINGS.get(id);
        if (string == null) {
            throw new MissingResourceException("No Java string " + id, JavaArb.class.getName(),
                                               Integer.toString(id));
        }
        return string;
    }
}
