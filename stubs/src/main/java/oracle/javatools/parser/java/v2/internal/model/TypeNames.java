// Part of the stand-in for the host's Java parser: names and descriptors of javac types.
package oracle.javatools.parser.java.v2.internal.model;

import java.util.List;

import javax.lang.model.element.Element;
import javax.lang.model.element.NestingKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.IntersectionType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.type.TypeVariable;
import javax.lang.model.type.UnionType;
import javax.lang.model.type.WildcardType;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

/**
 * How a type is written. QUALIFIED: {@code java.util.Map.Entry<java.lang.String, java.lang.Integer>};
 * RAW: the qualified name without type arguments; SIMPLIFIED: no package but the enclosing classes,
 * {@code Map.Entry<String, Integer>}; UNQUALIFIED: the class's own name only, its type arguments
 * SIMPLIFIED, {@code Entry<String, Integer>} or {@code Set<Map.Entry<String, Integer>>}.
 */
final class TypeNames {
    enum Style { QUALIFIED, RAW, SIMPLIFIED, UNQUALIFIED }

    private TypeNames() {
    }

    /** The type written in the given style; type arguments are written in the same style, but for UNQUALIFIED. */
    static String name(TypeMirror type, Style style) {
        StringBuilder sb = new StringBuilder();
        append(sb, type, style);
        return sb.toString();
    }

    /** The class's name in the given style, without type arguments. */
    static String className(TypeElement element, Style style) {
        switch (style) {
        case QUALIFIED:
        case RAW:
            String qualified = element.getQualifiedName().toString();
            return qualified.isEmpty() ? element.getSimpleName().toString() : qualified;
        case SIMPLIFIED:
            StringBuilder sb = new StringBuilder(element.getSimpleName());
            Element outer = element;
            while (outer instanceof TypeElement && ((TypeElement) outer).getNestingKind() == NestingKind.MEMBER) {
                outer = outer.getEnclosingElement();
                sb.insert(0, '.').insert(0, outer.getSimpleName());
            }
            return sb.toString();
        default:
            return element.getSimpleName().toString();
        }
    }

    private static void append(StringBuilder sb, TypeMirror type, Style style) {
        switch (type.getKind()) {
        case DECLARED:
            appendDeclared(sb, (DeclaredType) type, style);
            break;
        case ARRAY:
            append(sb, ((ArrayType) type).getComponentType(), style);
            sb.append("[]");
            break;
        case TYPEVAR:
            TypeVariable variable = (TypeVariable) type;
            sb.append(TypeFactory.isCaptured(variable) ? "?" : variable.asElement().getSimpleName().toString());
            break;
        case WILDCARD:
            WildcardType wildcard = (WildcardType) type;
            sb.append('?');
            if (wildcard.getExtendsBound() != null) {
                sb.append(" extends ");
                append(sb, wildcard.getExtendsBound(), style);
            } else if (wildcard.getSuperBound() != null) {
                sb.append(" super ");
                append(sb, wildcard.getSuperBound(), style);
            }
            break;
        case INTERSECTION:
            appendAll(sb, ((IntersectionType) type).getBounds(), " & ", style);
            break;
        case UNION:
            appendAll(sb, ((UnionType) type).getAlternatives(), " | ", style);
            break;
        case NULL:
            sb.append("null");
            break;
        default:
            // Primitive types and void print as their keyword.
            sb.append(type.toString());
            break;
        }
    }

    private static void appendDeclared(StringBuilder sb, DeclaredType type, Style style) {
        TypeElement element = (TypeElement) type.asElement();
        TypeMirror enclosing = type.getEnclosingType();
        if (style != Style.UNQUALIFIED && enclosing.getKind() == TypeKind.DECLARED
            && hasTypeArguments((DeclaredType) enclosing) && style != Style.RAW) {
            // An inner class of a parameterized class: Outer<String>.Inner
            appendDeclared(sb, (DeclaredType) enclosing, style);
            sb.append('.').append(element.getSimpleName());
        } else {
            sb.append(className(element, style));
        }
        if (style != Style.RAW && !type.getTypeArguments().isEmpty()) {
            sb.append('<');
            appendAll(sb, type.getTypeArguments(), ", ", style == Style.UNQUALIFIED ? Style.SIMPLIFIED : style);
            sb.append('>');
        }
    }

    private static boolean hasTypeArguments(DeclaredType type) {
        if (!type.getTypeArguments().isEmpty()) {
            return true;
        }
        TypeMirror enclosing = type.getEnclosingType();
        return enclosing.getKind() == TypeKind.DECLARED && hasTypeArguments((DeclaredType) enclosing);
    }

    private static void appendAll(StringBuilder sb, List<? extends TypeMirror> types, String separator, Style style) {
        for (int i = 0; i < types.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            append(sb, types.get(i), style);
        }
    }

    /** The JVM descriptor: I, V, Ljava/lang/String;, [I, Ljava/util/Map$Entry; (erased). */
    static String descriptor(TypeMirror type, Elements elements, Types types) {
        switch (type.getKind()) {
        case BOOLEAN:
            return "Z";
        case BYTE:
            return "B";
        case SHORT:
            return "S";
        case CHAR:
            return "C";
        case INT:
            return "I";
        case LONG:
            return "J";
        case FLOAT:
            return "F";
        case DOUBLE:
            return "D";
        case VOID:
            return "V";
        case ARRAY:
            return "[" + descriptor(((ArrayType) type).getComponentType(), elements, types);
        case DECLARED:
            TypeElement element = (TypeElement) ((DeclaredType) type).asElement();
            return "L" + elements.getBinaryName(element).toString().replace('.', '/') + ";";
        case TYPEVAR:
        case INTERSECTION:
        case UNION:
        case WILDCARD:
            TypeMirror erasure = types.erasure(type);
            return erasure.getKind() == type.getKind() ? "Ljava/lang/Object;" : descriptor(erasure, elements, types);
        default:
            return "";
        }
    }

    /** The binary name as Class.getName() gives it: java.util.Map$Entry, [Ljava.lang.String;, int. */
    static String vmName(TypeMirror type, Elements elements, Types types) {
        switch (type.getKind()) {
        case DECLARED:
            return elements.getBinaryName((TypeElement) ((DeclaredType) type).asElement()).toString();
        case ARRAY:
            return descriptor(type, elements, types).replace('/', '.');
        case TYPEVAR:
        case INTERSECTION:
        case UNION:
            TypeMirror erasure = types.erasure(type);
            return erasure.getKind() == type.getKind() ? "java.lang.Object" : vmName(erasure, elements, types);
        default:
            return name(type, Style.RAW);
        }
    }
}
