// Stand-in for the host's oracle.javatools.parser.java.v2.util.filter.AnnotationFilter: accepts the annotation types allowed at a place.
package oracle.javatools.parser.java.v2.util.filter;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;

import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.internal.model.ClassBehavior;
import oracle.javatools.parser.java.v2.internal.symbol.EnumConstantSym;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceMember;

/**
 * Accepts annotation types that may annotate a given kind of declaration, as their
 * {@code @Target} says (java.lang.annotation.ElementType names). An annotation type without
 * {@code @Target} fits every declaration; one with TYPE_USE also fits declarations whose type it
 * then annotates (all but packages).
 */
public class AnnotationFilter implements JavaFilter {
    /** The ElementType names of the annotated place; null means any place. */
    private final Set<String> places;

    /** Accepts every annotation type. */
    public AnnotationFilter() {
        places = null;
    }

    /**
     * For the declaration with this symbol kind: 12 formal parameter and 13 its list (PARAMETER),
     * 17 local variable and 18 its declaration (LOCAL_VARIABLE), 21 package; other kinds: any place.
     */
    public AnnotationFilter(int symbolKind) {
        switch (symbolKind) {
        case JavaConstants.SRC_FORMAL_PARAMETER:
        case JavaConstants.SRC_FORMAL_PARAMETER_LIST:
            places = Set.of("PARAMETER");
            break;
        case JavaConstants.SRC_LOCAL_VARIABLE:
        case JavaConstants.SRC_LOCAL_VARIABLE_DECLARATION:
            places = Set.of("LOCAL_VARIABLE");
            break;
        case JavaConstants.SRC_PACKAGE:
            places = Set.of("PACKAGE");
            break;
        default:
            places = null;
            break;
        }
    }

    /** For that member: a class (TYPE, and ANNOTATION_TYPE for an annotation type), a method or constructor, a field. */
    public AnnotationFilter(SourceMember member) {
        Set<String> set = new HashSet<>();
        if (member instanceof SourceClass) {
            set.add("TYPE");
            if (((SourceClass) member).isAnnotation()) {
                set.add("ANNOTATION_TYPE");
            }
        } else if (member instanceof JavaMethod) {
            set.add(((JavaMethod) member).isConstructor() ? "CONSTRUCTOR" : "METHOD");
        } else if (member instanceof EnumConstantSym || member.getSymbolKind() == JavaConstants.SRC_FIELD_DECLARATION
                   || member.getSymbolKind() == JavaConstants.SRC_FIELD_VARIABLE) {
            set.add("FIELD");
        }
        places = set.isEmpty() ? null : set;
    }

    public boolean accepts(JavaElement element) {
        if (!(element instanceof JavaType) || !((JavaType) element).isAnnotation()) {
            return false;
        }
        if (places == null || !(element instanceof ClassBehavior)) {
            return true;
        }
        Set<String> targets = targets(((ClassBehavior) element).typeElement());
        if (targets == null) {
            return true;
        }
        if (targets.contains("TYPE_USE") && !places.contains("PACKAGE")) {
            return true;
        }
        return !Collections.disjoint(targets, places);
    }

    /** The ElementType names of the annotation type's @Target, or null when it has none. */
    private static Set<String> targets(TypeElement annotationType) {
        for (AnnotationMirror annotation : annotationType.getAnnotationMirrors()) {
            TypeElement type = (TypeElement) annotation.getAnnotationType().asElement();
            if (!type.getQualifiedName().contentEquals("java.lang.annotation.Target")) {
                continue;
            }
            Set<String> targets = new HashSet<>();
            for (AnnotationValue value : annotation.getElementValues().values()) {
                Object v = value.getValue();
                List<?> values = v instanceof List ? (List<?>) v : List.of(value);
                for (Object item : values) {
                    Object constant = item instanceof AnnotationValue ? ((AnnotationValue) item).getValue() : item;
                    if (constant instanceof VariableElement) {
                        targets.add(((VariableElement) constant).getSimpleName().toString());
                    }
                }
            }
            return targets;
        }
        return null;
    }
}
