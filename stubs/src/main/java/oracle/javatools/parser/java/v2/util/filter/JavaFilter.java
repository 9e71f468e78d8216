// Stand-in for the host's oracle.javatools.parser.java.v2.util.filter.JavaFilter: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.util.filter;

import oracle.javatools.parser.java.v2.model.JavaElement;

public interface JavaFilter {
    boolean accepts(JavaElement element);
}
