// Part of the stand-in for the host's Java parser: a type parameter of a class or method (symbol kind 26).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.TypeParameterTree;

import javax.lang.model.type.TypeVariable;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.model.TypeVariableBehavior;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceTypeParameter;

/** Both the source element of a type parameter and its type variable (TypeVariableBehavior). */
public class TypeParameterSym extends Sym implements SourceTypeParameter, TypeVariableBehavior {
    public TypeParameterSym(Compilation compilation, TypeParameterTree tree, int start, int end) {
        super(compilation, SRC_TYPE_PARAMETER, tree, start, end);
    }

    public TypeVariable typeVariable() {
        return (TypeVariable) treeElement().asType();
    }

    public String getName() {
        return ((TypeParameterTree) getTree()).getName().toString();
    }

    public int getElementKind() {
        return ELEM_TYPE_VARIABLE;
    }

    public JavaFile getFile() {
        return getOwningSourceFile().getFile();
    }

    /** The class or method that declares the type parameter. */
    public JavaElement getOwner() {
        return (JavaElement) getParent();
    }

    public SourceElement getSourceElement() {
        return this;
    }

    public boolean isDeprecated() {
        return false;
    }

    public boolean isFinal() {
        return false;
    }

    public boolean isSourceElement() {
        return true;
    }

    @Override
    public JavaElement getCompiledObject() {
        return this;
    }
}
