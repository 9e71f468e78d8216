// Part of the stand-in for the host's Java parser: a while statement (symbol kind 49).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceHasBlock;
import oracle.javatools.parser.java.v2.model.statement.SourceWhileStatement;

public class WhileStatementSym extends StatementSym implements SourceWhileStatement, SourceHasBlock {
    public WhileStatementSym(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_WHILE_STATEMENT, tree, start, end);
    }
}
