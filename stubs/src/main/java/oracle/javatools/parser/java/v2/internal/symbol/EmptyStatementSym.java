// Part of the stand-in for the host's Java parser: an empty statement (symbol kind 39).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.statement.SourceEmptyStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceSimpleStatement;

public class EmptyStatementSym extends StatementSym implements SourceEmptyStatement, SourceSimpleStatement {
    public EmptyStatementSym(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_EMPTY_STATEMENT, tree, start, end);
    }
}
