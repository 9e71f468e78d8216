// Stand-in for the host's oracle.javatools.parser.java.v2.model.expression.SourceTypecastExpression: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.expression;

public interface SourceTypecastExpression extends SourceExpression {
}
