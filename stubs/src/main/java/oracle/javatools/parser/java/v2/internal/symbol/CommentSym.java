// Part of the stand-in for the host's Java parser: a line or block comment (symbol kind 73).
package oracle.javatools.parser.java.v2.internal.symbol;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceLexicalComment;

public class CommentSym extends Sym implements SourceLexicalComment {
    public CommentSym(Compilation compilation, int start, int end) {
        super(compilation, SRC_LEXICAL_COMMENT, null, start, end);
    }

    @Override
    public boolean isLexical() {
        return true;
    }
}
