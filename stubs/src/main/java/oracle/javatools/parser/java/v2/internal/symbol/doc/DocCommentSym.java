// Part of the stand-in for the host's Java parser: a doc comment, with its block and inline tags (symbol kind 68).
package oracle.javatools.parser.java.v2.internal.symbol.doc;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

/**
 * A doc comment. Its children are its block tags ("@param x ...", each to the next block tag) and
 * the inline tags ("{@link ...}") of its main description; a tag holds its name and, for the tags
 * that name something, a reference.
 */
public class DocCommentSym extends DocElementSym implements SourceDocComment {
    public DocCommentSym(Compilation compilation, int start, int end) {
        super(compilation, SRC_DOC_COMMENT, start, end);
        parse();
    }

    private void parse() {
        String text = compilation.getText();
        int end = getEndOffset() - (text.startsWith("*/", getEndOffset() - 2) ? 2 : 0);
        int i = getStartOffset() + 3;
        DocElementSym holder = this;
        // the text right after "/**" starts a line, so "/** @param x */" holds a block tag
        boolean lineStart = true;
        while (i < end) {
            char c = text.charAt(i);
            if (c == '\n') {
                lineStart = true;
                i++;
            } else if (lineStart && (Character.isWhitespace(c) || c == '*')) {
                i++;
            } else if (lineStart && c == '@') {
                int tagEnd = blockTagEnd(text, i, end);
                holder = new DocBlockTagSym(compilation, i, tagEnd);
                addChild(holder);
                i = tagContent(holder, text, i, tagEnd);
                lineStart = false;
            } else if (c == '{' && i + 1 < end && text.charAt(i + 1) == '@') {
                int close = text.indexOf('}', i);
                int tagEnd = close < 0 || close > end ? end : close + 1;
                DocElementSym inline = new DocElementSym(compilation, SRC_DOC_INLINE_TAG, i, tagEnd);
                holder.addChild(inline);
                tagContent(inline, text, i + 1, close < 0 || close > end ? end : close);
                i = tagEnd;
                lineStart = false;
            } else {
                lineStart = false;
                i++;
            }
        }
    }

    /** A block tag runs to the line where the next block tag starts, or to the comment's end. */
    private static int blockTagEnd(String text, int at, int end) {
        int i = at + 1;
        while (i < end) {
            int newline = text.indexOf('\n', i);
            if (newline < 0 || newline >= end) {
                return trimEnd(text, at, end);
            }
            int j = newline + 1;
            while (j < end && (text.charAt(j) == ' ' || text.charAt(j) == '\t' || text.charAt(j) == '*')) {
                j++;
            }
            if (j < end && text.charAt(j) == '@') {
                return trimEnd(text, at, newline);
            }
            i = j;
        }
        return trimEnd(text, at, end);
    }

    private static int trimEnd(String text, int start, int end) {
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return end;
    }

    /** Adds the tag name at "@" and the reference after it; returns where the description starts. */
    private int tagContent(DocElementSym tag, String text, int at, int end) {
        int nameEnd = at + 1;
        while (nameEnd < end && Character.isJavaIdentifierPart(text.charAt(nameEnd))) {
            nameEnd++;
        }
        DocTagNameSym name = new DocTagNameSym(compilation, at, nameEnd);
        tag.addChild(name);
        if (!name.namesSomething()) {
            return nameEnd;
        }
        int refStart = nameEnd;
        while (refStart < end && (text.charAt(refStart) == ' ' || text.charAt(refStart) == '\t')) {
            refStart++;
        }
        int refEnd = refStart;
        int depth = 0;
        while (refEnd < end) {
            char c = text.charAt(refEnd);
            if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
            } else if (depth <= 0 && (Character.isWhitespace(c) || c == '}')) {
                break;
            }
            refEnd++;
        }
        if (refEnd > refStart) {
            tag.addChild(new DocReferenceSym(compilation, refStart, refEnd));
        }
        return refEnd;
    }
}
