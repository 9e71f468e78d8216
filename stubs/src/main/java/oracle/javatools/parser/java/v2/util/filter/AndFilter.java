// Stand-in for the host parser's oracle.javatools.parser.java.v2.util.filter.AndFilter: accepts what all its filters accept.
package oracle.javatools.parser.java.v2.util.filter;

import oracle.javatools.parser.java.v2.model.JavaElement;

public class AndFilter implements JavaFilter {
    private final JavaFilter[] filters;

    public AndFilter(JavaFilter first, JavaFilter second) {
        this(new JavaFilter[] { first, second });
    }

    public AndFilter(JavaFilter[] filters) {
        this.filters = filters;
    }

    public boolean accepts(JavaElement element) {
        for (JavaFilter filter : filters) {
            if (filter != null && !filter.accepts(element)) {
                return false;
            }
        }
        return true;
    }
}
