// Part of the stand-in for the host's Java parser: turns the adding, removing and replacing of source elements into text edits.
package oracle.javatools.parser.java.v2.internal.write;

import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.internal.symbol.ClassBodySym;
import oracle.javatools.parser.java.v2.internal.symbol.FileSym;
import oracle.javatools.parser.java.v2.internal.symbol.Sym;
import oracle.javatools.parser.java.v2.internal.symbol.expr.ExpressionSym;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

/**
 * The element operations on a parsed file, made through the transaction open on it. Offsets of
 * parsed elements are mapped to the transaction's working text. Text added to a body goes on
 * lines of its own, indented like the body's members; an annotation goes on the line before the
 * declaration it is added to.
 */
public final class ElementWriter implements JavaConstants {
    private static final String INDENT = "    ";

    private ElementWriter() {
    }

    /** Adds the element to the parent: an import to a file, an annotation to a declaration, a member to a class body. */
    public static void add(SourceElement element, SourceElement parent) {
        if (parent instanceof Draft) {
            ((Draft) parent).addChild(element);
            return;
        }
        Sym target = inFile(parent);
        Transaction transaction = Transaction.of(target.getOwningSourceFile());
        int kind = element.getSymbolKind();
        int[] range;
        if (kind == SRC_IMPORT && target instanceof FileSym) {
            range = Imports.insert(transaction, element.getText());
        } else if (kind == SRC_ANNOTATION) {
            range = addAnnotation(transaction, target, element.getText());
        } else if (target instanceof ClassBodySym) {
            range = addToBody(transaction, target,
                              element instanceof Draft ? ((Draft) element).writtenText() : element.getText());
        } else {
            throw new IllegalArgumentException("an element of kind " + kind + " cannot be added to one of kind "
                                               + target.getSymbolKind());
        }
        transaction.changed(target, null, range);
        if (element instanceof Draft) {
            ((Draft) element).setParent(target);
        }
    }

    /**
     * Removes the element's text; the lines it stands on alone go with it, except for an expression,
     * whose statement or enclosing expression keeps its place.
     */
    public static void remove(Sym sym) {
        Transaction transaction = Transaction.of(sym.getOwningSourceFile());
        String text = transaction.text();
        int start = transaction.map(sym.getStartOffset(), false);
        int end = transaction.map(sym.getEndOffset(), true);
        int lineStart = lineStart(text, start);
        int lineEnd = text.indexOf('\n', end);
        lineEnd = lineEnd < 0 ? text.length() : lineEnd;
        if (!(sym instanceof ExpressionSym) && text.substring(lineStart, start).isBlank() && text.substring(end, lineEnd).isBlank()) {
            start = lineStart;
            end = Math.min(lineEnd + 1, text.length());
        }
        transaction.replace(start, end, "");
        transaction.changed(inFile(sym.getParent()), sym, null);
    }

    /** Puts the replacement's text where the element's text is. */
    public static void replace(Sym sym, SourceElement replacement) {
        Transaction transaction = Transaction.of(sym.getOwningSourceFile());
        int start = transaction.map(sym.getStartOffset(), false);
        int end = transaction.map(sym.getEndOffset(), true);
        String text = replacement.getText();
        transaction.replace(start, end, text);
        Sym parent = inFile(sym.getParent());
        transaction.changed(parent, sym, transaction.mark(start, start + text.length()));
        if (replacement instanceof Draft) {
            ((Draft) replacement).setParent(parent);
        }
    }

    private static Sym inFile(SourceElement element) {
        if (!(element instanceof Sym)) {
            throw new IllegalArgumentException("not an element of a parsed file: " + element);
        }
        return (Sym) element;
    }

    /** Puts the annotation before the declaration, after its doc comment: on a line of its own when the declaration starts its line. */
    private static int[] addAnnotation(Transaction transaction, Sym declaration, String annotation) {
        int at = declaration.getStartOffset();
        for (Sym child : declaration.children()) {
            if (child instanceof SourceDocComment && child.getStartOffset() == at) {
                at = child.getEndOffset();
            }
        }
        String text = transaction.text();
        int start = transaction.map(at, false);
        while (start < text.length() && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        String indent = text.substring(lineStart(text, start), start);
        String insert = indent.isBlank() ? annotation + "\n" + indent : annotation + " ";
        transaction.replace(start, start, insert);
        return transaction.mark(start, start + annotation.length());
    }

    /**
     * Puts the text at the end of the body, before its closing brace, on lines of its own indented
     * like the body's members, after a blank line when something comes before it in the body. The
     * white space between the body's last content and the brace is replaced.
     */
    private static int[] addToBody(Transaction transaction, Sym body, String element) {
        String text = transaction.text();
        int open = transaction.map(body.getStartOffset(), false);
        int close = transaction.map(body.getEndOffset() - 1, false);
        if (body.getStartOffset() < 0 || close >= text.length() || text.charAt(close) != '}') {
            throw new IllegalArgumentException("the body has no closing brace");
        }
        String outer = indentAt(text, open);
        String inner = memberIndent(transaction, body, outer);
        String unit = inner.startsWith(outer) && inner.length() > outer.length() ? inner.substring(outer.length()) : INDENT;
        int before = close;
        while (before > open + 1 && Character.isWhitespace(text.charAt(before - 1))) {
            before--;
        }
        String prefix = "\n" + (text.charAt(before - 1) == '{' ? "" : "\n") + inner;
        String indented = indent(element, inner, unit);
        transaction.replace(before, close, prefix + indented + "\n" + outer);
        return transaction.mark(before + prefix.length(), before + prefix.length() + indented.length());
    }

    /** The text indented as a member of the body in the file's parsed text. */
    static String indentAsMember(Sym body, String element) {
        String text = body.getOwningSourceFile().getText();
        String outer = indentAt(text, body.getStartOffset());
        String inner = memberIndent(text, offset -> offset, body, outer);
        String unit = inner.startsWith(outer) && inner.length() > outer.length() ? inner.substring(outer.length()) : INDENT;
        return indent(element, inner, unit);
    }

    private static String memberIndent(Transaction transaction, Sym body, String outer) {
        return memberIndent(transaction.text(), offset -> transaction.map(offset, false), body, outer);
    }

    /** The indentation of the body's first member that starts its line; else one level more than the body's line. */
    private static String memberIndent(String text, java.util.function.IntUnaryOperator map, Sym body, String outer) {
        for (Sym child : body.children()) {
            if (!child.isLexical()) {
                int start = map.applyAsInt(child.getStartOffset());
                String before = text.substring(lineStart(text, start), start);
                if (before.isBlank()) {
                    return before;
                }
            }
        }
        return outer + (outer.contains("\t") ? "\t" : INDENT);
    }

    /**
     * Indents the lines after the first by the indentation, turning each four leading spaces of the
     * text into one unit of indentation.
     */
    static String indent(String element, String indentation, String unit) {
        String[] lines = element.split("\n", -1);
        StringBuilder result = new StringBuilder(lines[0]);
        for (int i = 1; i < lines.length; i++) {
            String line = lines[i];
            result.append('\n');
            if (line.isBlank()) {
                continue;
            }
            int spaces = 0;
            while (spaces < line.length() && line.charAt(spaces) == ' ') {
                spaces++;
            }
            result.append(indentation).append(unit.repeat(spaces / 4)).append(line.substring(spaces - spaces % 4));
        }
        return result.toString();
    }

    static int lineStart(String text, int offset) {
        return text.lastIndexOf('\n', offset - 1) + 1;
    }

    /** The white space at the start of the line holding the offset. */
    static String indentAt(String text, int offset) {
        int start = lineStart(text, offset);
        int end = start;
        while (end < text.length() && (text.charAt(end) == ' ' || text.charAt(end) == '\t')) {
            end++;
        }
        return text.substring(start, end);
    }
}
