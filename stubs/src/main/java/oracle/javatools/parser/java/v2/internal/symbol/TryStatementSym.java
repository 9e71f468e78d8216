// Part of the stand-in for the host's Java parser: a try statement (symbol kind 48).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import java.util.ArrayList;
import java.util.List;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceHasBlock;
import oracle.javatools.parser.java.v2.model.SourceTryResourcesElement;
import oracle.javatools.parser.java.v2.model.statement.SourceCatchClause;
import oracle.javatools.parser.java.v2.model.statement.SourceFinallyClause;
import oracle.javatools.parser.java.v2.model.statement.SourceTryStatement;

public class TryStatementSym extends StatementSym implements SourceTryStatement, SourceHasBlock {
    public TryStatementSym(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_TRY_STATEMENT, tree, start, end);
    }

    /** The guarded block, held by the block statement that is the try's first block child. */
    public SourceBlock getBlock() {
        BlockStatementSym statement = child(BlockStatementSym.class);
        return statement != null ? statement.getBlock() : null;
    }

    public List<SourceCatchClause> getCatchClauses() {
        return childrenOf(SourceCatchClause.class);
    }

    public SourceFinallyClause getFinallyClause() {
        return child(SourceFinallyClause.class);
    }

    public List<SourceTryResourcesElement> getTryResourcesElements() {
        TryResourcesListSym resources = child(TryResourcesListSym.class);
        return resources != null ? resources.childrenOf(SourceTryResourcesElement.class) : new ArrayList<>();
    }

    public boolean hasTryResourcesElements() {
        return !getTryResourcesElements().isEmpty();
    }
}
