// Part of the stand-in for the host's Java parser: a statement without statements inside: assert (32), break (34), continue (36), yield.
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.statement.SourceSimpleStatement;

public class SimpleStatementSym extends StatementSym implements SourceSimpleStatement {
    public SimpleStatementSym(Compilation compilation, int kind, Tree tree, int start, int end) {
        super(compilation, kind, tree, start, end);
    }
}
