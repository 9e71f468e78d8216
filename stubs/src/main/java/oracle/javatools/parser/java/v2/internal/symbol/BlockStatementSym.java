// Part of the stand-in for the host's Java parser: a block used as a statement, holding the block (symbol kind 33).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceHasBlock;
import oracle.javatools.parser.java.v2.model.statement.SourceBlockStatement;

public class BlockStatementSym extends StatementSym implements SourceBlockStatement, SourceHasBlock {
    public BlockStatementSym(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_BLOCK_STATEMENT, tree, start, end);
    }

    public SourceBlock getBlock() {
        return child(BlockSym.class);
    }
}
