// Stand-in for the host's oracle.javatools.parser.java.v2.common.AbstractField: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.common;

import oracle.javatools.parser.java.v2.model.JavaClass;

public interface AbstractField {
    String getName();
    JavaClass getOwningClass();
}
