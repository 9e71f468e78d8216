// Part of the stand-in for the host's Java parser: the length field of an array type.
package oracle.javatools.parser.java.v2.internal.model;

import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.common.AbstractField;
import oracle.javatools.parser.java.v2.common.PrimitiveType;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;

/** {@code public final int length} of an array type (javac's model has no element for it). */
final class ArrayLengthField extends AbstractField implements LooseElement {
    private final JavaClass array;

    ArrayLengthField(JavaClass array) {
        this.array = array;
    }

    public String getName() {
        return "length";
    }

    public JavaType getResolvedType() {
        return PrimitiveType.forName("int");
    }

    public Object getConstantValue() {
        return null;
    }

    public boolean isSynthetic() {
        return false;
    }

    public boolean isVarargs() {
        return false;
    }

    public boolean isEnumConstant() {
        return false;
    }

    public boolean isPublic() {
        return true;
    }

    public JavaClass getOwningClass() {
        return array;
    }

    public boolean isStatic() {
        return false;
    }

    public int getElementKind() {
        return JavaConstants.ELEM_FIELD;
    }

    public JavaElement getOwner() {
        return array;
    }

    public boolean isFinal() {
        return true;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ArrayLengthField && array.equals(((ArrayLengthField) other).array);
    }

    @Override
    public int hashCode() {
        return array.hashCode() + 1;
    }
}
