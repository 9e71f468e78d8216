// Part of the stand-in for the host's Java parser: a class, interface, enum or annotation type declaration (symbol kind 3).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.ClassTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.model.ClassBehavior;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceClassBody;
import oracle.javatools.parser.java.v2.model.SourceInterfacesClause;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.SourceName;
import oracle.javatools.parser.java.v2.model.SourceSuperclassClause;
import oracle.javatools.parser.java.v2.model.SourceTypeParameter;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

/** Both the source element of a class and its JavaClass: the class's Java view comes from ClassBehavior. */
public class ClassSym extends Sym implements SourceClass, ClassBehavior {
    public ClassSym(Compilation compilation, ClassTree tree, int start, int end) {
        super(compilation, SRC_CLASS, tree, start, end);
    }

    public TypeElement typeElement() {
        return (TypeElement) treeElement();
    }

    public DeclaredType declaredType() {
        return (DeclaredType) typeElement().asType();
    }

    public SourceDocComment getDocComment() {
        return child(SourceDocComment.class);
    }

    public SourceInterfacesClause getInterfacesClause() {
        return child(SourceInterfacesClause.class);
    }

    public SourceName getNameElement() {
        return child(NameSym.class);
    }

    /** The body; for a declaration that has no "{" yet, a body element with start offset -1. */
    public SourceClassBody getSourceBody() {
        return child(ClassBodySym.class);
    }

    /** The member declarations of the body, in text order. */
    public List getSourceMembers() {
        List<SourceMember> members = new ArrayList<>();
        ClassBodySym body = child(ClassBodySym.class);
        if (body != null) {
            members.addAll(body.childrenOf(SourceMember.class));
        }
        return members;
    }

    public Collection<SourceTypeParameter> getSourceTypeParameters() {
        return childrenOf(SourceTypeParameter.class);
    }

    public SourceSuperclassClause getSuperclassClause() {
        return child(SourceSuperclassClause.class);
    }

    public JavaClass getOwningClass() {
        return ClassBehavior.super.getOwningClass();
    }

    public boolean isStatic() {
        return ClassBehavior.super.isStatic();
    }

    @Override
    public JavaElement getCompiledObject() {
        return this;
    }
}
