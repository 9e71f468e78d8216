// Stand-in for the host's oracle.javatools.parser.java.v2.JavaProvider: only the members this plug-in calls.
package oracle.javatools.parser.java.v2;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaPackage;

public interface JavaProvider {
    JavaClass getClass(String qualifiedName);
    JavaClass getClassByVMName(String vmName);
    JavaPackage getPackage(String name);
}
