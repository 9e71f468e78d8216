// Part of the stand-in for the host's Java parser: a for or enhanced for statement (symbol kind 42).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import java.util.ArrayList;
import java.util.List;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceHasBlock;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceForStatement;

public class ForStatementSym extends StatementSym implements SourceForStatement, SourceHasBlock {
    /** getForType of a classic for (init; condition; update). */
    public static final int FOR_CLASSIC = 1;
    /** getForType of an enhanced for (variable : collection). */
    public static final int FOR_EACH = 2;

    public ForStatementSym(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_FOR_STATEMENT, tree, start, end);
    }

    public int getForType() {
        return getTree().getKind() == Tree.Kind.ENHANCED_FOR_LOOP ? FOR_EACH : FOR_CLASSIC;
    }

    /** The collection or array of an enhanced for; null for a classic for. */
    public SourceExpression getForCollection() {
        return getForType() == FOR_EACH ? child(SourceExpression.class) : null;
    }

    /** The variables declared in the statement's header. */
    public List<SourceLocalVariable> getForVariables() {
        List<SourceLocalVariable> variables = new ArrayList<>();
        for (LocalVariableDeclarationSym declaration : childrenOf(LocalVariableDeclarationSym.class)) {
            variables.addAll(declaration.childrenOf(SourceLocalVariable.class));
        }
        return variables;
    }
}
