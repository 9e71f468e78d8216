// Part of the stand-in for the host's Java parser: the base of every source element built from javac's tree.
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;
import com.sun.source.util.TreePath;

import java.util.ArrayList;
import java.util.List;

import javax.lang.model.element.Element;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;

import oracle.javatools.parser.LexerToken;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.internal.write.ElementWriter;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceToken;
import oracle.javatools.parser.java.v2.scanner.JavaLexer;
import oracle.javatools.parser.java.v2.util.SourceVisitor;

/**
 * A source element: a range of the parsed text with a symbol kind (JavaConstants SRC_*), a
 * parent and ordered children. Most elements stand for one javac tree; names, clauses, blank lines
 * and comments are ranges of text only.
 */
public class Sym implements SourceElement, JavaConstants {
    protected final Compilation compilation;
    private final int kind;
    private final Tree tree;
    private final int start;
    private final int end;
    private Sym parent;
    private TreePath path;
    private final List<Sym> children = new ArrayList<>();

    public Sym(Compilation compilation, int kind, Tree tree, int start, int end) {
        this.compilation = compilation;
        this.kind = kind;
        this.tree = tree;
        this.start = start;
        this.end = end;
    }

    public Compilation compilation() {
        return compilation;
    }

    /** The javac tree this element stands for, or null for a text-only element. */
    public Tree getTree() {
        return tree;
    }

    /** The javac path of this element's tree, or of the nearest ancestor that has a tree. */
    public TreePath getTreePath() {
        if (path == null) {
            if (tree instanceof com.sun.source.tree.CompilationUnitTree) {
                path = new TreePath((com.sun.source.tree.CompilationUnitTree) tree);
            } else if (parent != null) {
                TreePath parentPath = parent.getTreePath();
                path = tree == null ? parentPath : new TreePath(parentPath, tree);
            }
        }
        return path;
    }

    /** Adds a child, keeping the children in text order. */
    public void addChild(Sym child) {
        child.parent = this;
        int i = children.size();
        while (i > 0 && children.get(i - 1).start > child.start) {
            i--;
        }
        children.add(i, child);
    }

    public List<Sym> children() {
        return children;
    }

    /** True for blank lines and comments, which are not part of the syntax. */
    public boolean isLexical() {
        return false;
    }

    /** The first child of the given class, or null. */
    protected <T> T child(Class<T> type) {
        for (Sym child : children) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        return null;
    }

    /** The children of the given class, in text order. */
    protected <T> List<T> childrenOf(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Sym child : children) {
            if (type.isInstance(child)) {
                list.add(type.cast(child));
            }
        }
        return list;
    }

    /** javac's type of this element's tree, or null when it has none or it is erroneous. */
    protected TypeMirror treeType() {
        TreePath treePath = tree == null ? null : getTreePath();
        TypeMirror type = treePath == null ? null : compilation.getTrees().getTypeMirror(treePath);
        return type == null || type.getKind() == TypeKind.ERROR || type.getKind() == TypeKind.NONE ? null : type;
    }

    /** javac's element for this element's tree (the declared or referenced one), or null. */
    protected Element treeElement() {
        TreePath treePath = tree == null ? null : getTreePath();
        return treePath == null ? null : compilation.getTrees().getElement(treePath);
    }

    protected JavaType javaType(TypeMirror type) {
        return type == null ? null : compilation.getFactory().type(type);
    }

    protected JavaElement javaElement(Element element) {
        return element == null ? null : compilation.getFactory().element(element);
    }

    /** Adds this element's text to the parent through the file's open transaction (see ElementWriter). */
    public void addSelf(SourceElement parent) {
        ElementWriter.add(this, parent);
    }

    /** The children that are part of the syntax; blank lines and comments come with getChildren(mask). */
    public List<SourceElement> getChildren() {
        return getChildren(CHILDREN_SYNTACTIC);
    }

    /**
     * The children of one category: CHILDREN_SYNTACTIC (0x10000) gives the children that are part of
     * the syntax, CHILDREN_LEXICAL (0x20000) the blank lines and comments; both bits give all.
     */
    public List<SourceElement> getChildren(int mask) {
        List<SourceElement> list = new ArrayList<>();
        for (Sym child : children) {
            if ((mask & (child.isLexical() ? CHILDREN_LEXICAL : CHILDREN_SYNTACTIC)) != 0) {
                list.add(child);
            }
        }
        return list;
    }

    public JavaElement getCompiledObject() {
        return null;
    }

    public int getEndOffset() {
        return end;
    }

    public SourceFile getOwningSourceFile() {
        return compilation.getSourceFile();
    }

    public SourceElement getParent() {
        return parent;
    }

    public SourceElement getSiblingAfter() {
        return sibling(1);
    }

    public SourceElement getSiblingBefore() {
        return sibling(-1);
    }

    /** The syntactic sibling at the given distance, skipping blank lines and comments. */
    private SourceElement sibling(int step) {
        if (parent == null) {
            return null;
        }
        List<Sym> siblings = parent.children;
        for (int i = siblings.indexOf(this) + step; i >= 0 && i < siblings.size(); i += step) {
            if (!siblings.get(i).isLexical()) {
                return siblings.get(i);
            }
        }
        return null;
    }

    public int getStartOffset() {
        return start;
    }

    public int getSymbolKind() {
        return kind;
    }

    public String getText() {
        return compilation.getText().substring(start, end);
    }

    /** The element's tokens, comments left out, with their codes (JavaTokens) and offsets in the file. */
    public List<SourceToken> getTokens() {
        List<SourceToken> list = new ArrayList<>();
        JavaLexer lexer = new JavaLexer();
        lexer.setText(compilation.getText().substring(0, end));
        lexer.setSkipComments(true);
        lexer.setPosition(start);
        LexerToken token = lexer.createLexerToken();
        for (int code = lexer.lex(token); code != TK_EOF; code = lexer.lex(token)) {
            final short value = (short) code;
            final int tokenStart = token.getStartOffset();
            final int tokenEnd = token.getEndOffset();
            list.add(new SourceToken() {
                public int getTokenStart() {
                    return tokenStart;
                }

                public int getTokenEnd() {
                    return tokenEnd;
                }

                public short getTokenValue() {
                    return value;
                }
            });
        }
        return list;
    }

    /** Puts the replacement's text in place of this element's, through the file's open transaction. */
    public void replaceSelf(SourceElement replacement) {
        ElementWriter.replace(this, replacement);
    }

    /** Removes this element's text through the file's open transaction; its getText() stays as parsed. */
    public void removeSelf() {
        ElementWriter.remove(this);
    }

    public void visitSelf(SourceVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + kind + ")[" + start + "," + end + ")";
    }
}
