// Part of the stand-in for the host's Java parser: a synchronized statement (symbol kind 46).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceHasBlock;

public class SynchronizedStatementSym extends StatementSym implements SourceHasBlock {
    public SynchronizedStatementSym(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_SYNCHRONIZED_STATEMENT, tree, start, end);
    }

    public SourceBlock getBlock() {
        return child(BlockSym.class);
    }
}
