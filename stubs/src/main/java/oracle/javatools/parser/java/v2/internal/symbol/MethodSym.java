// Part of the stand-in for the host's Java parser: a method or constructor declaration (symbol kind 19).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.MethodTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.type.DeclaredType;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.model.MethodBehavior;
import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceHasBlock;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceThrowsClause;
import oracle.javatools.parser.java.v2.model.SourceTypeParameter;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.SourceVariable;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

/** Both the source element of a method and its JavaMethod: the Java view comes from MethodBehavior. */
public class MethodSym extends Sym implements SourceMethod, SourceHasBlock, MethodBehavior {
    public MethodSym(Compilation compilation, MethodTree tree, int start, int end) {
        super(compilation, SRC_METHOD, tree, start, end);
    }

    public ExecutableElement executableElement() {
        return (ExecutableElement) treeElement();
    }

    public DeclaredType ownerType() {
        ClassSym owner = SymUtil.enclosingClass(this);
        return owner != null ? owner.declaredType() : null;
    }

    public Collection<JavaAnnotation> getAnnotations() {
        List<JavaAnnotation> annotations = new ArrayList<>();
        for (AnnotationSym annotation : childrenOf(AnnotationSym.class)) {
            JavaAnnotation compiled = (JavaAnnotation) annotation.getCompiledObject();
            if (compiled != null) {
                annotations.add(compiled);
            }
        }
        return annotations;
    }

    public SourceBlock getBlock() {
        return child(BlockSym.class);
    }

    public SourceFormalParameterList getFormalParameterList() {
        return child(FormalParameterListSym.class);
    }

    public Collection<SourceVariable> getSourceParameters() {
        FormalParameterListSym list = child(FormalParameterListSym.class);
        return list != null ? list.childrenOf(SourceVariable.class) : new ArrayList<>();
    }

    public SourceTypeReference getSourceReturnType() {
        return child(TypeReferenceSym.class);
    }

    public Collection<SourceTypeParameter> getSourceTypeParameters() {
        return childrenOf(SourceTypeParameter.class);
    }

    /** A method declared without a throws clause has an empty one, which stands in no text. */
    public SourceThrowsClause getThrowsClause() {
        ThrowsClauseSym clause = child(ThrowsClauseSym.class);
        return clause != null ? clause : new ThrowsClauseSym(compilation, -1, -1);
    }

    /** A method written in the source is never hidden from the user. */
    public boolean isHidden() {
        return false;
    }

    public SourceDocComment getDocComment() {
        return child(SourceDocComment.class);
    }

    public SourceMethod getSourceElement() {
        return this;
    }

    public JavaClass getOwningClass() {
        return MethodBehavior.super.getOwningClass();
    }

    public boolean isStatic() {
        return MethodBehavior.super.isStatic();
    }

    @Override
    public JavaElement getCompiledObject() {
        return this;
    }
}
