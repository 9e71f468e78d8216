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

    /** A new annotation from its text, such as "@Override". */
    public SourceAnnotation createAnnotationFromText(String text) {
        return new DraftAnnotation(file, text.trim());
    }

    public SourceExpression createExpression(String text) {
        return ExpressionResolver.createExpression(file, text);
    }

    /** A new declaration statement "Type name = initializer;", without the initializer when it is null. */
    public SourceLocalVariableDeclaration createLocalVariableDeclaration(SourceTypeReference type, String name,
                                                                         SourceExpression initializer) {
        String text = type.getText() + " " + name + (initializer != null ? " = " + initializer.getText() : "") + ";";
        return new DraftLocalVariableDeclaration(file, text);
    }

    /** A new type reference from its text, such as "List<String>". */
    public SourceTypeReference createType(String text) {
        return new DraftTypeReference(file, text.trim());
    }
}
