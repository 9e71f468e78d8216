// Stand-in for the host's oracle.javatools.parser.java.v2.common.QuickHasType: an element that only has a type.
package oracle.javatools.parser.java.v2.common;

import oracle.javatools.parser.java.v2.internal.model.LooseElement;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;

/** Makes elements that stand for a value of a given type, such as {@code this} or {@code Outer.this}. */
public class QuickHasType {
    /**
     * A value of the class with the given binary name ("a.b.Outer$Inner" or "a/b/Outer$Inner"),
     * element kind 1; its resolved type is null when the class is not found.
     */
    public static JavaElement createHasTypeByVMName(JavaProvider provider, String vmName) {
        JavaType type = provider == null || vmName == null ? null : provider.getClassByVMName(vmName);
        return new HasType(type);
    }

    private static final class HasType implements JavaHasType, LooseElement {
        private final JavaType type;

        HasType(JavaType type) {
            this.type = type;
        }

        public JavaType getResolvedType() {
            return type;
        }

        public int getElementKind() {
            return JavaConstants.ELEM_NAMED;
        }

        public boolean isFinal() {
            return true;
        }

    }
}
