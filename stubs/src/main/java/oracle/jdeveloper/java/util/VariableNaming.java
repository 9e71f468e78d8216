// Stand-in for the host's oracle.jdeveloper.java.util.VariableNaming: only the members this plug-in calls.
package oracle.jdeveloper.java.util;

import java.util.List;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public class VariableNaming {
    public static boolean canIntroduceVariable(SourceExpression sourceExpression, String string) {
        throw new UnsupportedOperationException("not yet");
    }
    public static List<String> suggestNames(SourceElement sourceElement, String string, VariableNaming.VariableType variableType, String string2) {
        throw new UnsupportedOperationException("not yet");
    }
    public static enum VariableType {
        FIELD, LOCAL, PARAMETER
    }
}
