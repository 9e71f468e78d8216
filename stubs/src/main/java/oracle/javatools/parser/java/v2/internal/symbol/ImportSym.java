// Part of the stand-in for the host's Java parser: an import declaration (symbol kind 14).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.ImportTree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceImport;

public class ImportSym extends Sym implements SourceImport {
    public ImportSym(Compilation compilation, ImportTree tree, int start, int end) {
        super(compilation, SRC_IMPORT, tree, start, end);
    }

    public boolean isStatic() {
        return ((ImportTree) getTree()).isStatic();
    }
}
