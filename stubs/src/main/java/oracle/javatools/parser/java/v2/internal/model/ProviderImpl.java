// Part of the stand-in for the host's Java parser: class and package lookup by name.
package oracle.javatools.parser.java.v2.internal.model;

import javax.lang.model.element.TypeElement;

import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.common.PrimitiveType;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaPackage;

/** Finds classes and packages of one compilation: the parsed file, its class path and the running JDK. */
final class ProviderImpl implements JavaProvider {
    private final Compilation compilation;

    ProviderImpl(Compilation compilation) {
        this.compilation = compilation;
    }

    /** A class by canonical name (java.util.Map.Entry), or a primitive type or void by keyword; null when missing. */
    public JavaClass getClass(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        PrimitiveType primitive = PrimitiveType.forName(name);
        if (primitive != null) {
            return primitive;
        }
        return classOf(lookUp(name));
    }

    /** A class by binary name, with dots or slashes: java.util.Map$Entry, java/util/Map$Entry; null when missing. */
    public JavaClass getClassByVMName(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        String dotted = name.replace('/', '.');
        TypeElement element = lookUp(dotted);
        if (element == null && dotted.indexOf('$') >= 0) {
            element = lookUp(dotted.replace('$', '.'));
        }
        return element != null ? classOf(element) : getClass(dotted);
    }

    public JavaPackage getPackage(String name) {
        return compilation.getFactory().getPackage(name);
    }

    private TypeElement lookUp(String name) {
        return compilation.getElements().getTypeElement(name);
    }

    private JavaClass classOf(TypeElement element) {
        if (element == null) {
            return null;
        }
        JavaElement model = compilation.getFactory().element(element);
        return model instanceof JavaClass ? (JavaClass) model : null;
    }
}
