// Part of the stand-in for the host's Java parser: the extends clause of a class (symbol kind 22).
package oracle.javatools.parser.java.v2.internal.symbol;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceSuperclassClause;

public class SuperclassClauseSym extends Sym implements SourceSuperclassClause {
    public SuperclassClauseSym(Compilation compilation, int start, int end) {
        super(compilation, SRC_SUPERCLASS_CLAUSE, null, start, end);
    }
}
