// Part of the stand-in for the host's Java parser: a catch clause of a try statement (symbol kind 35).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.JdkVersion;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceHasBlock;
import oracle.javatools.parser.java.v2.model.SourceVariable;
import oracle.javatools.parser.java.v2.model.statement.SourceCatchClause;
import oracle.javatools.parser.java.v2.model.statement.SourceTryStatement;

public class CatchClauseSym extends Sym implements SourceCatchClause, SourceHasBlock {
    public CatchClauseSym(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_CATCH_CLAUSE, tree, start, end);
    }

    public SourceVariable getCatchVariable() {
        FormalParameterListSym parameters = child(FormalParameterListSym.class);
        return parameters != null ? parameters.child(CatchParameterSym.class) : null;
    }

    /** The language level the file is compiled at. */
    public JdkVersion getJdkVersion() {
        return compilation.getJdkVersion();
    }

    public SourceTryStatement getOwningTry() {
        return (SourceTryStatement) getParent();
    }

    public SourceBlock getBlock() {
        return child(BlockSym.class);
    }
}
