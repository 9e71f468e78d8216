// Stand-in for the host's oracle.javatools.parser.java.v2.model.JavaMember: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface JavaMember extends JavaElement {
    JavaClass getOwningClass();
    boolean isStatic();
}
