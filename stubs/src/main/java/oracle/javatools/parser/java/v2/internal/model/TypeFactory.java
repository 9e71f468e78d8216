// Part of the stand-in for the host's Java parser: the Java type model of one compilation, over javax.lang.model.
package oracle.javatools.parser.java.v2.internal.model;

import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;
import javax.lang.model.type.TypeMirror;

import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaType;

/**
 * Turns javac's elements and types into the model's Java* objects. An element declared in the
 * compiled file is answered by its source element (a ClassSym for a class, a MethodSym for a
 * method, ...), so that the Java view and the source view of a declaration are one object.
 */
public final class TypeFactory {
    private final Compilation compilation;

    public TypeFactory(Compilation compilation) {
        this.compilation = compilation;
    }

    /** The model object for a javac element: class, method, field, variable, type variable, package; null for null. */
    public JavaElement element(Element element) {
        throw new UnsupportedOperationException("not yet");
    }

    /** The model type for a javac type: class (parameterized or not), array, primitive, void, null, type variable. */
    public JavaType type(TypeMirror type) {
        throw new UnsupportedOperationException("not yet");
    }

    /** Looks classes and packages up by name in this compilation's class path. */
    public JavaProvider provider() {
        throw new UnsupportedOperationException("not yet");
    }

    /** An annotation given by javac, with the annotated element's model object as owner (may be null). */
    public JavaAnnotation annotation(AnnotationMirror annotation, JavaElement owner) {
        throw new UnsupportedOperationException("not yet");
    }

    /** A method or constructor seen as a member of site (null: of its declaring class). */
    public oracle.javatools.parser.java.v2.model.JavaMethod method(javax.lang.model.element.ExecutableElement method,
                                                                   javax.lang.model.type.DeclaredType site) {
        throw new UnsupportedOperationException("not yet");
    }

    /** A field or enum constant seen as a member of site (null: of its declaring class). */
    public oracle.javatools.parser.java.v2.model.JavaField field(javax.lang.model.element.VariableElement field,
                                                                 javax.lang.model.type.DeclaredType site) {
        throw new UnsupportedOperationException("not yet");
    }

    /** The package of that name, when the class path has it or a package inside it; null otherwise. */
    public oracle.javatools.parser.java.v2.model.JavaPackage getPackage(String name) {
        throw new UnsupportedOperationException("not yet");
    }
}
