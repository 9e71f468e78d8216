// Part of the stand-in for the host's Java parser: a field declaration with its variables (symbol kind 9).
package oracle.javatools.parser.java.v2.internal.symbol;

import java.util.List;

import javax.lang.model.element.Modifier;

import com.sun.source.tree.VariableTree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceHasType;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.SourceVariable;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

public class FieldDeclarationSym extends Sym implements SourceFieldDeclaration, SourceHasType {
    private final VariableTree firstVariable;

    public FieldDeclarationSym(Compilation compilation, VariableTree firstVariable, int start, int end) {
        super(compilation, SRC_FIELD_DECLARATION, null, start, end);
        this.firstVariable = firstVariable;
    }


    public JavaType getResolvedType() {
        SourceTypeReference type = getSourceType();
        return type != null ? type.getResolvedType() : null;
    }

    public SourceTypeReference getSourceType() {
        return child(TypeReferenceSym.class);
    }

    public List<SourceVariable> getVariables() {
        return childrenOf(SourceVariable.class);
    }

    public boolean isStatic() {
        return firstVariable.getModifiers().getFlags().contains(Modifier.STATIC)
            || SymUtil.enclosingClass(this) != null && SymUtil.enclosingClass(this).isInterface();
    }

    public SourceDocComment getDocComment() {
        return child(SourceDocComment.class);
    }

    public JavaClass getOwningClass() {
        return SymUtil.enclosingClass(this);
    }
}
