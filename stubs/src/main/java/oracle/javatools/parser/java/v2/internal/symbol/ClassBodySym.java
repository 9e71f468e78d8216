// Part of the stand-in for the host's Java parser: the body of a class, from its "{" to its "}" (symbol kind 4).
package oracle.javatools.parser.java.v2.internal.symbol;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceClassBody;

public class ClassBodySym extends Sym implements SourceClassBody {
    public ClassBodySym(Compilation compilation, int start, int end) {
        super(compilation, SRC_CLASS_BODY, null, start, end);
    }
}
