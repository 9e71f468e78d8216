// Part of the stand-in for the host's Java parser: a block of statements in braces (symbol kind 2).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.BlockTree;

import java.util.List;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceElement;

public class BlockSym extends Sym implements SourceBlock {
    public BlockSym(Compilation compilation, BlockTree tree, int start, int end) {
        super(compilation, SRC_BLOCK, tree, start, end);
    }

    /** The statements and declarations of the block, without blank lines and comments. */
    public List<SourceElement> getCodeElements() {
        return getChildren(CHILDREN_SYNTACTIC);
    }
}
