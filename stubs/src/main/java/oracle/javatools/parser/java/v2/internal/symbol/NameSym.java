// Part of the stand-in for the host's Java parser: a simple or dotted name in the source (symbol kind 20).
package oracle.javatools.parser.java.v2.internal.symbol;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.SourceName;

public class NameSym extends Sym implements SourceName {
    public NameSym(Compilation compilation, int start, int end) {
        super(compilation, SRC_NAME, null, start, end);
    }

    /** The name as written, without white space or comments between its parts. */
    public String getName() {
        return getText().replaceAll("\\s+|/\\*.*?\\*/|//[^\\n]*", "");
    }
}
