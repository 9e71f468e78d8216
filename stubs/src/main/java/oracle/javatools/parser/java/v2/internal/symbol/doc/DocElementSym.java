// Part of the stand-in for the host's Java parser: an element of a doc comment; the base of the doc comment elements.
package oracle.javatools.parser.java.v2.internal.symbol.doc;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.symbol.Sym;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.doc.SourceDocElement;

/** A piece of a doc comment; plain text pieces (symbol kind 71) are instances of this class itself. */
public class DocElementSym extends Sym implements SourceDocElement {
    public DocElementSym(Compilation compilation, int kind, int start, int end) {
        super(compilation, kind, null, start, end);
    }

    /** The declaration the doc comment documents; null for a comment of no declaration. */
    public SourceMember getOwningMember() {
        SourceElement e = getParent();
        while (e instanceof SourceDocElement) {
            e = e.getParent();
        }
        return e instanceof SourceMember ? (SourceMember) e : null;
    }

    /** The doc comment this element belongs to. */
    protected DocCommentSym comment() {
        SourceElement e = this;
        while (e != null && !(e instanceof DocCommentSym)) {
            e = e.getParent();
        }
        return (DocCommentSym) e;
    }
}
