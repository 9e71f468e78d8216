// Part of the stand-in for the host's Java parser: the else part of an if statement (symbol kind 38).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceHasBlock;
import oracle.javatools.parser.java.v2.model.statement.SourceElseClause;

public class ElseClauseSym extends Sym implements SourceElseClause, SourceHasBlock {
    public ElseClauseSym(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_ELSE_CLAUSE, tree, start, end);
    }

    public SourceBlock getBlock() {
        return child(BlockSym.class);
    }
}
