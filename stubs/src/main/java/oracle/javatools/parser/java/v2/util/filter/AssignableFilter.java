// Stand-in for the host's oracle.javatools.parser.java.v2.util.filter.AssignableFilter: accepts elements whose type fits a target type.
package oracle.javatools.parser.java.v2.util.filter;

import java.util.EnumSet;

import oracle.javatools.parser.java.v2.common.PrimitiveType;
import oracle.javatools.parser.java.v2.internal.model.Assignability;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.util.Conversions;

/**
 * Accepts the elements whose type fits the target type. The type of an element is the element
 * itself when it is a type (a class item), else its resolved type (a variable, field or method
 * result). Without TYPE or INSTANCE both kinds are judged; an element with no type is rejected, and
 * so is everything when the target is unknown (null).
 */
public class AssignableFilter implements JavaFilter {
    private final JavaType target;
    private final EnumSet<Require> requires;

    public AssignableFilter(JavaType target) {
        this(target, EnumSet.noneOf(Require.class));
    }

    public AssignableFilter(JavaType target, EnumSet<Require> requires) {
        this.target = target;
        this.requires = requires.clone();
    }

    public boolean accepts(JavaElement element) {
        if (element == null || target == null) {
            return false;
        }
        boolean isType = element instanceof JavaType;
        if (requires.contains(Require.TYPE) && !isType || requires.contains(Require.INSTANCE) && isType) {
            return false;
        }
        JavaType type = isType ? (JavaType) element
                               : element instanceof JavaHasType ? ((JavaHasType) element).getResolvedType() : null;
        if (type == null) {
            return false;
        }
        boolean nullType = type instanceof PrimitiveType && ((PrimitiveType) type).isNull();
        if (requires.contains(Require.NOT_NULL) && nullType
            || requires.contains(Require.NOT_PRIMITIVE) && type.isPrimitive()
            || requires.contains(Require.IS_INTERFACE) && !type.isInterface()) {
            return false;
        }
        if (requires.contains(Require.EXACT_TYPE)) {
            return Assignability.isSameType(type, target);
        }
        if (requires.contains(Require.PRIMITIVES_OR_UNBOX)) {
            return castsToPrimitive(type);
        }
        JavaType from = requires.contains(Require.REVERSE) ? target : type;
        JavaType to = requires.contains(Require.REVERSE) ? type : target;
        if (requires.contains(Require.METHOD_CONVERSION)) {
            return Conversions.applyMethodConversion(from, to, true, null, null);
        }
        return to.isAssignableFrom(from);
    }

    /** The target type the elements are matched against. */
    public JavaType getTarget() {
        return target;
    }

    /**
     * Whether a value of the type, unboxed if it is a boxed class, is a primitive that a cast to
     * the (primitive) target accepts: boolean to boolean, any numeric type (char too) to any numeric type.
     */
    private boolean castsToPrimitive(JavaType type) {
        PrimitiveType primitive = type instanceof PrimitiveType ? (PrimitiveType) type : Assignability.unboxed(type);
        if (primitive == null || primitive.isVoid() || primitive.isNull() || !(target instanceof PrimitiveType)) {
            return false;
        }
        PrimitiveType goal = (PrimitiveType) target;
        return goal.isNumeric() ? primitive.isNumeric() : goal == primitive;
    }

    /**
     * What the filter requires. TYPE: the element is a type (after new, in a cast or instanceof).
     * INSTANCE: the element is a value, not a type. EXACT_TYPE: its type is the target itself.
     * REVERSE: the target is assignable to its type, instead of its type to the target.
     * NOT_NULL: not the null type. NOT_PRIMITIVE: not a primitive type. METHOD_CONVERSION: boxing
     * and unboxing count (method invocation conversion) besides widening. PRIMITIVES_OR_UNBOX: a
     * primitive value, or a boxed one, that a cast to the primitive target accepts.
     * IS_INTERFACE: its type is an interface.
     */
    public static enum Require {
        EXACT_TYPE, INSTANCE, IS_INTERFACE, METHOD_CONVERSION, NOT_NULL, NOT_PRIMITIVE, PRIMITIVES_OR_UNBOX, REVERSE, TYPE
    }
}
