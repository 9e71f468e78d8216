// Stand-in for the host's oracle.javatools.parser.java.v2.util.Conversions: method invocation conversion between model types.
package oracle.javatools.parser.java.v2.util;

import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Types;

import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.common.PrimitiveType;
import oracle.javatools.parser.java.v2.internal.model.Assignability;
import oracle.javatools.parser.java.v2.internal.model.TypeBehavior;
import oracle.javatools.parser.java.v2.model.JavaType;

public class Conversions {
    /**
     * Whether a value of type {@code from} (an argument) can be passed where {@code to} (a
     * parameter) is expected: identity or widening (primitive or reference, unchecked included),
     * and with allowBoxing also boxing or unboxing followed by widening (JLS 5.3). An unknown
     * (null) type on either side cannot rule the conversion out, so it gives true. The provider
     * and the last argument are not needed: boxed classes come from the reference side's compilation.
     */
    public static boolean applyMethodConversion(JavaType from, JavaType to, boolean allowBoxing,
                                                JavaProvider provider, Object unused) {
        if (from == null || to == null) {
            return true;
        }
        if (Assignability.isAssignable(to, from)) {
            return true;
        }
        if (!allowBoxing) {
            return false;
        }
        if (from instanceof PrimitiveType && to instanceof TypeBehavior) {
            PrimitiveType primitive = (PrimitiveType) from;
            if (primitive.isVoid() || primitive.isNull()) {
                return false;
            }
            TypeBehavior target = (TypeBehavior) to;
            Types types = target.compilation().getTypes();
            TypeMirror boxed = types.boxedClass(types.getPrimitiveType(primitive.getTypeKind())).asType();
            return Assignability.isAssignable(to, target.compilation().getFactory().type(boxed));
        }
        if (to instanceof PrimitiveType && from instanceof TypeBehavior) {
            PrimitiveType unboxed = Assignability.unboxed(from);
            return unboxed != null && ((PrimitiveType) to).isWidenedFrom(unboxed);
        }
        return false;
    }
}
