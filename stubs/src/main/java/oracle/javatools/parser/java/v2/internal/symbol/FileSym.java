// Part of the stand-in for the host's Java parser: the source element of a whole file (symbol kind 11).
package oracle.javatools.parser.java.v2.internal.symbol;

import java.net.URL;
import java.util.EnumSet;
import java.util.List;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.write.SourceFactoryImpl;
import oracle.javatools.parser.java.v2.internal.write.Transaction;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

public class FileSym extends Sym implements SourceFile {
    public FileSym(Compilation compilation) {
        super(compilation, SRC_FILE, compilation.getUnit(), 0, compilation.getText().length());
    }

    /** Opens the transaction through which the file's elements are changed (one at a time per file). */
    public SourceTransaction beginTransaction() {
        return Transaction.begin(this);
    }

    /** The deepest element holding the offset (start <= offset < end); blank lines and comments left out. */
    public SourceElement getElementAt(int offset) {
        return getElementAt(offset, EnumSet.noneOf(SourceFile.ElementAtMask.class));
    }

    /**
     * The deepest element at the offset, as the mask asks: BEFORE takes the element that ends at the
     * offset (an empty element there, such as a missing argument list, unless a name ends there), or
     * the last one before the blanks in front of it on the offset's line (with only blanks before it
     * on the line, the element holding the offset); AFTER the first one after the white space behind
     * it; SAME_LINE keeps AFTER on the offset's line; BLANKLINES gives
     * the run of blank lines holding the offset; ALL lets comments be found too; NEAREST falls back
     * to the element before when the offset lies in no element below the file.
     */
    public SourceElement getElementAt(int offset, EnumSet<SourceFile.ElementAtMask> mask) {
        boolean lexical = mask.contains(ElementAtMask.ALL);
        boolean sameLine = mask.contains(ElementAtMask.SAME_LINE);
        String text = getText();
        offset = Math.max(0, Math.min(offset, text.length()));
        if (lexical || mask.contains(ElementAtMask.BLANKLINES)) {
            Sym blank = deepest(this, offset, true);
            if (blank instanceof BlanklineSym) {
                return blank;
            }
        }
        if (mask.contains(ElementAtMask.BEFORE)) {
            int p = offset;
            while (p > 0 && Character.isWhitespace(text.charAt(p - 1)) && text.charAt(p - 1) != '\n') {
                p--;
            }
            if (p > 0 && !(p < offset && text.charAt(p - 1) == '\n')) {
                Sym found = deepest(this, p - 1, lexical);
                Sym empty = found instanceof NameSym ? null : emptyAt(this, p);
                return empty != null ? empty : found;
            }
        } else if (mask.contains(ElementAtMask.AFTER)) {
            int p = offset;
            while (p < text.length() && Character.isWhitespace(text.charAt(p)) && !(sameLine && text.charAt(p) == '\n')) {
                p++;
            }
            return deepest(this, p, lexical);
        }
        Sym found = deepest(this, offset, lexical);
        if (found == this && mask.contains(ElementAtMask.NEAREST) && offset > 0) {
            return getElementAt(offset, EnumSet.of(ElementAtMask.BEFORE));
        }
        return found;
    }

    /** An empty element (such as the missing argument list of "new X") at the offset, or null. */
    private static Sym emptyAt(Sym from, int offset) {
        for (Sym child : from.children()) {
            if (!child.isLexical() && child.getStartOffset() <= offset && offset <= child.getEndOffset()) {
                if (child.getStartOffset() == offset && child.getEndOffset() == offset) {
                    return child;
                }
                Sym inner = emptyAt(child, offset);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    private static Sym deepest(Sym from, int offset, boolean lexical) {
        for (Sym child : from.children()) {
            if ((lexical || !child.isLexical()) && child.getStartOffset() <= offset && offset < child.getEndOffset()) {
                return deepest(child, offset, lexical);
            }
        }
        return from;
    }

    public SourceFactory getFactory() {
        return new SourceFactoryImpl(this);
    }

    /** The file the text was read from; null when it has no URL. */
    public JavaFile getFile() {
        URL url = getURL();
        return url == null ? null : () -> url;
    }

    public JavaProvider getProvider() {
        return compilation.getFactory().provider();
    }

    public List getSourceClasses() {
        return childrenOf(ClassSym.class);
    }

    public List getSourceImports() {
        return childrenOf(ImportSym.class);
    }

    public TextBuffer getTextBuffer() {
        return compilation.getTextBuffer();
    }

    public URL getURL() {
        return compilation.getURL();
    }
}
