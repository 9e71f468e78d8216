// Stand-in for the host's oracle.javatools.parser.java.v2.util.Conversions: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.util;

import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.model.JavaType;

public class Conversions {
    public static boolean applyMethodConversion(JavaType javaType, JavaType javaType2, boolean b, JavaProvider javaProvider, Object object) {
        throw new UnsupportedOperationException("not yet");
    }
}
