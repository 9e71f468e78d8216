// Stand-in for the host's oracle.javatools.parser.java.v2.SourceFactory: only the members this plug-in calls.
package oracle.javatools.parser.java.v2;

import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceLocalVariableDeclaration;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public interface SourceFactory {
    SourceAnnotation createAnnotationFromText(String text);
    SourceExpression createExpression(String text);
    SourceLocalVariableDeclaration createLocalVariableDeclaration(SourceTypeReference type, String name, SourceExpression initializer);
    SourceTypeReference createType(String text);
}
