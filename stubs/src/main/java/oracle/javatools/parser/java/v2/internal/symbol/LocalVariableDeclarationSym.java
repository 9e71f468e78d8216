// Part of the stand-in for the host's Java parser: a local variable declaration with its variables (symbol kind 18).
package oracle.javatools.parser.java.v2.internal.symbol;

import java.util.List;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceHasType;
import oracle.javatools.parser.java.v2.model.SourceLocalVariableDeclaration;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.SourceVariable;

public class LocalVariableDeclarationSym extends Sym implements SourceLocalVariableDeclaration, SourceHasType {
    public LocalVariableDeclarationSym(Compilation compilation, int start, int end) {
        super(compilation, SRC_LOCAL_VARIABLE_DECLARATION, null, start, end);
    }

    public SourceTypeReference getSourceType() {
        return child(TypeReferenceSym.class);
    }

    public List<SourceVariable> getVariables() {
        return childrenOf(SourceVariable.class);
    }
}
