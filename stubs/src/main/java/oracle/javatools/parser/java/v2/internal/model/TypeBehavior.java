// Part of the stand-in for the host's Java parser: JavaType behaviour shared by the reference types of one compilation.
package oracle.javatools.parser.java.v2.internal.model;

import javax.lang.model.type.TypeMirror;

import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;

/** A reference type (class, parameterized class, array, type variable) answered from javac's type. */
public interface TypeBehavior extends JavaType {
    Compilation compilation();

    /** javac's type this object stands for. */
    TypeMirror mirror();

    default JavaProvider getProvider() {
        return compilation().getFactory().provider();
    }

    default JavaType getResolvedType() {
        return this;
    }

    default String getDescriptor() {
        return TypeNames.descriptor(mirror(), compilation().getElements(), compilation().getTypes());
    }

    default boolean isPrimitive() {
        return false;
    }

    default boolean isArray() {
        return false;
    }

    /** Assignment without boxing: widening reference conversion, unchecked conversion, null. */
    default boolean isAssignableFrom(JavaType type) {
        return Assignability.isAssignable(this, type);
    }

    default boolean isSubtypeOf(JavaType type) {
        return Assignability.isSubtype(this, type);
    }

    default boolean isSourceElement() {
        return this instanceof SourceElement;
    }
}
