// Stand-in for the host's oracle.javatools.parser.java.v2.model.expression.SourceExpression: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.expression;

import java.util.List;
import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.SourceElement;

public interface SourceExpression extends SourceElement, JavaHasType {
    Object getConstantValue();
    SourceExpression getFirstOperand();
    List<SourceExpression> getOperands();
    int getOperatorCode();
    JavaHasType getResolvedObject();
    SourceExpression getSecondOperand();
    void removeSelf();
    void setContext(CallerContext callerContext);
}
