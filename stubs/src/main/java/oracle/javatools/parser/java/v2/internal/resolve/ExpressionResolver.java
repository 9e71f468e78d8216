// Part of the stand-in for the host's Java parser: expressions made from text, resolved in a caller's scope.
package oracle.javatools.parser.java.v2.internal.resolve;

import oracle.javatools.parser.java.v2.internal.symbol.FileSym;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

/** Makes the expression that SourceFactory.createExpression gives: parsed from text, resolved once given a context. */
public final class ExpressionResolver {
    private ExpressionResolver() {
    }

    /** The expression the text holds, not yet part of the file; null when the text is no expression. */
    public static SourceExpression createExpression(FileSym file, String text) {
        throw new UnsupportedOperationException("not yet");
    }
}
