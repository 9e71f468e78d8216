// Stand-in for the host's oracle.javatools.parser.java.v2.model.expression.SourceMethodReferenceExpression: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.expression;

import java.util.List;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.SourceTypeArgument;

public interface SourceMethodReferenceExpression extends SourceExpression {
    JavaHasType getResolvedLhs();
    List<SourceTypeArgument> getTypeArguments();
}
