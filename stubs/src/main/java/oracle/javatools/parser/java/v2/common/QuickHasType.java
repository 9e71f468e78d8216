// Stand-in for the host's oracle.javatools.parser.java.v2.common.QuickHasType: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.common;

import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.model.JavaElement;

public class QuickHasType {
    public static JavaElement createHasTypeByVMName(JavaProvider javaProvider, String string) {
        throw new UnsupportedOperationException("not yet");
    }
}
