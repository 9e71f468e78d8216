// Stand-in for the host parser's oracle.javatools.parser.java.v2.util.SimplifyTypeHelper: how to write a class's name at a place.
package oracle.javatools.parser.java.v2.util;

import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;

/**
 * For a class's qualified name and a place in the source: the short name to write there, and the
 * import that makes it mean that class, if one is needed.
 */
public class SimplifyTypeHelper {
    private final String importName;
    private final String simplifiedName;

    private SimplifyTypeHelper(String importName, String simplifiedName) {
        this.importName = importName;
        this.simplifiedName = simplifiedName;
    }

    /**
     * When the simple name already means the class at the place, the simple name and no import;
     * when it means no class, the simple name and an import of the class; when it means another
     * class, neither (the qualified name stays).
     */
    public static SimplifyTypeHelper simplifyTypeName(SourceElement scope, String qualifiedName) {
        String simpleName = qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1);
        JavaType meant = CallerContext.createContext(scope).resolveTypeName(simpleName);
        if (meant == null) {
            return new SimplifyTypeHelper(qualifiedName, simpleName);
        }
        if (qualifiedName.equals(meant.getRawName())) {
            return new SimplifyTypeHelper(null, simpleName);
        }
        return new SimplifyTypeHelper(null, null);
    }

    /** The qualified name to import; null when no import is needed or possible. */
    public String getImportName() {
        return importName;
    }

    /** The name to write; null when only the qualified name means the class. */
    public String getSimplifiedName() {
        return simplifiedName;
    }
}
