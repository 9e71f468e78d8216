// Part of the stand-in for the host's Java parser: a package.
package oracle.javatools.parser.java.v2.internal.model;

import javax.lang.model.element.PackageElement;

import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.SourceElement;

/**
 * A package (element kind 9), named by its qualified name. A package that only holds other
 * packages (such as "java") has no javac element but is a package all the same.
 */
final class PackageImpl implements JavaPackage, LooseElement {
    private final Compilation compilation;
    private final String name;

    PackageImpl(Compilation compilation, String name) {
        this.compilation = compilation;
        this.name = name;
    }

    private PackageElement element() {
        return compilation.getElements().getPackageElement(name);
    }

    /** The qualified name, as java.util. */
    public String getName() {
        return name;
    }

    public int getElementKind() {
        return JavaConstants.ELEM_PACKAGE;
    }

    public boolean isDeprecated() {
        PackageElement element = element();
        return element != null && compilation.getElements().isDeprecated(element);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PackageImpl && name.equals(((PackageImpl) other).name)
            && compilation == ((PackageImpl) other).compilation;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
