// Stand-in for the host's oracle.javatools.parser.java.v2.common.AbstractField: the base of fields read from class files.
package oracle.javatools.parser.java.v2.common;

import oracle.javatools.parser.java.v2.model.JavaField;

/**
 * A field (or enum constant) of a class that is not declared in the parsed file. Annotation values
 * that name an enum constant of such a class are instances of it.
 */
public abstract class AbstractField implements JavaField {
}
