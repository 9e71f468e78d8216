// Stand-in for the host's oracle.jdevimpl.java.JavaHelper: only the members this plug-in calls.
package oracle.jdevimpl.java;

import java.util.Collection;
import java.util.Collections;

import oracle.javatools.parser.java.v2.internal.model.ClassBehavior;
import oracle.javatools.parser.java.v2.internal.model.ModelUtilities;
import oracle.javatools.parser.java.v2.internal.symbol.Sym;
import oracle.javatools.parser.java.v2.model.JavaMember;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceImport;

public class JavaHelper {
    /**
     * Adds "import qualifiedName;" through the file's open transaction; null when nothing is added
     * because the name is already visible (see internal.write.Imports.addImport).
     */
    public static SourceImport addImport(SourceFile sourceFile, String qualifiedName) {
        return oracle.javatools.parser.java.v2.internal.write.Imports.addImport(sourceFile, qualifiedName);
    }

    /**
     * The inherited methods the class may override or implement (not private, static or final,
     * and not overridden in it), seen as members of the class.
     */
    public static Collection<JavaMethod> getOverrideEligibleMethods(SourceClass sourceClass) {
        if (!(sourceClass instanceof ClassBehavior)) {
            return Collections.emptyList();
        }
        return ModelUtilities.overrideEligibleMethods((ClassBehavior) sourceClass);
    }

    /** The abstract methods the class inherits and nothing in it or its superclasses implements. */
    public static Collection<JavaMethod> getUnimplementedMethods(SourceClass sourceClass) {
        if (!(sourceClass instanceof ClassBehavior)) {
            return Collections.emptyList();
        }
        return ModelUtilities.unimplementedMethods((ClassBehavior) sourceClass);
    }

    /** Whether the member (method, field, class) may be used at the source element, by Java's access rules. */
    public static boolean isAccessibleFrom(JavaMember member, SourceElement scope) {
        if (member == null) {
            return false;
        }
        if (!(scope instanceof Sym)) {
            return true;
        }
        return ModelUtilities.isAccessible(member, (Sym) scope);
    }
}
