// Part of the stand-in for the host's Java parser: a statement label as a name that can be listed (element kind 16).
package oracle.javatools.parser.java.v2.internal.resolve;

import oracle.javatools.parser.java.v2.internal.model.LooseElement;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.JavaHasName;
import oracle.javatools.parser.java.v2.model.SourceElement;

final class LabelElement implements LooseElement, JavaHasName, JavaConstants {
    private final String name;

    LabelElement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getElementKind() {
        return ELEM_LABEL;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LabelElement && ((LabelElement) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
