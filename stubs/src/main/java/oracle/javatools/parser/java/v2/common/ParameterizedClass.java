// Stand-in for the host's oracle.javatools.parser.java.v2.common.ParameterizedClass: a class type with actual type arguments.
package oracle.javatools.parser.java.v2.common;

import oracle.javatools.parser.java.v2.model.JavaType;

/** A generic class seen with actual type arguments, such as {@code List<String>}. */
public interface ParameterizedClass {
    /** The class without its type arguments. */
    JavaType getTypeErasure();
}
