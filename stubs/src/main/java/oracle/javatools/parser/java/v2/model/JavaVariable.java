// Stand-in for the host's oracle.javatools.parser.java.v2.model.JavaVariable: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface JavaVariable extends JavaElement {
    Object getConstantValue();
    String getName();
    JavaType getResolvedType();
    boolean isSynthetic();
    boolean isVarargs();
}
