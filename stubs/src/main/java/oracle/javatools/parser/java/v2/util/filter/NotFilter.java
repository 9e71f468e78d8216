// Stand-in for the host parser's oracle.javatools.parser.java.v2.util.filter.NotFilter: accepts what its filter rejects.
package oracle.javatools.parser.java.v2.util.filter;

import oracle.javatools.parser.java.v2.model.JavaElement;

public class NotFilter implements JavaFilter {
    private final JavaFilter filter;

    public NotFilter(JavaFilter filter) {
        this.filter = filter;
    }

    public boolean accepts(JavaElement element) {
        return !filter.accepts(element);
    }
}
