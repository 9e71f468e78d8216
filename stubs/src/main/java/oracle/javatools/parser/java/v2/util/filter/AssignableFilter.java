// Stand-in for the host's oracle.javatools.parser.java.v2.util.filter.AssignableFilter: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.util.filter;

import java.util.EnumSet;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaType;

public class AssignableFilter implements JavaFilter {
    public AssignableFilter(JavaType javaType) {
        throw new UnsupportedOperationException("not yet");
    }
    public AssignableFilter(JavaType javaType, EnumSet<AssignableFilter.Require> enumSet) {
        throw new UnsupportedOperationException("not yet");
    }
    public boolean accepts(JavaElement javaElement) {
        throw new UnsupportedOperationException("not yet");
    }
    public JavaType getTarget() {
        throw new UnsupportedOperationException("not yet");
    }
    public static enum Require {
        EXACT_TYPE, INSTANCE, IS_INTERFACE, METHOD_CONVERSION, NOT_NULL, NOT_PRIMITIVE, PRIMITIVES_OR_UNBOX, REVERSE, TYPE
    }
}
