// Stand-in for the host's oracle.javatools.parser.java.v2.model.SourceSuperclassClause: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface SourceSuperclassClause extends SourceElement {
}
