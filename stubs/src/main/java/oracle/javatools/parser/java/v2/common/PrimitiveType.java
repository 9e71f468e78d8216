// Stand-in for the host's oracle.javatools.parser.java.v2.common.PrimitiveType: the primitive types, void and the null type.
package oracle.javatools.parser.java.v2.common;

import oracle.javatools.parser.java.v2.internal.model.LooseElement;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.lang.model.type.TypeKind;

import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;

/**
 * A primitive type, void or the type of {@code null}. There is one instance of each, shared by all
 * compilations, so they can be compared with ==. It is a JavaClass (element kind 3), because the
 * project looks primitive types up with JavaProvider.getClass("int") and shows them as class items.
 * primCode: 0 boolean, 1 byte, 2 short, 3 char, 4 int, 5 long, 6 float, 7 double, 8 void, 9 null.
 */
public abstract class PrimitiveType implements JavaClass, LooseElement {
    private static final String[] NAMES = {
        "boolean", "byte", "short", "char", "int", "long", "float", "double", "void", "null"
    };
    private static final String[] DESCRIPTORS = { "Z", "B", "S", "C", "I", "J", "F", "D", "V", "" };
    private static final TypeKind[] KINDS = {
        TypeKind.BOOLEAN, TypeKind.BYTE, TypeKind.SHORT, TypeKind.CHAR, TypeKind.INT, TypeKind.LONG,
        TypeKind.FLOAT, TypeKind.DOUBLE, TypeKind.VOID, TypeKind.NULL
    };
    private static final int VOID = 8;
    private static final int NULL = 9;
    private static final PrimitiveType[] TYPES = new PrimitiveType[NAMES.length];

    static {
        for (int i = 0; i < TYPES.length; i++) {
            TYPES[i] = new Instance(i);
        }
    }

    public int primCode;

    PrimitiveType(int primCode) {
        this.primCode = primCode;
    }

    public static PrimitiveType getVoidType() {
        return TYPES[VOID];
    }

    public static PrimitiveType getNullType() {
        return TYPES[NULL];
    }

    /** The primitive type, void or null type of a javac type kind, or null for any other kind. */
    public static PrimitiveType forKind(TypeKind kind) {
        for (int i = 0; i < KINDS.length; i++) {
            if (KINDS[i] == kind) {
                return TYPES[i];
            }
        }
        return null;
    }

    /** The primitive type (or void) of a keyword such as "int", or null. */
    public static PrimitiveType forName(String name) {
        for (int i = 0; i < VOID + 1; i++) {
            if (NAMES[i].equals(name)) {
                return TYPES[i];
            }
        }
        return null;
    }

    /** The javac type kind of this type. */
    public TypeKind getTypeKind() {
        return KINDS[primCode];
    }

    public boolean isNull() {
        return primCode == NULL;
    }

    public boolean isVoid() {
        return primCode == VOID;
    }

    /** True for the numeric types, char included. */
    public boolean isNumeric() {
        return primCode >= 1 && primCode <= 7;
    }

    /**
     * Primitive widening (JLS 5.1.2) or identity: byte to short, int, long, float, double; short
     * and char to int, long, float, double; int to long, float, double; long to float, double;
     * float to double. The null type widens to nothing here (it is assignable to reference types).
     */
    public boolean isWidenedFrom(PrimitiveType from) {
        if (from == this) {
            return !isNull();
        }
        if (!isNumeric() || !from.isNumeric()) {
            return false;
        }
        switch (from.primCode) {
        case 1: // byte
            return primCode != 3 && primCode > 1;
        case 2: // short
        case 3: // char
            return primCode >= 4;
        default: // int, long, float, double: the codes are in widening order
            return primCode > from.primCode;
        }
    }

    // JavaElement

    public int getElementKind() {
        return JavaConstants.ELEM_CLASS;
    }

    /** Primitive types cannot be extended. */
    public boolean isFinal() {
        return true;
    }

    // JavaHasName, JavaHasType

    public String getName() {
        return NAMES[primCode];
    }

    public JavaType getResolvedType() {
        return this;
    }

    // JavaType

    public Collection<JavaType> getActualTypeArguments() {
        return Collections.emptyList();
    }

    public JavaType getBaseComponentType() {
        return null;
    }

    public Collection getClasses() {
        return Collections.emptyList();
    }

    public JavaType getComponentType() {
        return null;
    }

    public Collection<JavaMethod> getDeclaredConstructors() {
        return Collections.emptyList();
    }

    public Collection<JavaField> getDeclaredFields() {
        return Collections.emptyList();
    }

    public Collection<JavaMethod> getDeclaredMethods() {
        return Collections.emptyList();
    }

    public String getDescriptor() {
        return DESCRIPTORS[primCode];
    }

    public Collection<JavaField> getFields() {
        return Collections.emptyList();
    }

    public List<JavaType> getInterfaces() {
        return Collections.emptyList();
    }

    public JavaMethod getMethod(String name, JavaType[] parameterTypes) {
        return null;
    }

    public Collection<JavaMethod> getMethods() {
        return Collections.emptyList();
    }

    public Collection<JavaMethod> getMethods(String name) {
        return Collections.emptyList();
    }

    public JavaClass getOwningClass() {
        return null;
    }

    /** Primitive types belong to no compilation, so they have no provider. */
    public JavaProvider getProvider() {
        return null;
    }

    public String getQualifiedName() {
        return getName();
    }

    public String getRawName() {
        return getName();
    }

    public String getSimplifiedName() {
        return getName();
    }

    public JavaType getSuperclass() {
        return null;
    }

    public JavaClass getTypeErasure() {
        return this;
    }

    public Collection getTypeParameters() {
        return Collections.emptyList();
    }

    public String getUnqualifiedName() {
        return getName();
    }

    public boolean hasActualTypeArguments() {
        return false;
    }

    public boolean hasTypeParameters() {
        return false;
    }

    public boolean isAbstract() {
        return false;
    }

    public boolean isAnnotation() {
        return false;
    }

    public boolean isArray() {
        return false;
    }

    /** Identity or primitive widening; the null type and void accept nothing. No unboxing. */
    public boolean isAssignableFrom(JavaType type) {
        return type instanceof PrimitiveType && isWidenedFrom((PrimitiveType) type);
    }

    public boolean isEnum() {
        return false;
    }

    public boolean isInterface() {
        return false;
    }

    public boolean isMemberClass() {
        return false;
    }

    /** True for the primitive types, void and the null type alike (callers then cast to PrimitiveType). */
    public boolean isPrimitive() {
        return true;
    }

    public boolean isPublic() {
        return true;
    }

    public boolean isStatic() {
        return false;
    }

    /** Among primitive types, subtyping is widening (JLS 4.10.1). */
    public boolean isSubtypeOf(JavaType type) {
        return type instanceof PrimitiveType && ((PrimitiveType) type).isWidenedFrom(this);
    }

    // JavaClass

    public JavaType getTypeParameter(String name) {
        return null;
    }

    public String getVMName() {
        return getName();
    }

    @Override
    public String toString() {
        return getName();
    }

    private static final class Instance extends PrimitiveType {
        Instance(int primCode) {
            super(primCode);
        }
    }
}
