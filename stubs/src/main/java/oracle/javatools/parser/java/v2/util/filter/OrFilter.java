// Stand-in for the host parser's oracle.javatools.parser.java.v2.util.filter.OrFilter: accepts what any of its filters accepts, asking
// every filter about every element, so that filters that note what they see see it all.
package oracle.javatools.parser.java.v2.util.filter;

import oracle.javatools.parser.java.v2.model.JavaElement;

public class OrFilter implements JavaFilter {
    private final JavaFilter[] filters;

    public OrFilter(JavaFilter first, JavaFilter second) {
        this(new JavaFilter[] { first, second });
    }

    public OrFilter(JavaFilter[] filters) {
        this.filters = filters;
    }

    public boolean accepts(JavaElement element) {
        boolean accepted = false;
        for (JavaFilter filter : filters) {
            if (filter != null && filter.accepts(element)) {
                accepted = true;
            }
        }
        return accepted;
    }
}
