// Part of the stand-in for the host's Java parser: an enum constant (symbol kind 6).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.VariableTree;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

/** An enum constant is a field of its enum; in the class body it stands as a member of its own. */
public class EnumConstantSym extends FieldVariableSym implements SourceMember {
    public EnumConstantSym(Compilation compilation, VariableTree tree, int start, int end) {
        super(compilation, SRC_ENUM_CONSTANT, tree, start, end);
    }

    public SourceDocComment getDocComment() {
        return child(SourceDocComment.class);
    }

    public JavaClass getOwningClass() {
        return super.getOwningClass();
    }

    public boolean isStatic() {
        return true;
    }
}
