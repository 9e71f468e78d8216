// Stand-in for the host's oracle.javatools.parser.java.v2.common.QuickComponent: an annotation element offered by name.
package oracle.javatools.parser.java.v2.common;

import java.util.Collection;

import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaTypeVariable;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.parser.java.v2.model.SourceMethod;

/**
 * An element of an annotation type listed as a name to write inside {@code @A(...)}, as in
 * {@code @A(value = ...)}: the element method itself, but of element kind 4, so that it is shown
 * and completed as a bare name rather than as a method call. Everything else is the element's.
 */
public final class QuickComponent implements JavaMethod {
    private final JavaMethod element;

    public QuickComponent(JavaMethod element) {
        this.element = element;
    }

    public int getElementKind() {
        return JavaConstants.ELEM_ANNOTATION_ELEMENT;
    }

    public Object getDefaultValue() {
        return element.getDefaultValue();
    }

    public Collection<? extends JavaType> getExceptions() {
        return element.getExceptions();
    }

    public int getModifiers() {
        return element.getModifiers();
    }

    public Collection<JavaMethod> getOverriddenMethods() {
        return element.getOverriddenMethods();
    }

    public JavaType[] getParameterTypes() {
        return element.getParameterTypes();
    }

    public Collection<JavaVariable> getParameters() {
        return element.getParameters();
    }

    public JavaType getReturnType() {
        return element.getReturnType();
    }

    public String getSignature() {
        return element.getSignature();
    }

    public SourceMethod getSourceElement() {
        return element.getSourceElement();
    }

    public JavaType getTypeParameter(String name) {
        return element.getTypeParameter(name);
    }

    public Collection<JavaTypeVariable> getTypeParameters() {
        return element.getTypeParameters();
    }

    public boolean isConstructor() {
        return false;
    }

    public boolean isPrivate() {
        return element.isPrivate();
    }

    public boolean isProtected() {
        return element.isProtected();
    }

    public boolean isPublic() {
        return element.isPublic();
    }

    public boolean isSynthetic() {
        return element.isSynthetic();
    }

    public boolean isVarargs() {
        return false;
    }

    public JavaClass getOwningClass() {
        return element.getOwningClass();
    }

    public boolean isStatic() {
        return false;
    }

    public JavaFile getFile() {
        return element.getFile();
    }

    public JavaElement getOwner() {
        return element.getOwner();
    }

    public boolean isDeprecated() {
        return element.isDeprecated();
    }

    public boolean isFinal() {
        return false;
    }

    public boolean isSourceElement() {
        return false;
    }

    public JavaType getResolvedType() {
        return element.getResolvedType();
    }

    public String getName() {
        return element.getName();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof QuickComponent && element.equals(((QuickComponent) other).element);
    }

    @Override
    public int hashCode() {
        return element.hashCode() + 4;
    }

    @Override
    public String toString() {
        return element.getName();
    }
}
