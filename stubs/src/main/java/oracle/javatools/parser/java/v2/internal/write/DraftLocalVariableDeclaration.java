// Part of the stand-in for the host's Java parser: a new local variable declaration statement.
package oracle.javatools.parser.java.v2.internal.write;

import java.util.List;

import oracle.javatools.parser.java.v2.internal.symbol.FileSym;
import oracle.javatools.parser.java.v2.internal.symbol.LocalVariableDeclarationSym;
import oracle.javatools.parser.java.v2.internal.symbol.Sym;
import oracle.javatools.parser.java.v2.model.SourceLocalVariableDeclaration;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.SourceVariable;

/** The text is a whole statement, such as "int size = list.size();". */
public class DraftLocalVariableDeclaration extends Draft implements SourceLocalVariableDeclaration {
    public DraftLocalVariableDeclaration(FileSym file, String text) {
        super(file, SRC_LOCAL_VARIABLE_DECLARATION, text);
    }

    @Override
    protected Sym parse(String text) {
        return parseIn(header() + "class " + HOLDER + " {\nvoid method() {\n", text, "\n}\n}\n", LocalVariableDeclarationSym.class);
    }

    private LocalVariableDeclarationSym declaration() {
        return (LocalVariableDeclarationSym) parsed();
    }

    public SourceTypeReference getSourceType() {
        return declaration().getSourceType();
    }

    public List<SourceVariable> getVariables() {
        return declaration().getVariables();
    }
}
