// Part of the stand-in for the host's Java parser: the finally clause of a try statement (symbol kind 41).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceHasBlock;
import oracle.javatools.parser.java.v2.model.statement.SourceFinallyClause;

public class FinallyClauseSym extends Sym implements SourceFinallyClause, SourceHasBlock {
    public FinallyClauseSym(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_FINALLY_CLAUSE, tree, start, end);
    }

    public SourceBlock getBlock() {
        return child(BlockSym.class);
    }
}
