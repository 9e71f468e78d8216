// Part of the stand-in for the host's Java parser: a package clause (symbol kind 21).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourcePackage;

public class PackageSym extends Sym implements SourcePackage {
    public PackageSym(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_PACKAGE, tree, start, end);
    }
}
