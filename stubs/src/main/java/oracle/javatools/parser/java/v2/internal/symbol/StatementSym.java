// Part of the stand-in for the host's Java parser: a statement (symbol kinds 32 to 49); the base of the statement elements.
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import java.util.ArrayList;
import java.util.List;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.statement.SourceStatement;

public class StatementSym extends Sym implements SourceStatement {
    private final List<String> labels = new ArrayList<>();

    public StatementSym(Compilation compilation, int kind, Tree tree, int start, int end) {
        super(compilation, kind, tree, start, end);
    }

    /** The labels written before the statement, as in "outer: for (...)". */
    public List<?> getStatementLabels() {
        return labels;
    }

    /** The block of the statement's body, when the body is a block; null otherwise. */
    public SourceBlock getBlock() {
        BlockStatementSym body = child(BlockStatementSym.class);
        return body != null ? body.getBlock() : null;
    }

    void addLabel(String label) {
        labels.add(label);
    }
}
