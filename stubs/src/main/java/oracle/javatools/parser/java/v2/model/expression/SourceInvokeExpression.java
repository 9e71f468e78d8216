// Stand-in for the host's oracle.javatools.parser.java.v2.model.expression.SourceInvokeExpression: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.expression;

import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;

public interface SourceInvokeExpression extends SourceExpression {
    SourceExpression getArgumentAt(int index);
    SourceListExpression getArgumentList();
    SourceExpression getLhsOperand();
    JavaHasType getResolvedLhs();
    JavaMethod getResolvedMethod();
    JavaType getResolvedType();
}
