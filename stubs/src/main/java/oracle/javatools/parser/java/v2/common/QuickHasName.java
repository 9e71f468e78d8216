// Stand-in for the host's oracle.javatools.parser.java.v2.common.QuickHasName: a named placeholder element.
package oracle.javatools.parser.java.v2.common;

import oracle.javatools.parser.java.v2.internal.model.LooseElement;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.JavaHasName;
import oracle.javatools.parser.java.v2.model.SourceElement;

/** An element that is only a name (element kind 1), such as "*" in an import or a keyword item. */
public final class QuickHasName implements LooseElement, JavaHasName {
    private final String name;

    private QuickHasName(String name) {
        this.name = name;
    }

    public static QuickHasName createHasName(String name) {
        return new QuickHasName(name);
    }

    public String getName() {
        return name;
    }

    public int getElementKind() {
        return JavaConstants.ELEM_NAMED;
    }

    @Override
    public String toString() {
        return name;
    }
}
