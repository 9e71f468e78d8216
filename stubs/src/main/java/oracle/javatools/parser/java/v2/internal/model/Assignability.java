// Part of the stand-in for the host's Java parser: assignability, subtyping and sameness of model types.
package oracle.javatools.parser.java.v2.internal.model;

import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Types;

import oracle.javatools.parser.java.v2.common.PrimitiveType;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaType;

/**
 * Relations between model types, answered by javac's Types for reference types and by the
 * primitive widening rules for primitive types. A generic class seen as itself (List, not
 * List&lt;String&gt;) is compared as its raw type, so that ArrayList fits List&lt;String&gt;.
 */
public final class Assignability {
    private Assignability() {
    }

    /** Assignment without boxing: identity, widening (primitive or reference), unchecked conversion, null to a reference. */
    public static boolean isAssignable(JavaType to, JavaType from) {
        if (to == null || from == null) {
            return false;
        }
        if (to instanceof PrimitiveType) {
            return ((PrimitiveType) to).isAssignableFrom(from);
        }
        if (from instanceof PrimitiveType) {
            return ((PrimitiveType) from).isNull();
        }
        Compilation compilation = compilationOf(to, from);
        if (compilation == null) {
            return to.equals(from);
        }
        TypeMirror target = mirror(to, compilation);
        TypeMirror source = mirror(from, compilation);
        return target != null && source != null && compilation.getTypes().isAssignable(source, target);
    }

    /** Subtyping (JLS 4.10): widening among primitive types, javac's subtyping among reference types. */
    public static boolean isSubtype(JavaType sub, JavaType sup) {
        if (sub == null || sup == null) {
            return false;
        }
        if (sub instanceof PrimitiveType) {
            PrimitiveType primitive = (PrimitiveType) sub;
            return primitive.isNull() ? !(sup instanceof PrimitiveType) : primitive.isSubtypeOf(sup);
        }
        if (sup instanceof PrimitiveType) {
            return false;
        }
        Compilation compilation = compilationOf(sub, sup);
        if (compilation == null) {
            return sub.equals(sup);
        }
        TypeMirror s = mirror(sub, compilation);
        TypeMirror t = mirror(sup, compilation);
        return s != null && t != null && compilation.getTypes().isSubtype(s, t);
    }

    /** The same type: the same primitive, or javac's sameness of the reference types. */
    public static boolean isSameType(JavaType a, JavaType b) {
        if (a == null || b == null) {
            return false;
        }
        if (a == b) {
            return true;
        }
        if (a instanceof PrimitiveType || b instanceof PrimitiveType) {
            return false;
        }
        Compilation compilation = compilationOf(a, b);
        if (compilation == null) {
            return a.equals(b);
        }
        TypeMirror s = ((TypeBehavior) a).mirror();
        TypeMirror t = ((TypeBehavior) b).mirror();
        return compilation.getTypes().isSameType(s, t);
    }

    /** The primitive type a boxed class (or a type variable bounded by one) unboxes to, or null. */
    public static PrimitiveType unboxed(JavaType type) {
        if (!(type instanceof TypeBehavior)) {
            return null;
        }
        TypeMirror mirror = ((TypeBehavior) type).mirror();
        if (mirror.getKind() != TypeKind.DECLARED && mirror.getKind() != TypeKind.TYPEVAR) {
            return null;
        }
        try {
            return PrimitiveType.forKind(((TypeBehavior) type).compilation().getTypes().unboxedType(mirror).getKind());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The compilation both types belong to, or null when they are not both from the same one. */
    static Compilation compilationOf(JavaType a, JavaType b) {
        if (a instanceof TypeBehavior && b instanceof TypeBehavior) {
            Compilation compilation = ((TypeBehavior) a).compilation();
            return compilation == ((TypeBehavior) b).compilation() ? compilation : null;
        }
        return null;
    }

    /**
     * javac's type for a model type in the given compilation, with a generic class seen as itself
     * replaced by its raw type; null when there is none.
     */
    static TypeMirror mirror(JavaType type, Compilation compilation) {
        Types types = compilation.getTypes();
        if (type instanceof PrimitiveType) {
            PrimitiveType primitive = (PrimitiveType) type;
            TypeKind kind = primitive.getTypeKind();
            if (kind == TypeKind.VOID) {
                return types.getNoType(TypeKind.VOID);
            }
            return kind == TypeKind.NULL ? types.getNullType() : types.getPrimitiveType(kind);
        }
        if (!(type instanceof TypeBehavior)) {
            return null;
        }
        TypeMirror mirror = ((TypeBehavior) type).mirror();
        if (type instanceof ClassBehavior && mirror.getKind() == TypeKind.DECLARED
            && TypeFactory.isPlain(types, (DeclaredType) mirror)) {
            return types.erasure(mirror);
        }
        return mirror;
    }
}
