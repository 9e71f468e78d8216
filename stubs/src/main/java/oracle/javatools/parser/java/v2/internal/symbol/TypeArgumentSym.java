// Part of the stand-in for the host's Java parser: a type argument (symbol kind 25).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceTypeArgument;

public class TypeArgumentSym extends Sym implements SourceTypeArgument {
    public TypeArgumentSym(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_TYPE_ARGUMENT, tree, start, end);
    }

    public JavaType getResolvedType() {
        return javaType(treeType());
    }
}
