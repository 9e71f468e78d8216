// Part of the stand-in for the host's Java parser: JavaField behaviour shared by compiled and source fields.
package oracle.javatools.parser.java.v2.internal.model;

import javax.lang.model.element.ElementKind;
import javax.lang.model.element.Modifier;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;

import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaType;

/** A JavaField (or enum constant) answered from javac's view of it, as a member of ownerType. */
public interface FieldBehavior extends JavaField, VariableBehavior {
    /** The (possibly parameterized) type the field is seen as a member of; its declaring class when not seen through another. */
    DeclaredType ownerType();

    /** The field's type as a member of ownerType(). */
    default TypeMirror variableType() {
        try {
            TypeMirror type = compilation().getTypes().asMemberOf(ownerType(), variableElement());
            if (type.getKind() != TypeKind.ERROR) {
                return type;
            }
        } catch (IllegalArgumentException e) {
            // not a member of ownerType: use the declared type
        }
        return variableElement().asType();
    }

    default int getElementKind() {
        return JavaConstants.ELEM_FIELD;
    }

    default JavaElement getOwner() {
        return getOwningClass();
    }

    /** The class declaring the field, as seen from ownerType(). */
    default JavaClass getOwningClass() {
        JavaType owner = compilation().getFactory().type(ownerType());
        return owner instanceof JavaClass ? (JavaClass) owner : null;
    }

    default boolean isEnumConstant() {
        return variableElement().getKind() == ElementKind.ENUM_CONSTANT;
    }

    default boolean isPublic() {
        return variableElement().getModifiers().contains(Modifier.PUBLIC);
    }

    default boolean isStatic() {
        return variableElement().getModifiers().contains(Modifier.STATIC);
    }
}
