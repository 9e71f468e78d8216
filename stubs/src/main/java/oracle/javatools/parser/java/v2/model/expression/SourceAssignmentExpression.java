// Stand-in for the host's oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.expression;

public interface SourceAssignmentExpression extends SourceExpression {
}
