// Part of the stand-in for the host's Java parser: a run of blank lines (symbol kind 72).
package oracle.javatools.parser.java.v2.internal.symbol;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceLexicalBlankline;

public class BlanklineSym extends Sym implements SourceLexicalBlankline {
    public BlanklineSym(Compilation compilation, int start, int end) {
        super(compilation, SRC_LEXICAL_BLANKLINE, null, start, end);
    }

    @Override
    public boolean isLexical() {
        return true;
    }
}
