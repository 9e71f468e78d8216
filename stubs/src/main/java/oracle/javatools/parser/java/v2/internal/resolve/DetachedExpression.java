// Part of the stand-in for the host's Java parser: an expression made from text, resolved in a given context.
package oracle.javatools.parser.java.v2.internal.resolve;

import com.sun.source.tree.ExpressionTree;

import java.util.Collections;
import java.util.List;

import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.internal.symbol.FileSym;
import oracle.javatools.parser.java.v2.internal.symbol.Sym;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

/**
 * An expression that is not part of the file: its meaning comes from the context given with
 * setContext, the place in the file where it would stand. Without a context it resolves at the top
 * level of the file.
 */
final class DetachedExpression extends Sym implements SourceExpression {
    private final FileSym file;
    private final String text;
    private final ExpressionTree tree;
    private Resolver resolver;

    DetachedExpression(FileSym file, String text, ExpressionTree tree) {
        super(file.compilation(), 0, null, 0, 0);
        this.file = file;
        this.text = text;
        this.tree = tree;
    }

    @Override
    public String getText() {
        return text;
    }

    public void setContext(CallerContext context) {
        resolver = new Resolver((Sym) context.getSourceScope());
    }

    private Resolver resolver() {
        if (resolver == null) {
            resolver = new Resolver(file);
        }
        return resolver;
    }

    /** The variable, field or class the text names; for another expression with a type, the expression itself. */
    public JavaHasType getResolvedObject() {
        return Evaluator.resolveObject(resolver(), tree, this);
    }

    public JavaType getResolvedType() {
        return Evaluator.resolveType(resolver(), tree);
    }

    public Object getConstantValue() {
        return tree instanceof com.sun.source.tree.LiteralTree ? ((com.sun.source.tree.LiteralTree) tree).getValue() : null;
    }

    public SourceExpression getFirstOperand() {
        return null;
    }

    public List<SourceExpression> getOperands() {
        return Collections.emptyList();
    }

    public SourceExpression getSecondOperand() {
        return null;
    }

    public int getOperatorCode() {
        return OP_NONE;
    }

    @Override
    public SourceElement getParent() {
        return null;
    }

    @Override
    public SourceFile getOwningSourceFile() {
        return file;
    }

    public int getElementKind() {
        return 0;
    }

    public JavaFile getFile() {
        return file.getFile();
    }

    public JavaElement getOwner() {
        return null;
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
        return false;
    }
}
