// Part of the stand-in for the host's Java parser: an array type.
package oracle.javatools.parser.java.v2.internal.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;

import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;

/**
 * An array type (element kind 3, as classes): its superclass is Object, its interfaces Cloneable
 * and Serializable, its members the field length, clone() returning the array type, and the other
 * methods of Object.
 */
final class ArrayTypeImpl implements JavaClass, TypeBehavior {
    private final Compilation compilation;
    private final ArrayType type;

    ArrayTypeImpl(Compilation compilation, ArrayType type) {
        this.compilation = compilation;
        this.type = type;
    }

    public Compilation compilation() {
        return compilation;
    }

    public TypeMirror mirror() {
        return type;
    }

    private TypeFactory factory() {
        return compilation.getFactory();
    }

    private TypeElement object() {
        return compilation.getElements().getTypeElement("java.lang.Object");
    }

    public int getElementKind() {
        return JavaConstants.ELEM_CLASS;
    }

    public JavaFile getFile() {
        return null;
    }

    public JavaElement getOwner() {
        return null;
    }

    public SourceElement getSourceElement() {
        return null;
    }

    public boolean isDeprecated() {
        return false;
    }

    public boolean isFinal() {
        return true;
    }

    /** The component's name followed by [], as String[]. */
    public String getName() {
        JavaType component = getComponentType();
        return (component == null ? "?" : component.getName()) + "[]";
    }

    public Collection<JavaType> getActualTypeArguments() {
        return Collections.emptyList();
    }

    public JavaType getBaseComponentType() {
        TypeMirror component = type.getComponentType();
        while (component.getKind() == TypeKind.ARRAY) {
            component = ((ArrayType) component).getComponentType();
        }
        return factory().type(component);
    }

    public Collection getClasses() {
        return Collections.emptyList();
    }

    public JavaType getComponentType() {
        return factory().type(type.getComponentType());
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

    public Collection<JavaField> getFields() {
        return Collections.singletonList(new ArrayLengthField(this));
    }

    /** Cloneable and Serializable, as for every array. */
    public List<JavaType> getInterfaces() {
        List<JavaType> interfaces = new ArrayList<>();
        for (String name : new String[] { "java.lang.Cloneable", "java.io.Serializable" }) {
            JavaType type = factory().provider().getClass(name);
            if (type != null) {
                interfaces.add(type);
            }
        }
        return interfaces;
    }

    public JavaMethod getMethod(String name, JavaType[] parameterTypes) {
        return Members.find(getMethods(name), parameterTypes);
    }

    public Collection<JavaMethod> getMethods() {
        return getMethods(null);
    }

    public Collection<JavaMethod> getMethods(String name) {
        List<JavaMethod> methods = new ArrayList<>();
        TypeElement object = object();
        if (object == null) {
            return methods;
        }
        DeclaredType objectType = (DeclaredType) object.asType();
        for (Element member : object.getEnclosedElements()) {
            if (member.getKind() == ElementKind.METHOD && (name == null || member.getSimpleName().contentEquals(name))) {
                boolean clone = member.getSimpleName().contentEquals("clone");
                methods.add(new MethodImpl(compilation, (ExecutableElement) member, objectType, null, clone ? type : null));
            }
        }
        return methods;
    }

    public JavaClass getOwningClass() {
        return null;
    }

    public String getQualifiedName() {
        return TypeNames.name(type, TypeNames.Style.QUALIFIED);
    }

    public String getRawName() {
        return TypeNames.name(type, TypeNames.Style.RAW);
    }

    public String getSimplifiedName() {
        return TypeNames.name(type, TypeNames.Style.SIMPLIFIED);
    }

    public JavaType getSuperclass() {
        TypeElement object = object();
        return object == null ? null : factory().type(object.asType());
    }

    /** The array of the component's erasure. */
    public JavaClass getTypeErasure() {
        TypeMirror erasure = compilation.getTypes().erasure(type);
        return erasure.getKind() == TypeKind.ARRAY ? new ArrayTypeImpl(compilation, (ArrayType) erasure) : this;
    }

    public Collection getTypeParameters() {
        return Collections.emptyList();
    }

    public String getUnqualifiedName() {
        return TypeNames.name(type, TypeNames.Style.UNQUALIFIED);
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
        return true;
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

    public boolean isPublic() {
        return true;
    }

    public boolean isStatic() {
        return false;
    }

    public JavaType getTypeParameter(String name) {
        return null;
    }

    /** As Class.getName(): [Ljava.lang.String; or [I. */
    public String getVMName() {
        return TypeNames.vmName(type, compilation.getElements(), compilation.getTypes());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ArrayTypeImpl && compilation == ((ArrayTypeImpl) other).compilation
            && compilation.getTypes().isSameType(type, ((ArrayTypeImpl) other).type);
    }

    @Override
    public int hashCode() {
        return getRawName().hashCode();
    }

    @Override
    public String toString() {
        return getQualifiedName();
    }
}
