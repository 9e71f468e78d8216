// Part of the stand-in for the host's Java parser: builds the source elements from javac's tree.
package oracle.javatools.parser.java.v2.internal.symbol;

import oracle.javatools.parser.java.v2.internal.Compilation;

/** Walks javac's compilation unit and builds the source element tree of the file. */
public final class SymBuilder {
    private final Compilation compilation;

    public SymBuilder(Compilation compilation) {
        this.compilation = compilation;
    }

    public FileSym build() {
        throw new UnsupportedOperationException("not yet");
    }
}
