// Stand-in for the host's oracle.javatools.parser.java.v2.util.SimplifyTypeHelper: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.util;

import oracle.javatools.parser.java.v2.model.SourceElement;

public class SimplifyTypeHelper {
    public static SimplifyTypeHelper simplifyTypeName(SourceElement sourceElement, String string) {
        throw new UnsupportedOperationException("not yet");
    }
    public String getImportName() {
        throw new UnsupportedOperationException("not yet");
    }
    public String getSimplifiedName() {
        throw new UnsupportedOperationException("not yet");
    }
}
