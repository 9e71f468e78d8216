// Part of the stand-in for the host's Java parser: JavaTypeVariable behaviour shared by compiled and source type parameters.
package oracle.javatools.parser.java.v2.internal.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.lang.model.element.Element;
import javax.lang.model.type.IntersectionType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.type.TypeVariable;

import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaTypeVariable;
import oracle.javatools.parser.java.v2.model.SourceElement;

/**
 * A type variable (element kind 10) answered from javac's view of it. Its members are those of its
 * bounds (of Object when it has none). Implemented by the wrapper of a type parameter from the
 * class path and can be by the source element of a type parameter declared in the parsed file,
 * which then only supplies compilation() and typeVariable().
 */
public interface TypeVariableBehavior extends JavaTypeVariable, TypeBehavior {
    TypeVariable typeVariable();

    default TypeMirror mirror() {
        return typeVariable();
    }

    // JavaTypeVariable

    /** The upper bounds, Object when none was declared. */
    default Collection<JavaType> getBounds() {
        TypeFactory factory = compilation().getFactory();
        TypeMirror upper = typeVariable().getUpperBound();
        List<? extends TypeMirror> bounds = upper.getKind() == TypeKind.INTERSECTION
            ? ((IntersectionType) upper).getBounds() : Collections.singletonList(upper);
        List<JavaType> result = new ArrayList<>();
        for (TypeMirror bound : bounds) {
            JavaType type = factory.type(bound);
            if (type != null) {
                result.add(type);
            }
        }
        return result;
    }

    // JavaElement

    default int getElementKind() {
        return JavaConstants.ELEM_TYPE_VARIABLE;
    }

    default JavaFile getFile() {
        return compilation().getFactory().fileOf(typeVariable().asElement());
    }

    /** The class or method declaring the type variable. */
    default JavaElement getOwner() {
        Element element = typeVariable().asElement().getEnclosingElement();
        return compilation().getFactory().element(element);
    }

    default SourceElement getSourceElement() {
        Object declaration = compilation().getDeclaration(typeVariable().asElement());
        return declaration instanceof SourceElement ? (SourceElement) declaration : null;
    }

    default boolean isDeprecated() {
        return false;
    }

    default boolean isFinal() {
        return false;
    }

    // JavaHasName

    default String getName() {
        return typeVariable().asElement().getSimpleName().toString();
    }

    // JavaType

    default Collection<JavaType> getActualTypeArguments() {
        return Collections.emptyList();
    }

    default JavaType getBaseComponentType() {
        return null;
    }

    default Collection getClasses() {
        return Collections.emptyList();
    }

    default JavaType getComponentType() {
        return null;
    }

    default Collection<JavaMethod> getDeclaredConstructors() {
        return Collections.emptyList();
    }

    default Collection<JavaField> getDeclaredFields() {
        return Collections.emptyList();
    }

    default Collection<JavaMethod> getDeclaredMethods() {
        return Collections.emptyList();
    }

    default Collection<JavaField> getFields() {
        return Members.fieldsOf(boundsOrObject());
    }

    /** The bounds that are interfaces. */
    default List<JavaType> getInterfaces() {
        List<JavaType> interfaces = new ArrayList<>();
        for (JavaType bound : getBounds()) {
            if (bound.isInterface()) {
                interfaces.add(bound);
            }
        }
        return interfaces;
    }

    default JavaMethod getMethod(String name, JavaType[] parameterTypes) {
        return Members.find(getMethods(name), parameterTypes);
    }

    default Collection<JavaMethod> getMethods() {
        return Members.methodsOf(boundsOrObject(), null);
    }

    default Collection<JavaMethod> getMethods(String name) {
        return Members.methodsOf(boundsOrObject(), name);
    }

    /** The class declaring the type variable, or declaring its generic method. */
    default JavaClass getOwningClass() {
        JavaElement owner = getOwner();
        if (owner instanceof JavaClass) {
            return (JavaClass) owner;
        }
        return owner instanceof JavaMethod ? ((JavaMethod) owner).getOwningClass() : null;
    }

    default String getQualifiedName() {
        return getName();
    }

    default String getRawName() {
        return getName();
    }

    default String getSimplifiedName() {
        return getName();
    }

    /** The bound that is a class, or Object. */
    default JavaType getSuperclass() {
        for (JavaType bound : boundsOrObject()) {
            if (!bound.isInterface()) {
                return bound;
            }
        }
        return compilation().getFactory().provider().getClass("java.lang.Object");
    }

    /** The erasure of the first bound. */
    default JavaClass getTypeErasure() {
        JavaType erasure = compilation().getFactory().type(compilation().getTypes().erasure(typeVariable()));
        return erasure instanceof JavaClass ? (JavaClass) erasure : null;
    }

    default Collection getTypeParameters() {
        return Collections.emptyList();
    }

    default String getUnqualifiedName() {
        return getName();
    }

    default boolean hasActualTypeArguments() {
        return false;
    }

    default boolean hasTypeParameters() {
        return false;
    }

    default boolean isAbstract() {
        return false;
    }

    default boolean isAnnotation() {
        return false;
    }

    default boolean isEnum() {
        return false;
    }

    default boolean isInterface() {
        return false;
    }

    default boolean isMemberClass() {
        return false;
    }

    default boolean isPublic() {
        return true;
    }

    default boolean isStatic() {
        return false;
    }

    private List<JavaType> boundsOrObject() {
        List<JavaType> bounds = new ArrayList<>(getBounds());
        if (bounds.isEmpty()) {
            JavaType object = compilation().getFactory().provider().getClass("java.lang.Object");
            if (object != null) {
                bounds.add(object);
            }
        }
        return bounds;
    }
}
