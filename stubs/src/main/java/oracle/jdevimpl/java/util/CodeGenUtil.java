// Stand-in for the host's oracle.jdevimpl.java.util.CodeGenUtil: only the members this plug-in calls.
package oracle.jdevimpl.java.util;

import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceMethod;

public class CodeGenUtil {
    public static SourceMethod implementMethod(JavaMethod javaMethod, SourceClass sourceClass, int i, boolean b, boolean b2, Object object, boolean b3) {
        throw new UnsupportedOperationException("not yet");
    }
}
