// Stand-in for the host's oracle.jdevimpl.java.JavaHelper: only the members this plug-in calls.
package oracle.jdevimpl.java;

import java.util.Collection;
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
    public static Collection<JavaMethod> getOverrideEligibleMethods(SourceClass sourceClass) {
        throw new UnsupportedOperationException("not yet");
    }
    public static Collection<JavaMethod> getUnimplementedMethods(SourceClass sourceClass) {
        throw new UnsupportedOperationException("not yet");
    }
    public static boolean isAccessibleFrom(JavaMember javaMember, SourceElement sourceElement) {
        throw new UnsupportedOperationException("not yet");
    }
}
