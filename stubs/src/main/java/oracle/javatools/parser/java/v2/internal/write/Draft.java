// Part of the stand-in for the host's Java parser: a new source element, made before it is put in a file.
package oracle.javatools.parser.java.v2.internal.write;

import java.util.List;

import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.symbol.FileSym;
import oracle.javatools.parser.java.v2.internal.symbol.ImportSym;
import oracle.javatools.parser.java.v2.internal.symbol.PackageSym;
import oracle.javatools.parser.java.v2.internal.symbol.Sym;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceToken;
import oracle.javatools.parser.java.v2.util.SourceVisitor;

/**
 * A new element made by the source factory or the code generator: it knows its own text, which
 * changes when an annotation is added to it, and it is printed into a file by addSelf or
 * replaceSelf. Questions about its structure are answered by the element parsed from its current
 * text in a small file with the package and imports of the file it was made for, so that its names
 * resolve as they would there. Its offsets are those of that small file.
 */
public abstract class Draft implements SourceElement, JavaConstants {
    /** The name of the class that holds a draft's text when it is parsed on its own. */
    protected static final String HOLDER = "__Draft";

    protected final FileSym file;
    private final int kind;
    private String text;
    private SourceElement parent;
    private Sym parsed;

    protected Draft(FileSym file, int kind, String text) {
        this.file = file;
        this.kind = kind;
        this.text = text;
    }

    /** The element parsed from the text. */
    protected abstract Sym parse(String text);

    /** What goes between an annotation added to this element and the element's text. */
    protected String annotationSeparator() {
        return " ";
    }

    protected final Sym parsed() {
        if (parsed == null) {
            parsed = parse(text);
        }
        return parsed;
    }

    /**
     * Parses prefix + text + suffix and returns the outermost element of the type that starts where
     * the text does; an IllegalStateException when there is none.
     */
    protected final <T extends Sym> T parseIn(String prefix, String text, String suffix, Class<T> type) {
        Compilation compilation = Compilation.compile(prefix + text + suffix, null, file.getURL(),
            file.compilation().getClassPath(), file.compilation().getSourcePath());
        T found = find(compilation.getSourceFile(), prefix.length(), type);
        if (found == null) {
            throw new IllegalStateException("not parsed as " + type.getSimpleName() + ": " + text);
        }
        return found;
    }

    /** The file's text up to the end of its last import or its package clause, with a line break; or nothing. */
    protected final String header() {
        int end = 0;
        for (Sym child : file.children()) {
            if (child instanceof PackageSym || child instanceof ImportSym) {
                end = child.getEndOffset();
            }
        }
        return end == 0 ? "" : file.getText().substring(0, end) + "\n";
    }

    private static <T extends Sym> T find(Sym from, int start, Class<T> type) {
        for (Sym child : from.children()) {
            if (child.getStartOffset() == start && type.isInstance(child)) {
                return type.cast(child);
            }
            if (child.getStartOffset() <= start && start < child.getEndOffset()) {
                T found = find(child, start, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Takes an annotation added to this element: it goes in front of the text. */
    void addChild(SourceElement child) {
        if (child.getSymbolKind() != SRC_ANNOTATION) {
            throw new IllegalArgumentException("only an annotation can be added to a new element, not a kind " + child.getSymbolKind());
        }
        text = child.getText() + annotationSeparator() + text;
        parsed = null;
        if (child instanceof Draft) {
            ((Draft) child).setParent(this);
        }
    }

    void setParent(SourceElement parent) {
        this.parent = parent;
    }

    public void addSelf(SourceElement parent) {
        ElementWriter.add(this, parent);
    }

    /** A new element leaves only with the transaction that printed it. */
    public void removeSelf() {
        throw new IllegalStateException("a new element cannot be removed");
    }

    public void replaceSelf(SourceElement replacement) {
        throw new IllegalStateException("a new element cannot be replaced");
    }

    public String getText() {
        return text;
    }

    /** The text as made: without the indentation of the place it is meant for. */
    final String writtenText() {
        return text;
    }

    public int getSymbolKind() {
        return kind;
    }

    /** The element this one was added to, or null while it is detached. */
    public SourceElement getParent() {
        return parent;
    }

    public SourceFile getOwningSourceFile() {
        return parent != null ? parent.getOwningSourceFile() : null;
    }

    public SourceElement getSiblingAfter() {
        return null;
    }

    public SourceElement getSiblingBefore() {
        return null;
    }

    public List<SourceElement> getChildren() {
        return parsed().getChildren();
    }

    public List<SourceElement> getChildren(int mask) {
        return parsed().getChildren(mask);
    }

    public JavaElement getCompiledObject() {
        return parsed().getCompiledObject();
    }

    public int getStartOffset() {
        return parsed().getStartOffset();
    }

    public int getEndOffset() {
        return parsed().getEndOffset();
    }

    public List<SourceToken> getTokens() {
        return parsed().getTokens();
    }

    public void visitSelf(SourceVisitor visitor) {
        parsed().visitSelf(visitor);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + kind + ")[" + text + "]";
    }
}
