// Part of the stand-in for the host's Java parser: a new import declaration.
package oracle.javatools.parser.java.v2.internal.write;

import oracle.javatools.parser.java.v2.internal.symbol.FileSym;
import oracle.javatools.parser.java.v2.internal.symbol.ImportSym;
import oracle.javatools.parser.java.v2.internal.symbol.Sym;
import oracle.javatools.parser.java.v2.model.SourceImport;

/** The text is the whole declaration, such as "import java.util.List;". */
public class DraftImport extends Draft implements SourceImport {
    public DraftImport(FileSym file, String text) {
        super(file, SRC_IMPORT, text);
    }

    @Override
    protected Sym parse(String text) {
        return parseIn("", text, "\nclass " + HOLDER + " {\n}\n", ImportSym.class);
    }

    public boolean isStatic() {
        return ((ImportSym) parsed()).isStatic();
    }
}
