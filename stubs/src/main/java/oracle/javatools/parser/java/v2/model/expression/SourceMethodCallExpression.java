// Stand-in for the host's oracle.javatools.parser.java.v2.model.expression.SourceMethodCallExpression: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.expression;

import java.util.List;
import oracle.javatools.parser.java.v2.model.SourceTypeArgument;

public interface SourceMethodCallExpression extends SourceInvokeExpression {
    String getName();
    List<SourceTypeArgument> getTypeArguments();
}
