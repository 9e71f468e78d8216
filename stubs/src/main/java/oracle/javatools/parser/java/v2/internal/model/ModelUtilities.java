// Part of the stand-in for the host's Java parser: questions about the type model asked by the utility stand-ins.
package oracle.javatools.parser.java.v2.internal.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.TypeParameterElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.ExecutableType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

import com.sun.source.tree.Scope;
import com.sun.source.util.TreePath;
import com.sun.source.util.Trees;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.symbol.Sym;
import oracle.javatools.parser.java.v2.model.JavaMember;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;

/** Helpers for CommonUtilities and JavaHelper that need javac's view of the model objects. */
public final class ModelUtilities {
    private ModelUtilities() {
    }

    /** The method with its type parameters replaced by the type arguments; the method itself when that is not possible. */
    public static JavaMethod parameterizedMethod(JavaMethod method, JavaType[] typeArguments) {
        if (!(method instanceof MethodBehavior) || typeArguments == null) {
            return method;
        }
        MethodBehavior behavior = (MethodBehavior) method;
        Compilation compilation = behavior.compilation();
        List<? extends TypeParameterElement> parameters = behavior.executableElement().getTypeParameters();
        if (parameters.size() != typeArguments.length || parameters.isEmpty()) {
            return method;
        }
        Map<TypeParameterElement, TypeMirror> map = new HashMap<>();
        for (int i = 0; i < typeArguments.length; i++) {
            TypeMirror argument = referenceMirror(typeArguments[i], compilation);
            if (argument == null) {
                return method;
            }
            map.put(parameters.get(i), argument);
        }
        return new MethodImpl(compilation, behavior.executableElement(), behavior.ownerType(), map, null);
    }

    /** The generic class with the type arguments; the type itself when that is not possible. */
    public static JavaType parameterizedType(JavaType type, JavaType[] typeArguments) {
        if (!(type instanceof ClassBehavior) || typeArguments == null) {
            return type;
        }
        ClassBehavior behavior = (ClassBehavior) type;
        Compilation compilation = behavior.compilation();
        TypeElement element = behavior.typeElement();
        if (element.getTypeParameters().size() != typeArguments.length || typeArguments.length == 0) {
            return type;
        }
        TypeMirror[] arguments = new TypeMirror[typeArguments.length];
        for (int i = 0; i < arguments.length; i++) {
            arguments[i] = referenceMirror(typeArguments[i], compilation);
            if (arguments[i] == null) {
                return type;
            }
        }
        try {
            return compilation.getFactory().type(compilation.getTypes().getDeclaredType(element, arguments));
        } catch (IllegalArgumentException e) {
            return type;
        }
    }

    private static TypeMirror referenceMirror(JavaType type, Compilation compilation) {
        if (!(type instanceof TypeBehavior) || ((TypeBehavior) type).compilation() != compilation) {
            return null;
        }
        return Assignability.mirror(type, compilation);
    }

    /**
     * Whether the member may be used from the scope (a source element of the same compilation),
     * by javac's access rules; a protected instance member also when the scope's class inherits it.
     * Members that are not of this model (array length, primitive types) are accessible.
     */
    public static boolean isAccessible(JavaMember member, Sym scope) {
        Element element;
        DeclaredType site;
        if (member instanceof MethodBehavior) {
            element = ((MethodBehavior) member).executableElement();
            site = ((MethodBehavior) member).ownerType();
        } else if (member instanceof FieldBehavior) {
            element = ((FieldBehavior) member).variableElement();
            site = ((FieldBehavior) member).ownerType();
        } else if (member instanceof ClassBehavior) {
            element = ((ClassBehavior) member).typeElement();
            site = null;
        } else {
            return true;
        }
        Compilation compilation = scope.compilation();
        TreePath path = scope.getTreePath();
        if (path == null) {
            return element.getModifiers().contains(Modifier.PUBLIC);
        }
        Trees trees = compilation.getTrees();
        Scope javacScope = trees.getScope(path);
        if (site == null) {
            return trees.isAccessible(javacScope, (TypeElement) element);
        }
        if (trees.isAccessible(javacScope, element, site)) {
            return true;
        }
        TypeElement enclosing = javacScope.getEnclosingClass();
        if (element.getModifiers().contains(Modifier.PROTECTED) && enclosing != null) {
            return trees.isAccessible(javacScope, element, (DeclaredType) enclosing.asType());
        }
        return false;
    }

    /**
     * The methods a class may override or implement: the inherited instance methods that are not
     * private, final or already overridden in it, seen as members of the class (so that for
     * {@code implements Comparable<Task>} compareTo takes a Task).
     */
    public static List<JavaMethod> overrideEligibleMethods(ClassBehavior type) {
        TypeElement element = type.typeElement();
        TypeFactory factory = type.compilation().getFactory();
        List<JavaMethod> methods = new ArrayList<>();
        for (Element member : factory.members(element)) {
            if (member.getKind() != ElementKind.METHOD || member.getEnclosingElement().equals(element)) {
                continue;
            }
            if (member.getModifiers().contains(Modifier.STATIC) || member.getModifiers().contains(Modifier.PRIVATE)
                || member.getModifiers().contains(Modifier.FINAL)) {
                continue;
            }
            methods.add(factory.method((ExecutableElement) member, type.declaredType()));
        }
        return methods;
    }

    /**
     * The abstract methods a class inherits without an implementation: not overridden in it, in a
     * superclass, or by a default method, as the methods of Object implement equals of Comparator.
     */
    public static List<JavaMethod> unimplementedMethods(ClassBehavior type) {
        TypeElement element = type.typeElement();
        Compilation compilation = type.compilation();
        TypeFactory factory = compilation.getFactory();
        List<JavaMethod> methods = new ArrayList<>();
        List<ExecutableElement> listed = new ArrayList<>();
        for (Element member : factory.members(element)) {
            if (member.getKind() == ElementKind.METHOD && member.getModifiers().contains(Modifier.ABSTRACT)
                && !member.getEnclosingElement().equals(element)
                && !isImplemented((ExecutableElement) member, type.declaredType(), compilation)
                && !isListed((ExecutableElement) member, listed, type.declaredType(), compilation)) {
                listed.add((ExecutableElement) member);
                methods.add(factory.method((ExecutableElement) member, type.declaredType()));
            }
        }
        return methods;
    }

    /** Whether a method of the same signature (size() of a class and of its interface) is listed already. */
    private static boolean isListed(ExecutableElement method, List<ExecutableElement> listed, DeclaredType site,
                                    Compilation compilation) {
        Types types = compilation.getTypes();
        ExecutableType wanted = (ExecutableType) types.asMemberOf(site, method);
        for (ExecutableElement other : listed) {
            if (other.getSimpleName().equals(method.getSimpleName())
                && types.isSubsignature((ExecutableType) types.asMemberOf(site, other), wanted)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a concrete method of the class or of one of its superclasses implements the abstract one. */
    private static boolean isImplemented(ExecutableElement method, DeclaredType site, Compilation compilation) {
        Types types = compilation.getTypes();
        Elements elements = compilation.getElements();
        TypeElement siteElement = (TypeElement) site.asElement();
        ExecutableType wanted = (ExecutableType) types.asMemberOf(site, method);
        TypeMirror current = site;
        while (current.getKind() == TypeKind.DECLARED) {
            TypeElement element = (TypeElement) ((DeclaredType) current).asElement();
            for (Element member : element.getEnclosedElements()) {
                if (member.getKind() == ElementKind.METHOD && member.getSimpleName().equals(method.getSimpleName())
                    && !member.getModifiers().contains(Modifier.ABSTRACT)
                    && !member.getModifiers().contains(Modifier.STATIC)) {
                    ExecutableElement candidate = (ExecutableElement) member;
                    if (elements.overrides(candidate, method, siteElement)) {
                        return true;
                    }
                    try {
                        if (types.isSubsignature((ExecutableType) types.asMemberOf(site, candidate), wanted)) {
                            return true;
                        }
                    } catch (IllegalArgumentException e) {
                        // not a member of the class: it implements nothing there
                    }
                }
            }
            current = element.getSuperclass();
        }
        return false;
    }
}
