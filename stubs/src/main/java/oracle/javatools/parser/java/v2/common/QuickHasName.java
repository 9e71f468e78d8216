// Stand-in for the host's oracle.javatools.parser.java.v2.common.QuickHasName: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.common;

import oracle.javatools.parser.java.v2.model.JavaElement;

public interface QuickHasName extends JavaElement {
    public static QuickHasName createHasName(String string) {
        throw new UnsupportedOperationException("not yet");
    }
}
