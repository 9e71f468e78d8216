// Part of the stand-in for the host's Java parser: the resources of a try-with-resources statement, in parentheses (symbol kind 30).
package oracle.javatools.parser.java.v2.internal.symbol;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceTryResourcesList;

public class TryResourcesListSym extends Sym implements SourceTryResourcesList {
    public TryResourcesListSym(Compilation compilation, int start, int end) {
        super(compilation, SRC_TRY_RESOURCES_LIST, null, start, end);
    }
}
