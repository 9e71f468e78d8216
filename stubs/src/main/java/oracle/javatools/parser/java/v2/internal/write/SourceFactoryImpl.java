// Part of the stand-in for the host's Java parser: makes new source elements for a file.
package oracle.javatools.parser.java.v2.internal.write;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.internal.resolve.ExpressionResolver;
import oracle.javatools.parser.java.v2.internal.symbol.FileSym;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceLocalVariableDeclaration;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public class SourceFactoryImpl implements SourceFactory {
    private final FileSym file;

    public SourceFactoryImpl(FileSym file) {
        this.file = file;
    }

    public SourceAnnotation createAnnotationFromText(String text) {
        throw new UnsupportedOperationException("not yet");
    }

    public SourceExpression createExpression(String text) {
        return ExpressionResolver.createExpression(file, text);
    }

    public SourceLocalVariableDeclaration createLocalVariableDeclaration(SourceTypeReference type, String name,
                                                                         SourceExpression initializer) {
        throw new UnsupportedOperationException("not yet");
    }

    public SourceTypeReference createType(String text) {
        throw new UnsupportedOperationException("not yet");
    }
}
