// Part of the stand-in for the host's Java parser: a do statement (symbol kind 37).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceHasBlock;
import oracle.javatools.parser.java.v2.model.statement.SourceDoStatement;

public class DoStatementSym extends StatementSym implements SourceDoStatement, SourceHasBlock {
    public DoStatementSym(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_DO_STATEMENT, tree, start, end);
    }
}
