// Part of the stand-in for the host's Java parser: an initializer block of a class (symbol kind 5).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.BlockTree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClassInitializer;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

public class ClassInitializerSym extends Sym implements SourceClassInitializer {
    public ClassInitializerSym(Compilation compilation, BlockTree tree, int start, int end) {
        super(compilation, SRC_CLASS_INITIALIZER, tree, start, end);
    }

    public boolean isStatic() {
        return ((BlockTree) getTree()).isStatic();
    }

    public SourceBlock getBlock() {
        return child(BlockSym.class);
    }

    public SourceDocComment getDocComment() {
        return child(SourceDocComment.class);
    }

    public JavaClass getOwningClass() {
        return SymUtil.enclosingClass(this);
    }
}
