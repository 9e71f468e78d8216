/*
 * Accepts an element only when its kind equals ELEM_PACKAGE, a constant inherited through
 * JavaConstants.
 */
package oracle.ide.insight.completion.java;

import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.util.filter.JavaFilter;

class PackageFilter implements JavaFilter, JavaConstants {
    @Override
    public final boolean accepts(JavaElement element) {
        // only the package element kind
        return element.getElementKind() == ELEM_PACKAGE;
    }

    public PackageFilter() {
    }
}
