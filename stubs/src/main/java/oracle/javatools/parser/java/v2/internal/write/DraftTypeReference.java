// Part of the stand-in for the host's Java parser: a new type reference made from text.
package oracle.javatools.parser.java.v2.internal.write;

import java.util.List;

import oracle.javatools.parser.java.v2.internal.symbol.FileSym;
import oracle.javatools.parser.java.v2.internal.symbol.Sym;
import oracle.javatools.parser.java.v2.internal.symbol.TypeReferenceSym;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceName;
import oracle.javatools.parser.java.v2.model.SourceTypeArgument;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;

public class DraftTypeReference extends Draft implements SourceTypeReference {
    public DraftTypeReference(FileSym file, String text) {
        super(file, SRC_TYPE_REFERENCE, text);
    }

    @Override
    protected Sym parse(String text) {
        return parseIn(header() + "class " + HOLDER + " {\n", text, " field;\n}\n", TypeReferenceSym.class);
    }

    private TypeReferenceSym type() {
        return (TypeReferenceSym) parsed();
    }

    public String getName() {
        return type().getName();
    }

    public SourceName getNameElement() {
        return type().getNameElement();
    }

    public JavaType getResolvedType() {
        return type().getResolvedType();
    }

    public List<SourceTypeArgument> getTypeArguments() {
        return type().getTypeArguments();
    }

    public JavaType getUnresolvedType() {
        return type().getUnresolvedType();
    }
}
