// Part of the stand-in for the host's Java parser: a return statement (symbol kind 44).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.statement.SourceReturnStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceSimpleStatement;

public class ReturnStatementSym extends StatementSym implements SourceReturnStatement, SourceSimpleStatement {
    public ReturnStatementSym(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_RETURN_STATEMENT, tree, start, end);
    }
}
