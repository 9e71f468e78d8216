// Part of the stand-in for the host's Java parser: a variable declared in the source: the base of parameters, locals and fields.
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import javax.lang.model.element.VariableElement;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.SourceHasType;
import oracle.javatools.parser.java.v2.model.SourceName;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.SourceVariable;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public abstract class VariableSym extends Sym implements SourceVariable, SourceHasType {
    protected VariableSym(Compilation compilation, int kind, Tree tree, int start, int end) {
        super(compilation, kind, tree, start, end);
    }

    public VariableElement variableElement() {
        return (VariableElement) treeElement();
    }

    public SourceExpression getInitializer() {
        return child(SourceExpression.class);
    }

    public SourceName getNameElement() {
        return child(NameSym.class);
    }

    /** The declared type: the variable's own, or that of the declaration it belongs to. */
    public SourceTypeReference getSourceType() {
        SourceTypeReference type = child(TypeReferenceSym.class);
        if (type == null && getParent() instanceof SourceHasType) {
            type = ((SourceHasType) getParent()).getSourceType();
        }
        return type;
    }

    @Override
    public JavaElement getCompiledObject() {
        return (JavaElement) this;
    }
}
