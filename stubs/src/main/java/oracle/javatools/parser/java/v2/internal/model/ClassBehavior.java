// Part of the stand-in for the host's Java parser: JavaClass behaviour shared by compiled and source classes.
package oracle.javatools.parser.java.v2.internal.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.NestingKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.TypeParameterElement;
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
 * A JavaClass answered from javac's view of a class. Implemented by the wrapper of a class from the
 * class path, by the parameterized view of a class, and by the source element of a class declared
 * in the parsed file (ClassSym), which only supply the three accessors. Members are seen as members
 * of declaredType(), so that {@code List<String>.get(int)} returns String.
 */
public interface ClassBehavior extends JavaClass, TypeBehavior {
    Compilation compilation();

    TypeElement typeElement();

    /** The type this object stands for: the class itself, or one parameterization of it. */
    DeclaredType declaredType();

    default TypeMirror mirror() {
        return declaredType();
    }

    // JavaElement

    default int getElementKind() {
        return JavaConstants.ELEM_CLASS;
    }

    default JavaFile getFile() {
        return compilation().getFactory().fileOf(typeElement());
    }

    /** The enclosing element: the package of a top-level class, the class of a member class. */
    default JavaElement getOwner() {
        TypeElement element = typeElement();
        if (element.getNestingKind() == NestingKind.MEMBER) {
            return getOwningClass();
        }
        return compilation().getFactory().element(element.getEnclosingElement());
    }

    default SourceElement getSourceElement() {
        Object declaration = compilation().getSourceDeclaration(typeElement());
        return declaration instanceof SourceElement ? (SourceElement) declaration : null;
    }

    default boolean isDeprecated() {
        return compilation().getElements().isDeprecated(typeElement());
    }

    default boolean isFinal() {
        return typeElement().getModifiers().contains(Modifier.FINAL);
    }

    // JavaHasName

    /** The class's own simple name, without type arguments (Entry for java.util.Map.Entry). */
    default String getName() {
        return typeElement().getSimpleName().toString();
    }

    // JavaType

    default Collection<JavaType> getActualTypeArguments() {
        if (!TypeFactory.isParameterized(this)) {
            return Collections.emptyList();
        }
        TypeFactory factory = compilation().getFactory();
        List<JavaType> arguments = new ArrayList<>();
        for (TypeMirror argument : declaredType().getTypeArguments()) {
            arguments.add(factory.type(argument));
        }
        return arguments;
    }

    default JavaType getBaseComponentType() {
        return null;
    }

    /** The member classes, declared and inherited. */
    default Collection getClasses() {
        TypeFactory factory = compilation().getFactory();
        List<JavaClass> classes = new ArrayList<>();
        for (Element member : factory.members(typeElement())) {
            if (member.getKind().isClass() || member.getKind().isInterface()) {
                JavaElement model = factory.element(member);
                if (model instanceof JavaClass) {
                    classes.add((JavaClass) model);
                }
            }
        }
        return classes;
    }

    default JavaType getComponentType() {
        return null;
    }

    default Collection<JavaMethod> getDeclaredConstructors() {
        return Members.declaredMethods(this, ElementKind.CONSTRUCTOR);
    }

    default Collection<JavaField> getDeclaredFields() {
        return Members.fields(this, true);
    }

    default Collection<JavaMethod> getDeclaredMethods() {
        return Members.declaredMethods(this, ElementKind.METHOD);
    }

    /** The fields, declared ones first, then the inherited ones. */
    default Collection<JavaField> getFields() {
        return Members.fields(this, false);
    }

    /** The direct superinterfaces, with the type arguments of this view substituted. */
    default List<JavaType> getInterfaces() {
        TypeFactory factory = compilation().getFactory();
        List<JavaType> interfaces = new ArrayList<>();
        for (TypeMirror supertype : compilation().getTypes().directSupertypes(declaredType())) {
            if (supertype.getKind() == TypeKind.DECLARED
                && ((DeclaredType) supertype).asElement().getKind().isInterface()) {
                JavaType type = factory.type(supertype);
                if (type != null) {
                    interfaces.add(type);
                }
            }
        }
        return interfaces;
    }

    /** The method (or, for "&lt;init&gt;", the constructor) with these parameter types compared by erasure; null means none. */
    default JavaMethod getMethod(String name, JavaType[] parameterTypes) {
        Collection<JavaMethod> candidates = "<init>".equals(name) ? getDeclaredConstructors() : getMethods(name);
        return Members.find(candidates, parameterTypes);
    }

    /** The methods, declared ones first, then the inherited ones that are not overridden; no constructors. */
    default Collection<JavaMethod> getMethods() {
        return Members.methods(this, null);
    }

    default Collection<JavaMethod> getMethods(String name) {
        return Members.methods(this, name);
    }

    /** The class enclosing a member, local or anonymous class; null for a top-level class. */
    default JavaClass getOwningClass() {
        TypeFactory factory = compilation().getFactory();
        TypeMirror enclosingType = declaredType().getEnclosingType();
        if (enclosingType.getKind() == TypeKind.DECLARED) {
            JavaType type = factory.type(enclosingType);
            if (type instanceof JavaClass) {
                return (JavaClass) type;
            }
        }
        Element enclosing = typeElement().getEnclosingElement();
        while (enclosing != null && !(enclosing instanceof TypeElement)) {
            enclosing = enclosing.getEnclosingElement();
        }
        JavaElement owner = enclosing == null ? null : factory.element(enclosing);
        return owner instanceof JavaClass ? (JavaClass) owner : null;
    }

    /** java.util.List for the class itself, java.util.List&lt;java.lang.String&gt; for a parameterization. */
    default String getQualifiedName() {
        if (!TypeFactory.isParameterized(this)) {
            return TypeNames.className(typeElement(), TypeNames.Style.QUALIFIED);
        }
        return TypeNames.name(declaredType(), TypeNames.Style.QUALIFIED);
    }

    default String getRawName() {
        return TypeNames.className(typeElement(), TypeNames.Style.RAW);
    }

    default String getSimplifiedName() {
        if (!TypeFactory.isParameterized(this)) {
            return TypeNames.className(typeElement(), TypeNames.Style.SIMPLIFIED);
        }
        return TypeNames.name(declaredType(), TypeNames.Style.SIMPLIFIED);
    }

    /** The direct superclass with this view's type arguments substituted; null for interfaces and Object. */
    default JavaType getSuperclass() {
        if (typeElement().getKind().isInterface()) {
            return null;
        }
        for (TypeMirror supertype : compilation().getTypes().directSupertypes(declaredType())) {
            if (supertype.getKind() == TypeKind.DECLARED
                && !((DeclaredType) supertype).asElement().getKind().isInterface()) {
                return compilation().getFactory().type(supertype);
            }
        }
        return null;
    }

    default JavaClass getTypeErasure() {
        JavaElement erasure = compilation().getFactory().element(typeElement());
        return erasure instanceof JavaClass ? (JavaClass) erasure : this;
    }

    default Collection getTypeParameters() {
        TypeFactory factory = compilation().getFactory();
        List<JavaType> parameters = new ArrayList<>();
        for (TypeParameterElement parameter : typeElement().getTypeParameters()) {
            parameters.add(factory.type(parameter.asType()));
        }
        return parameters;
    }

    /** The class's own name with type arguments written the same way: Entry&lt;String, Integer&gt;. */
    default String getUnqualifiedName() {
        if (!TypeFactory.isParameterized(this)) {
            return getName();
        }
        return TypeNames.name(declaredType(), TypeNames.Style.UNQUALIFIED);
    }

    default boolean hasActualTypeArguments() {
        return TypeFactory.isParameterized(this);
    }

    default boolean hasTypeParameters() {
        return !typeElement().getTypeParameters().isEmpty();
    }

    default boolean isAbstract() {
        return typeElement().getModifiers().contains(Modifier.ABSTRACT);
    }

    default boolean isAnnotation() {
        return typeElement().getKind() == ElementKind.ANNOTATION_TYPE;
    }

    default boolean isEnum() {
        return typeElement().getKind() == ElementKind.ENUM;
    }

    /** True for interfaces and annotation types. */
    default boolean isInterface() {
        return typeElement().getKind().isInterface();
    }

    default boolean isMemberClass() {
        return typeElement().getNestingKind() == NestingKind.MEMBER;
    }

    default boolean isPublic() {
        return typeElement().getModifiers().contains(Modifier.PUBLIC);
    }

    default boolean isStatic() {
        return typeElement().getModifiers().contains(Modifier.STATIC);
    }

    // JavaClass

    /**
     * The type variable of that name declared by this class or, for an inner (non-static) class,
     * by an enclosing class; null when there is none.
     */
    default JavaType getTypeParameter(String name) {
        TypeElement element = typeElement();
        while (element != null) {
            for (TypeParameterElement parameter : element.getTypeParameters()) {
                if (parameter.getSimpleName().contentEquals(name)) {
                    return compilation().getFactory().type(parameter.asType());
                }
            }
            if (element.getModifiers().contains(Modifier.STATIC) || element.getNestingKind() == NestingKind.TOP_LEVEL) {
                break;
            }
            Element enclosing = element.getEnclosingElement();
            while (enclosing != null && !(enclosing instanceof TypeElement)) {
                enclosing = enclosing.getEnclosingElement();
            }
            element = (TypeElement) enclosing;
        }
        return null;
    }

    /** The binary name: java.util.Map$Entry. */
    default String getVMName() {
        return compilation().getElements().getBinaryName(typeElement()).toString();
    }
}
