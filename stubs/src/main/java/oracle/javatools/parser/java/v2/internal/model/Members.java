// Part of the stand-in for the host's Java parser: the member lists of classes and of the types made from classes.
package oracle.javatools.parser.java.v2.internal.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.VariableElement;

import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;

/** Member lists: a class's own members come first, in declaration order, then the inherited ones. */
final class Members {
    private Members() {
    }

    /** The methods or constructors declared by the class, seen as members of its view. */
    static List<JavaMethod> declaredMethods(ClassBehavior type, ElementKind kind) {
        TypeFactory factory = type.compilation().getFactory();
        List<JavaMethod> methods = new ArrayList<>();
        for (Element member : type.typeElement().getEnclosedElements()) {
            if (member.getKind() == kind) {
                methods.add(factory.method((ExecutableElement) member, type.declaredType()));
            }
        }
        return methods;
    }

    /** The methods (not constructors), inherited too, of the given name or all when name is null. */
    static List<JavaMethod> methods(ClassBehavior type, String name) {
        TypeFactory factory = type.compilation().getFactory();
        List<JavaMethod> methods = new ArrayList<>();
        for (Element member : factory.members(type.typeElement())) {
            if (member.getKind() == ElementKind.METHOD && (name == null || member.getSimpleName().contentEquals(name))) {
                methods.add(factory.method((ExecutableElement) member, type.declaredType()));
            }
        }
        return methods;
    }

    /** The fields and enum constants, declared only or inherited too. */
    static List<JavaField> fields(ClassBehavior type, boolean declaredOnly) {
        TypeFactory factory = type.compilation().getFactory();
        List<JavaField> fields = new ArrayList<>();
        Collection<? extends Element> members = declaredOnly ? type.typeElement().getEnclosedElements()
                                                             : factory.members(type.typeElement());
        for (Element member : members) {
            if (member.getKind() == ElementKind.FIELD || member.getKind() == ElementKind.ENUM_CONSTANT) {
                fields.add(factory.field((VariableElement) member, type.declaredType()));
            }
        }
        return fields;
    }

    /** The methods of several types (the bounds of a type variable), each signature once. */
    static List<JavaMethod> methodsOf(List<JavaType> types, String name) {
        Map<String, JavaMethod> methods = new LinkedHashMap<>();
        for (JavaType type : types) {
            for (JavaMethod method : name == null ? type.getMethods() : type.getMethods(name)) {
                methods.putIfAbsent(method.getSignature(), method);
            }
        }
        return new ArrayList<>(methods.values());
    }

    /** The fields of several types, each name once. */
    static List<JavaField> fieldsOf(List<JavaType> types) {
        Map<String, JavaField> fields = new LinkedHashMap<>();
        for (JavaType type : types) {
            for (JavaField field : type.getFields()) {
                fields.putIfAbsent(field.getName(), field);
            }
        }
        return new ArrayList<>(fields.values());
    }

    /** The first method whose parameter types have the same erasures; null parameterTypes means none. */
    static JavaMethod find(Collection<JavaMethod> methods, JavaType[] parameterTypes) {
        JavaType[] wanted = parameterTypes == null ? new JavaType[0] : parameterTypes;
        for (JavaMethod method : methods) {
            JavaType[] actual = method.getParameterTypes();
            if (actual.length != wanted.length) {
                continue;
            }
            boolean same = true;
            for (int i = 0; i < actual.length && same; i++) {
                same = rawName(actual[i]).equals(rawName(wanted[i]));
            }
            if (same) {
                return method;
            }
        }
        return null;
    }

    private static String rawName(JavaType type) {
        if (type == null) {
            return "";
        }
        JavaType erasure = type.getTypeErasure();
        return erasure == null ? type.getRawName() : erasure.getRawName();
    }
}
