// Part of the stand-in for the host's Java parser: JavaMethod behaviour shared by compiled and source methods.
package oracle.javatools.parser.java.v2.internal.model;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.util.Elements.Origin;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.TypeParameterElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.ExecutableType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.common.PrimitiveType;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaTypeVariable;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceMethod;

/**
 * A JavaMethod (or constructor) answered from javac's view of it, as a member of ownerType. The
 * name of a constructor is "&lt;init&gt;", as in CallerContext.listMethods(type, "&lt;init&gt;", ...).
 */
public interface MethodBehavior extends JavaMethod {
    Compilation compilation();

    ExecutableElement executableElement();

    /** The (possibly parameterized) type the method is seen as a member of; its declaring class when not seen through another. */
    DeclaredType ownerType();

    /** The method's type as a member of ownerType(): the owner's type arguments substituted. */
    default ExecutableType executableType() {
        try {
            TypeMirror type = compilation().getTypes().asMemberOf(ownerType(), executableElement());
            if (type.getKind() == TypeKind.EXECUTABLE) {
                return (ExecutableType) type;
            }
        } catch (IllegalArgumentException e) {
            // not a member of ownerType: use the declared signature
        }
        return (ExecutableType) executableElement().asType();
    }

    /** A type of the signature (return, parameter, exception) as this view shows it. */
    default TypeMirror viewType(TypeMirror type) {
        return type;
    }

    // JavaElement

    default int getElementKind() {
        return JavaConstants.ELEM_METHOD;
    }

    default JavaFile getFile() {
        return compilation().getFactory().fileOf(executableElement());
    }

    default JavaElement getOwner() {
        return getOwningClass();
    }

    default SourceMethod getSourceElement() {
        Object declaration = compilation().getSourceDeclaration(executableElement());
        return declaration instanceof SourceMethod ? (SourceMethod) declaration : null;
    }

    default boolean isDeprecated() {
        return compilation().getElements().isDeprecated(executableElement());
    }

    default boolean isFinal() {
        return executableElement().getModifiers().contains(Modifier.FINAL);
    }

    default boolean isSourceElement() {
        return this instanceof SourceElement;
    }

    // JavaMember, JavaHasName, JavaHasType

    /** The class declaring the method, as seen from ownerType(). */
    default JavaClass getOwningClass() {
        JavaType owner = compilation().getFactory().type(ownerType());
        return owner instanceof JavaClass ? (JavaClass) owner : null;
    }

    default String getName() {
        return executableElement().getSimpleName().toString();
    }

    /** The return type; void for a constructor. */
    default JavaType getResolvedType() {
        return isConstructor() ? PrimitiveType.getVoidType() : getReturnType();
    }

    // JavaMethod

    /** An annotation element's default: String, boxed primitive, enum constant field, JavaType, Object[], JavaAnnotation. */
    default Object getDefaultValue() {
        return compilation().getFactory().annotationValue(executableElement().getDefaultValue());
    }

    default Collection<? extends JavaType> getExceptions() {
        TypeFactory factory = compilation().getFactory();
        List<JavaType> exceptions = new ArrayList<>();
        for (TypeMirror thrown : executableType().getThrownTypes()) {
            JavaType type = factory.type(viewType(thrown));
            if (type != null) {
                exceptions.add(type);
            }
        }
        return exceptions;
    }

    /** The modifier bits of JavaConstants.ACC_* (interface methods have their implicit public and abstract). */
    default int getModifiers() {
        return TypeFactory.modifierBits(executableElement().getModifiers());
    }

    /** The methods of the supertypes that this method overrides, nearest supertypes first. */
    default Collection<JavaMethod> getOverriddenMethods() {
        List<JavaMethod> overridden = new ArrayList<>();
        ExecutableElement method = executableElement();
        if (method.getKind() != ElementKind.METHOD || method.getModifiers().contains(Modifier.STATIC)) {
            return overridden;
        }
        TypeFactory factory = compilation().getFactory();
        Elements elements = compilation().getElements();
        Types types = compilation().getTypes();
        TypeElement owner = (TypeElement) method.getEnclosingElement();
        Deque<TypeMirror> queue = new ArrayDeque<>(types.directSupertypes(ownerType()));
        Set<Element> seen = new HashSet<>();
        while (!queue.isEmpty()) {
            TypeMirror supertype = queue.removeFirst();
            if (supertype.getKind() != TypeKind.DECLARED) {
                continue;
            }
            TypeElement superElement = (TypeElement) ((DeclaredType) supertype).asElement();
            if (!seen.add(superElement)) {
                continue;
            }
            for (Element member : superElement.getEnclosedElements()) {
                if (member.getKind() == ElementKind.METHOD && member.getSimpleName().equals(method.getSimpleName())
                    && elements.overrides(method, (ExecutableElement) member, owner)) {
                    overridden.add(factory.method((ExecutableElement) member, (DeclaredType) supertype));
                }
            }
            queue.addAll(types.directSupertypes(supertype));
        }
        return overridden;
    }

    default JavaType[] getParameterTypes() {
        TypeFactory factory = compilation().getFactory();
        List<? extends TypeMirror> parameterTypes = executableType().getParameterTypes();
        JavaType[] result = new JavaType[parameterTypes.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = factory.type(viewType(parameterTypes.get(i)));
        }
        return result;
    }

    /** The parameters, with their types as this view shows them. */
    default Collection<JavaVariable> getParameters() {
        TypeFactory factory = compilation().getFactory();
        List<? extends VariableElement> parameters = executableElement().getParameters();
        List<? extends TypeMirror> parameterTypes = executableType().getParameterTypes();
        List<JavaVariable> result = new ArrayList<>();
        for (int i = 0; i < parameters.size(); i++) {
            VariableElement parameter = parameters.get(i);
            TypeMirror type = i < parameterTypes.size() ? parameterTypes.get(i) : parameter.asType();
            result.add(factory.parameter(parameter, viewType(type)));
        }
        return result;
    }

    /** The return type; null for a constructor. */
    default JavaType getReturnType() {
        if (isConstructor()) {
            return null;
        }
        return compilation().getFactory().type(viewType(executableType().getReturnType()));
    }

    /** The name and the erased parameter descriptors, as in add(ILjava/lang/Object;): equal for overriding methods. */
    default String getSignature() {
        Elements elements = compilation().getElements();
        Types types = compilation().getTypes();
        StringBuilder sb = new StringBuilder(getName()).append('(');
        for (TypeMirror parameterType : executableType().getParameterTypes()) {
            sb.append(TypeNames.descriptor(types.erasure(parameterType), elements, types));
        }
        return sb.append(')').toString();
    }

    default JavaType getTypeParameter(String name) {
        for (TypeParameterElement parameter : executableElement().getTypeParameters()) {
            if (parameter.getSimpleName().contentEquals(name)) {
                return compilation().getFactory().type(parameter.asType());
            }
        }
        return null;
    }

    default Collection<JavaTypeVariable> getTypeParameters() {
        TypeFactory factory = compilation().getFactory();
        List<JavaTypeVariable> parameters = new ArrayList<>();
        for (TypeParameterElement parameter : executableElement().getTypeParameters()) {
            JavaType type = factory.type(parameter.asType());
            if (type instanceof JavaTypeVariable) {
                parameters.add((JavaTypeVariable) type);
            }
        }
        return parameters;
    }

    default boolean isConstructor() {
        return executableElement().getKind() == ElementKind.CONSTRUCTOR;
    }

    default boolean isPrivate() {
        return executableElement().getModifiers().contains(Modifier.PRIVATE);
    }

    default boolean isProtected() {
        return executableElement().getModifiers().contains(Modifier.PROTECTED);
    }

    default boolean isPublic() {
        return executableElement().getModifiers().contains(Modifier.PUBLIC);
    }

    default boolean isStatic() {
        return executableElement().getModifiers().contains(Modifier.STATIC);
    }

    default boolean isSynthetic() {
        return compilation().getElements().getOrigin(executableElement()) == Origin.SYNTHETIC;
    }

    default boolean isVarargs() {
        return executableElement().isVarArgs();
    }
}
