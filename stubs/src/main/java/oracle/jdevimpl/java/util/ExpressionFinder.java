// Stand-in for the host's oracle.jdevimpl.java.util.ExpressionFinder: only the members this plug-in calls.
package oracle.jdevimpl.java.util;

import java.util.List;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.language.LanguageSupport;
import oracle.javatools.parser.LexerToken;

public class ExpressionFinder {
    public ExpressionFinder(TextBuffer textBuffer, LanguageSupport languageSupport) {
        throw new UnsupportedOperationException("not yet");
    }
    public FoundSymbol determineArgumentInvocation(int i, int[] i2) {
        throw new UnsupportedOperationException("not yet");
    }
    public FoundSymbol determinePrimaryPrefix(int i, int i2) {
        throw new UnsupportedOperationException("not yet");
    }
    public String getAnnotationElementNameAtCursor(int i, int i2) {
        throw new UnsupportedOperationException("not yet");
    }
    public String getAnnotationElementValuePrefix(int i, int i2, boolean b) {
        throw new UnsupportedOperationException("not yet");
    }
    public List<String> getAnyTypeArguments(int i) {
        throw new UnsupportedOperationException("not yet");
    }
    public boolean isAnnotation(FoundSymbol foundSymbol) {
        throw new UnsupportedOperationException("not yet");
    }
    public boolean isCursorAtAnnotationElementName(int i, int i2) {
        throw new UnsupportedOperationException("not yet");
    }
    public LexerToken isCursorAtAnnotationElementValue(int i, int i2, boolean b) {
        throw new UnsupportedOperationException("not yet");
    }
    public int isCursorPartOfCodeUsage(int i) {
        throw new UnsupportedOperationException("not yet");
    }
    public boolean isCursorPartOfLabelUsage(int i) {
        throw new UnsupportedOperationException("not yet");
    }
    public int isCursorPartOfQualifiedNameUsage(int i) {
        throw new UnsupportedOperationException("not yet");
    }
    public boolean isMethodDeclaration(FoundSymbol foundSymbol) {
        throw new UnsupportedOperationException("not yet");
    }
    public int tokenPrecedingExtends(int i, String[] string) {
        throw new UnsupportedOperationException("not yet");
    }
}
