// Stand-in for the host's oracle.javatools.parser.java.v2.model.expression.SourceListExpression: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.expression;

public interface SourceListExpression extends SourceExpression {
    SourceExpression getOperandAt(int index);
}
