// Stand-in for the host's oracle.javatools.parser.java.v2.common.ParameterizedClass: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.common;

import oracle.javatools.parser.java.v2.model.JavaType;

public interface ParameterizedClass {
    JavaType getTypeErasure();
}
