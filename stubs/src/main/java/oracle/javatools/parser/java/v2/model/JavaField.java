// Stand-in for the host's oracle.javatools.parser.java.v2.model.JavaField: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface JavaField extends JavaMember, JavaVariable {
    boolean isEnumConstant();
    boolean isPublic();
}
