// Part of the stand-in for the host's Java parser: an annotation given by javac.
package oracle.javatools.parser.java.v2.internal.model;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;

import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;

/** An annotation: its type and the values of its elements. */
final class AnnotationImpl implements JavaAnnotation {
    private final Compilation compilation;
    private final AnnotationMirror mirror;
    private final JavaElement owner;

    AnnotationImpl(Compilation compilation, AnnotationMirror mirror, JavaElement owner) {
        this.compilation = compilation;
        this.mirror = mirror;
        this.owner = owner;
    }

    public JavaType getAnnotationType() {
        return compilation.getFactory().type(mirror.getAnnotationType());
    }

    /**
     * Every element of the annotation type, by name in declaration order, with its value: the one
     * given, else the element's default, else null (a required element not given yet). Values are
     * as JavaMethod.getDefaultValue() gives them.
     */
    public Map getComponents() {
        TypeFactory factory = compilation.getFactory();
        Map<String, Object> components = new LinkedHashMap<>();
        Map<? extends ExecutableElement, ? extends AnnotationValue> given = mirror.getElementValues();
        for (Element member : mirror.getAnnotationType().asElement().getEnclosedElements()) {
            if (member.getKind() == ElementKind.METHOD) {
                ExecutableElement element = (ExecutableElement) member;
                AnnotationValue value = given.get(element);
                if (value == null) {
                    value = element.getDefaultValue();
                }
                components.put(element.getSimpleName().toString(), factory.annotationValue(value));
            }
        }
        return components;
    }

    /** The annotation's type as written; for an annotation given by javac, its type. */
    public JavaType getUnresolvedType() {
        return getAnnotationType();
    }

    public int getElementKind() {
        return JavaConstants.ELEM_NAMED;
    }

    public JavaFile getFile() {
        return owner == null ? null : owner.getFile();
    }

    /** The annotated element, when known. */
    public JavaElement getOwner() {
        return owner;
    }

    public SourceElement getSourceElement() {
        return null;
    }

    public boolean isDeprecated() {
        return false;
    }

    public boolean isFinal() {
        return false;
    }

    public boolean isSourceElement() {
        return false;
    }

    @Override
    public String toString() {
        return mirror.toString();
    }
}
