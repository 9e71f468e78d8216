// Stand-in for the host's oracle.javatools.parser.java.v2.util.filter.AnnotationFilter: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.util.filter;

import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.SourceMember;

public class AnnotationFilter implements JavaFilter {
    public AnnotationFilter() {
    }
    public AnnotationFilter(int i) {
        throw new UnsupportedOperationException("not yet");
    }
    public AnnotationFilter(SourceMember sourceMember) {
        throw new UnsupportedOperationException("not yet");
    }
    public boolean accepts(JavaElement element) {
        throw new UnsupportedOperationException("not yet");
    }
}
