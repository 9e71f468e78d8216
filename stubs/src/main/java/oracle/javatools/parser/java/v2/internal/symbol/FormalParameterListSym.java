// Part of the stand-in for the host's Java parser: the parenthesized parameters of a method, lambda or catch clause (symbol kind 13).
package oracle.javatools.parser.java.v2.internal.symbol;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;

public class FormalParameterListSym extends Sym implements SourceFormalParameterList {
    public FormalParameterListSym(Compilation compilation, int start, int end) {
        super(compilation, SRC_FORMAL_PARAMETER_LIST, null, start, end);
    }
}
