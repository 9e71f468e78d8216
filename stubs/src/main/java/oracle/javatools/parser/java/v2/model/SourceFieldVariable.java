// Stand-in for the host's oracle.javatools.parser.java.v2.model.SourceFieldVariable: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface SourceFieldVariable extends SourceVariable, JavaField {
}
