// Part of the stand-in for the host's Java parser: JavaClass behaviour shared by compiled and source classes.
package oracle.javatools.parser.java.v2.internal.model;

import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaClass;

/**
 * A JavaClass answered from javac's view of a class. Implemented by the wrapper of a class from the
 * class path and by the source element of a class declared in the parsed file (ClassSym), which
 * only supply the three accessors.
 */
public interface ClassBehavior extends JavaClass {
    Compilation compilation();

    TypeElement typeElement();

    /** The type this object stands for: the class itself, or one parameterization of it. */
    DeclaredType declaredType();
}
