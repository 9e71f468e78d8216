// Stand-in for the host's oracle.javatools.parser.java.v2.model.expression.SourceDotExpression: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.expression;

public interface SourceDotExpression extends SourceExpression {
}
