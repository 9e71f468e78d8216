// Part of the stand-in for the host's Java parser: the throws clause of a method (symbol kind 24).
package oracle.javatools.parser.java.v2.internal.symbol;

import java.util.List;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceThrowsClause;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;

public class ThrowsClauseSym extends Sym implements SourceThrowsClause {
    public ThrowsClauseSym(Compilation compilation, int start, int end) {
        super(compilation, SRC_THROWS_CLAUSE, null, start, end);
    }

    public List<SourceTypeReference> getSourceExceptions() {
        return childrenOf(SourceTypeReference.class);
    }
}
