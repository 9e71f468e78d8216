// Part of the stand-in for the host's Java parser: one variable of a field declaration (symbol kind 10).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.VariableTree;

import javax.lang.model.type.DeclaredType;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.model.FieldBehavior;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

/** Both the source element of a field and its JavaField: the Java view comes from FieldBehavior. */
public class FieldVariableSym extends VariableSym implements SourceFieldVariable, SourceMember, FieldBehavior {
    public FieldVariableSym(Compilation compilation, VariableTree tree, int start, int end) {
        this(compilation, SRC_FIELD_VARIABLE, tree, start, end);
    }

    protected FieldVariableSym(Compilation compilation, int kind, VariableTree tree, int start, int end) {
        super(compilation, kind, tree, start, end);
    }

    /** The doc comment of its field declaration. */
    public SourceDocComment getDocComment() {
        return getParent() instanceof SourceMember ? ((SourceMember) getParent()).getDocComment() : null;
    }

    public JavaClass getOwningClass() {
        return FieldBehavior.super.getOwningClass();
    }

    public boolean isStatic() {
        return FieldBehavior.super.isStatic();
    }

    public DeclaredType ownerType() {
        ClassSym owner = SymUtil.enclosingClass(this);
        return owner != null ? owner.declaredType() : null;
    }
}
