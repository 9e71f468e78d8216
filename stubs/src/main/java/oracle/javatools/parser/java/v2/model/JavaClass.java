// Stand-in for the host's oracle.javatools.parser.java.v2.model.JavaClass: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface JavaClass extends JavaType, JavaMember {
    JavaType getTypeParameter(String name);
    String getVMName();
}
