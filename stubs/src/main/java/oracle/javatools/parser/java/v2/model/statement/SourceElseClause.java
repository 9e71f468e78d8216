// Stand-in for the host's oracle.javatools.parser.java.v2.model.statement.SourceElseClause: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.statement;

import oracle.javatools.parser.java.v2.model.SourceElement;

public interface SourceElseClause extends SourceElement {
}
