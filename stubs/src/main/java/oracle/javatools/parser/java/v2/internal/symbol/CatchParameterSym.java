// Part of the stand-in for the host's Java parser: the variable of a catch clause, with the alternatives of a multi-catch (symbol kind 31).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.VariableTree;

import java.util.List;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.model.VariableBehavior;
import oracle.javatools.parser.java.v2.model.SourceCatchParameter;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;

public class CatchParameterSym extends VariableSym implements SourceCatchParameter, VariableBehavior {
    public CatchParameterSym(Compilation compilation, VariableTree tree, int start, int end) {
        super(compilation, SRC_CATCH_PARAMETER, tree, start, end);
    }

    /** The caught types: one, or each alternative of a multi-catch. */
    public List<SourceTypeReference> getSourceTypes() {
        return childrenOf(SourceTypeReference.class);
    }

    @Override
    public SourceTypeReference getSourceType() {
        List<SourceTypeReference> types = getSourceTypes();
        return types.isEmpty() ? null : types.get(0);
    }
}
