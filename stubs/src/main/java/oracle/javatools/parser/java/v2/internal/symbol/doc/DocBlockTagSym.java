// Part of the stand-in for the host's Java parser: a block tag of a doc comment, such as "@param name text" (symbol kind 69).
package oracle.javatools.parser.java.v2.internal.symbol.doc;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.doc.SourceDocBlockTag;
import oracle.javatools.parser.java.v2.model.doc.SourceDocReference;

public class DocBlockTagSym extends DocElementSym implements SourceDocBlockTag {
    public DocBlockTagSym(Compilation compilation, int start, int end) {
        super(compilation, SRC_DOC_BLOCK_TAG, start, end);
    }

    public SourceDocReference getReference() {
        return child(DocReferenceSym.class);
    }

    private short code() {
        DocTagNameSym name = child(DocTagNameSym.class);
        return name != null ? name.getTagCode() : -1;
    }

    /** True for @throws and @exception. */
    public boolean isException() {
        return code() == TAG_THROWS || code() == TAG_EXCEPTION;
    }

    /** True for @param. */
    public boolean isParameter() {
        return code() == TAG_PARAM;
    }
}
