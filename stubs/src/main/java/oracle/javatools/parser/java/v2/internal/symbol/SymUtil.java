// Part of the stand-in for the host's Java parser: helpers shared by the source elements.
package oracle.javatools.parser.java.v2.internal.symbol;

import oracle.javatools.parser.java.v2.model.SourceElement;

final class SymUtil {
    private SymUtil() {
    }

    /** The nearest class declaration above the element, or null. */
    static ClassSym enclosingClass(SourceElement element) {
        for (SourceElement e = element.getParent(); e != null; e = e.getParent()) {
            if (e instanceof ClassSym) {
                return (ClassSym) e;
            }
        }
        return null;
    }
}
