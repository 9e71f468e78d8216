// Part of the stand-in for the host's Java parser: the implements clause of a class, or extends of an interface (symbol kind 15).
package oracle.javatools.parser.java.v2.internal.symbol;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceInterfacesClause;

public class InterfacesClauseSym extends Sym implements SourceInterfacesClause {
    public InterfacesClauseSym(Compilation compilation, int start, int end) {
        super(compilation, SRC_INTERFACES_CLAUSE, null, start, end);
    }
}
