// Stand-in for the host's oracle.javatools.parser.java.v2.model.JavaVariable: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface JavaVariable extends JavaHasType, JavaHasName {
    Object getConstantValue();
    boolean isSynthetic();
    boolean isVarargs();
}
