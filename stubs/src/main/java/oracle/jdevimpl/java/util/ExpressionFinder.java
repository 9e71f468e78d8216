// Stand-in for the host's oracle.jdevimpl.java.util.ExpressionFinder: token scans of the Java text around the caret.
package oracle.jdevimpl.java.util;

import java.util.ArrayList;
import java.util.List;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.language.LanguageSupport;
import oracle.javatools.parser.LexerToken;
import oracle.javatools.parser.java.v2.scanner.JavaLexer;

import static oracle.javatools.parser.java.v2.JavaTokens.*;

/**
 * Answers questions about the code at an offset from the tokens of the buffer. Every call lexes
 * the buffer again from its start (comments kept, so that an offset inside a comment or literal is
 * recognised), so one finder follows the buffer while it is edited. No parse is involved.
 */
public class ExpressionFinder {
    /** The determinePrimaryPrefix mask of import statements: the prefix is a dotted name only. */
    private static final int IMPORT_MASK = 1;

    private final TextBuffer textBuffer;

    public ExpressionFinder(TextBuffer textBuffer, LanguageSupport languageSupport) {
        this.textBuffer = textBuffer;
    }

    /**
     * Finds the call whose argument list holds the offset: the innermost unclosed '(' before the
     * offset that follows a method or constructor name (or an annotation name), without crossing
     * a ';' or a '{' other than an array initializer's. A '(' that is not a call (a parenthesized
     * expression, if, for...) is passed over to the enclosing one.
     * @param argumentIndexOut receives at [0] the index of the argument holding the offset (the
     *        number of commas at the call's level before it); untouched when null is returned
     * @return the call text from its start up to the end of the name, without the constructor's
     *         type arguments ("list.add", "this.&lt;T&gt;m", "new ArrayList", "outer.new Inner",
     *         "@Retention"), with endOffset the given offset; null when there is no such call
     */
    public FoundSymbol determineArgumentInvocation(int offset, int[] argumentIndexOut) {
        Tokens tokens = new Tokens(offset);
        int commas = 0;
        for (int j = tokens.prev(tokens.size()); j >= 0; j = tokens.prev(j)) {
            int code = tokens.code(j);
            if (code == TK_RPAREN || code == TK_RBRACKET || code == TK_RBRACE) {
                j = tokens.matchBack(j);
                if (j < 0)
                    return null;
            } else if (code == TK_SEMICOLON || (code == TK_LBRACE && !isArrayInitializer(tokens, j))) {
                return null;
            } else if (code == TK_LBRACKET || code == TK_LBRACE) {
                commas = 0;
            } else if (code == TK_LPAREN) {
                FoundSymbol call = invocation(tokens, j, offset);
                if (call != null) {
                    argumentIndexOut[0] = commas;
                    return call;
                }
                commas = 0;
            } else if (code == TK_COMMA) {
                commas++;
            } else if (isGreater(code)) {
                // Commas inside type arguments (new HashMap<K, V>()) do not separate arguments.
                int less = tokens.matchTypeArgumentsBack(j);
                int owner = tokens.code(tokens.prev(less));
                if (less >= 0 && (owner == TK_IDENTIFIER || owner == TK_DOT))
                    j = less;
            }
        }
        return null;
    }

    /**
     * Finds the qualifier of the name at (or being typed before) the offset: for "a.b().c|" the
     * text "a.b()." from the start of "a" to just after the last dot (endOffset). For
     * "x.new Inner|" it is "x.". A qualifier that starts with "new" (new Foo().bar) keeps it.
     * @param mask 0 for any primary expression; 1 (imports) for a dotted name only
     * @return the qualifier, or null when the name has none
     */
    public FoundSymbol determinePrimaryPrefix(int offset, int mask) {
        Caret caret = new Caret(offset);
        if (caret.nonCode != 0)
            return null;
        Tokens tokens = caret.tokens;
        int dot = caret.before;
        if (mask == 0 && tokens.code(dot) == KW_NEW && tokens.code(tokens.prev(dot)) == TK_DOT)
            dot = tokens.prev(dot);
        if (tokens.code(dot) != TK_DOT)
            return null;
        int first = (mask & IMPORT_MASK) != 0 ? dottedNameStart(tokens, tokens.prev(dot))
                                              : primaryStart(tokens, tokens.prev(dot));
        if (first < 0)
            return null;
        return symbol(tokens.start(first), tokens.end(dot), tokens.end(dot));
    }

    /**
     * The name of the annotation element the offset is in, for the annotation whose '@' is at
     * annotationStart: the name before the element's '='; at a name position the name typed up
     * to the offset (null if nothing is typed yet); for a value without a name (the
     * single-element shorthand) "value". Null when the offset is not in the annotation's
     * argument list.
     */
    public String getAnnotationElementNameAtCursor(int annotationStart, int offset) {
        AnnotationArguments arguments = new AnnotationArguments(annotationStart, offset);
        if (!arguments.inside)
            return null;
        Tokens tokens = arguments.tokens;
        if (arguments.assign >= 0) {
            int name = tokens.prev(arguments.assign);
            return (name > arguments.element && tokens.code(name) == TK_IDENTIFIER) ? tokens.text(name) : null;
        }
        if (arguments.namePosition) {
            if (arguments.caretToken == arguments.element)
                return null;
            int start = tokens.start(arguments.caretToken);
            return textBuffer.getString(start, Math.min(tokens.end(arguments.caretToken), offset) - start);
        }
        return "value";
    }

    /**
     * The text of the annotation element value at the offset, from the start of the value (after
     * the '=', or the '{' or ',' of an array initializer, or the '(' for a shorthand value) up to
     * the offset, leading whitespace removed; for example "\"unc" in
     * {@code @SuppressWarnings("unc|")}. At a name position the typed name counts as the value
     * only when compactForm is set. Null when there is no value at the offset.
     */
    public String getAnnotationElementValuePrefix(int annotationStart, int offset, boolean compactForm) {
        AnnotationArguments arguments = new AnnotationArguments(annotationStart, offset);
        if (!arguments.inside || (arguments.namePosition && !compactForm))
            return null;
        int from = arguments.tokens.end(arguments.valueStart);
        return textBuffer.getString(from, offset - from).stripLeading();
    }

    /**
     * The type arguments written at the offset ("&lt;String, List&lt;Integer&gt;&gt;" gives
     * "String" and "List&lt;Integer&gt;"), as trimmed texts. Empty when the first token at or
     * after the offset is not a '&lt;' that opens type arguments, and for "&lt;&gt;".
     */
    public List<String> getAnyTypeArguments(int offset) {
        Tokens tokens = new Tokens(Integer.MAX_VALUE);
        List<String> arguments = new ArrayList<String>();
        int less = tokens.firstFrom(offset);
        if (tokens.code(less) != TK_LESS)
            return arguments;
        int depth = 1;
        int argumentStart = tokens.end(less);
        for (int k = tokens.next(less); k >= 0; k = tokens.next(k)) {
            int code = tokens.code(k);
            if (code == TK_LESS) {
                depth++;
            } else if (isGreater(code)) {
                int count = greaterCount(code);
                if (count >= depth) {
                    addArgument(arguments, argumentStart, tokens.start(k) + depth - 1);
                    return arguments;
                }
                depth -= count;
            } else if (code == TK_COMMA) {
                if (depth == 1) {
                    addArgument(arguments, argumentStart, tokens.start(k));
                    argumentStart = tokens.end(k);
                }
            } else if (!isTypeToken(code)) {
                break;
            }
        }
        return new ArrayList<String>();
    }

    /** True when the symbol (from determineArgumentInvocation) is an annotation. */
    public boolean isAnnotation(FoundSymbol symbol) {
        return symbol.string.startsWith("@");
    }

    /**
     * True when the offset is where an element name of the annotation whose '@' is at
     * annotationStart can be typed: directly inside its parentheses, at the start of an element
     * or on the identifier that starts it, with no '=' yet.
     */
    public boolean isCursorAtAnnotationElementName(int annotationStart, int offset) {
        AnnotationArguments arguments = new AnnotationArguments(annotationStart, offset);
        return arguments.inside && arguments.namePosition;
    }

    /**
     * Returns the last token that starts before the offset when the offset is in an element value
     * of the annotation whose '@' is at annotationStart, else null. A value follows the element's
     * '='; an element that cannot be a name (a literal, a dotted name...) is a shorthand value.
     * With currentTokenOnly the element is read as a value by itself (the single-element
     * shorthand), which only the first element can be.
     */
    public LexerToken isCursorAtAnnotationElementValue(int annotationStart, int offset, boolean currentTokenOnly) {
        AnnotationArguments arguments = new AnnotationArguments(annotationStart, offset);
        if (!arguments.inside)
            return null;
        boolean value = currentTokenOnly ? arguments.element == arguments.open
                                         : arguments.assign >= 0 || !arguments.namePosition;
        return value ? arguments.tokens.get(arguments.caretToken) : null;
    }

    /**
     * Code usage is Java code inside a class body or an annotation's arguments. Returns the start
     * of the token that tells what kind of code is at the offset: the '@' of the innermost
     * annotation whose arguments hold the offset; the "::" before the name at the offset; the line
     * comment the offset is in; else the token the offset is in or right after (a numeric
     * literal, a name, a '.'...), or the offset itself after whitespace. Negative in a block or
     * doc comment, in a string or character literal outside annotations, and outside every
     * class body (package, imports, class headers).
     */
    public int isCursorPartOfCodeUsage(int offset) {
        Caret caret = new Caret(offset);
        Tokens tokens = caret.tokens;
        if (caret.nonCode == TK_LINE_COMMENT)
            return tokens.start(caret.touching);
        if (caret.nonCode == TK_BLOCK_COMMENT || caret.nonCode == TK_DOC_COMMENT)
            return -1;
        List<Integer> open = tokens.openBrackets();
        int at = enclosingAnnotation(tokens, open);
        if (at >= 0)
            return tokens.start(at);
        if (caret.nonCode != 0)
            return -1;
        boolean inBody = false;
        for (int index : open) {
            inBody |= tokens.code(index) == TK_LBRACE;
        }
        if (!inBody)
            return -1;
        if (tokens.code(caret.before) == TK_DOUBLE_COLON)
            return tokens.start(caret.before);
        if (caret.touching >= 0 && !isComment(tokens.code(caret.touching)))
            return tokens.start(caret.touching);
        return offset;
    }

    /**
     * True when the offset is on the label of a break or continue statement (the identifier
     * right after the keyword, or the space after it).
     */
    public boolean isCursorPartOfLabelUsage(int offset) {
        Caret caret = new Caret(offset);
        if (caret.nonCode != 0 || (caret.word >= 0 && caret.tokens.code(caret.word) != TK_IDENTIFIER))
            return false;
        int keyword = caret.tokens.code(caret.before);
        return keyword == KW_BREAK || keyword == KW_CONTINUE;
    }

    /**
     * When the offset is on a (possibly dotted, possibly empty) name that follows one of the
     * keywords '@', extends, implements, throw, throws, import, new or package, returns the
     * start offset of that keyword, else -1. After extends, implements and throws the name may
     * be one of a comma separated list. "import static" names do not count.
     */
    public int isCursorPartOfQualifiedNameUsage(int offset) {
        Caret caret = new Caret(offset);
        int keyword = qualifiedNameKeyword(caret);
        return keyword < 0 ? -1 : caret.tokens.start(keyword);
    }

    /**
     * True when the symbol (from determineArgumentInvocation) is the name of a method or
     * constructor being declared rather than called: an unqualified name after a type, a
     * modifier, or (for a constructor) at the start of a class body member.
     */
    public boolean isMethodDeclaration(FoundSymbol symbol) {
        String text = symbol.string;
        if (text.startsWith("@") || text.indexOf('.') >= 0)
            return false;
        if (text.startsWith("new") && text.length() > 3 && !Character.isJavaIdentifierPart(text.charAt(3)))
            return false;
        Tokens tokens = new Tokens(symbol.startOffset);
        int before = tokens.prev(tokens.size());
        int code = tokens.code(before);
        if (code == TK_IDENTIFIER)
            return !tokens.text(before).equals("yield");
        if (isGreater(code) || code == TK_RBRACKET || isPrimitive(code) || isModifier(code))
            return true;
        if (code == TK_LBRACE || code == TK_SEMICOLON || code == TK_RBRACE) {
            List<Integer> open = tokens.openBrackets();
            if (open.isEmpty())
                return false;
            int brace = open.get(open.size() - 1);
            return tokens.code(brace) == TK_LBRACE && isClassBody(tokens, brace);
        }
        return false;
    }

    /**
     * For a name being typed after extends (see isCursorPartOfQualifiedNameUsage), returns the
     * code of the token before the name that the extends clause belongs to: 103 for
     * "class A extends", 121 for "interface I extends", another code for a type parameter bound
     * or wildcard. The name itself (A, I, T) goes to nameOut[0]. Returns -1 when the offset is
     * not in a name after extends.
     */
    public int tokenPrecedingExtends(int offset, String[] nameOut) {
        Caret caret = new Caret(offset);
        Tokens tokens = caret.tokens;
        int keyword = qualifiedNameKeyword(caret);
        if (keyword < 0 || tokens.code(keyword) != KW_EXTENDS)
            return -1;
        int j = tokens.prev(keyword);
        if (isGreater(tokens.code(j))) {
            int less = tokens.matchTypeArgumentsBack(j);
            if (less >= 0)
                j = tokens.prev(less);
        }
        if (tokens.code(j) == TK_IDENTIFIER) {
            nameOut[0] = tokens.text(j);
            j = tokens.prev(j);
        }
        return j < 0 ? -1 : tokens.code(j);
    }

    // ------------ scans ---------------

    private FoundSymbol symbol(int startOffset, int textEnd, int endOffset) {
        FoundSymbol symbol = new FoundSymbol();
        symbol.startOffset = startOffset;
        symbol.endOffset = endOffset;
        symbol.string = textBuffer.getString(startOffset, textEnd - startOffset);
        return symbol;
    }

    private void addArgument(List<String> arguments, int start, int end) {
        String argument = textBuffer.getString(start, end - start).trim();
        if (!argument.isEmpty())
            arguments.add(argument);
    }

    /** The call whose argument list opens at token open, or null if that '(' is not a call. */
    private FoundSymbol invocation(Tokens tokens, int open, int offset) {
        int name = tokens.prev(open);
        int code = tokens.code(name);
        if (isGreater(code)) {
            // new Foo<T>(: the type arguments are not part of the text
            int less = tokens.matchTypeArgumentsBack(name);
            if (less < 0)
                return null;
            name = tokens.prev(less);
            if (tokens.code(name) != TK_IDENTIFIER)
                return null;
        } else if (code != TK_IDENTIFIER && code != KW_THIS && code != KW_SUPER) {
            return null;
        }
        int start = name;
        int before = tokens.prev(name);
        if (isGreater(tokens.code(before))) {
            int less = tokens.matchTypeArgumentsBack(before);
            if (less >= 0 && tokens.code(tokens.prev(less)) == TK_DOT)
                before = tokens.prev(less);
        }
        if (tokens.code(before) == TK_DOT) {
            start = primaryStart(tokens, tokens.prev(before));
        } else if (tokens.code(before) == KW_NEW) {
            start = before;
            int dot = tokens.prev(before);
            if (tokens.code(dot) == TK_DOT)
                start = primaryStart(tokens, tokens.prev(dot));
        }
        if (start < 0)
            return null;
        if (tokens.code(tokens.prev(start)) == TK_AT)
            start = tokens.prev(start);
        return symbol(tokens.start(start), tokens.end(name), offset);
    }

    /**
     * The first token of the primary expression (a name, call, array access, literal, this,
     * X.class, new X(), (expr), and dotted chains of these) that ends with token j, or -1.
     */
    private static int primaryStart(Tokens tokens, int j) {
        while (j >= 0) {
            int code = tokens.code(j);
            if (code == TK_RBRACKET) {
                int open = tokens.matchBack(j);
                if (open < 0)
                    return -1;
                j = tokens.prev(open);
                continue;
            }
            if (code == TK_RPAREN) {
                int open = tokens.matchBack(j);
                if (open < 0)
                    return -1;
                int name = tokens.prev(open);
                if (isGreater(tokens.code(name))) {
                    int less = tokens.matchTypeArgumentsBack(name);
                    name = less < 0 ? -1 : tokens.prev(less);
                }
                int nameCode = tokens.code(name);
                if (nameCode != TK_IDENTIFIER && nameCode != KW_THIS && nameCode != KW_SUPER)
                    return open;
                j = name;
                code = nameCode;
            }
            if (isLiteral(code))
                return j;
            if (!isNameLike(code))
                return -1;
            int before = tokens.prev(j);
            if (isGreater(tokens.code(before))) {
                int less = tokens.matchTypeArgumentsBack(before);
                if (less >= 0 && tokens.code(tokens.prev(less)) == TK_DOT)
                    before = tokens.prev(less);
            }
            int beforeCode = tokens.code(before);
            if (beforeCode == TK_DOT) {
                j = tokens.prev(before);
            } else if (beforeCode == KW_NEW) {
                int dot = tokens.prev(before);
                if (tokens.code(dot) != TK_DOT)
                    return before;
                j = tokens.prev(dot);
            } else {
                return j;
            }
        }
        return -1;
    }

    /** The first identifier of the dotted name that ends with identifier j, or -1. */
    private static int dottedNameStart(Tokens tokens, int j) {
        if (tokens.code(j) != TK_IDENTIFIER)
            return -1;
        while (tokens.code(tokens.prev(j)) == TK_DOT && tokens.code(tokens.prev(tokens.prev(j))) == TK_IDENTIFIER)
            j = tokens.prev(tokens.prev(j));
        return j;
    }

    /** The keyword token that begins the qualified name at the caret, or -1 (see isCursorPartOfQualifiedNameUsage). */
    private static int qualifiedNameKeyword(Caret caret) {
        Tokens tokens = caret.tokens;
        if (caret.nonCode != 0 || (caret.word >= 0 && tokens.code(caret.word) != TK_IDENTIFIER))
            return -1;
        boolean list = false;
        int j = caret.before;
        while (j >= 0) {
            switch (tokens.code(j)) {
            case KW_EXTENDS:
            case KW_IMPLEMENTS:
            case KW_THROWS:
                return j;
            case TK_AT:
            case KW_THROW:
            case KW_IMPORT:
            case KW_NEW:
            case KW_PACKAGE:
                return list ? -1 : j;
            case TK_DOT:
                j = tokens.prev(j);
                if (tokens.code(j) != TK_IDENTIFIER)
                    return -1;
                j = tokens.prev(j);
                break;
            case TK_COMMA:
                j = tokens.prev(j);
                if (isGreater(tokens.code(j))) {
                    j = tokens.prev(tokens.matchTypeArgumentsBack(j));
                }
                if (tokens.code(j) != TK_IDENTIFIER)
                    return -1;
                j = tokens.prev(j);
                list = true;
                break;
            default:
                return -1;
            }
        }
        return -1;
    }

    /**
     * The '@' of the innermost annotation whose argument list is among the open brackets, or -1.
     * Only parentheses, brackets and array initializer braces may lie between it and the caret.
     */
    private static int enclosingAnnotation(Tokens tokens, List<Integer> open) {
        for (int k = open.size() - 1; k >= 0; k--) {
            int index = open.get(k);
            int code = tokens.code(index);
            if (code == TK_LPAREN) {
                int at = annotationOfParen(tokens, index);
                if (at >= 0)
                    return at;
            } else if (code == TK_LBRACE && !isArrayInitializer(tokens, index)) {
                return -1;
            }
        }
        return -1;
    }

    /** True when the '{' at index opens an array initializer: it follows '=', '(', ',', '{' or ']'. */
    private static boolean isArrayInitializer(Tokens tokens, int index) {
        int before = tokens.code(tokens.prev(index));
        return before == TK_ASSIGN || before == TK_LPAREN || before == TK_COMMA || before == TK_LBRACE ||
               before == TK_RBRACKET;
    }

    /** The '@' token when the '(' at index follows "@Name" or "@a.b.Name", else -1. */
    private static int annotationOfParen(Tokens tokens, int index) {
        int j = tokens.prev(index);
        if (tokens.code(j) != TK_IDENTIFIER)
            return -1;
        j = dottedNameStart(tokens, j);
        j = tokens.prev(j);
        return tokens.code(j) == TK_AT ? j : -1;
    }

    /**
     * True when the '{' at brace opens a class, interface, enum or record body: going back, such
     * a keyword comes before any ';', '{', '}', unmatched '(' or '='.
     */
    private static boolean isClassBody(Tokens tokens, int brace) {
        for (int j = tokens.prev(brace); j >= 0; j = tokens.prev(j)) {
            int code = tokens.code(j);
            if (code == TK_RPAREN) {
                j = tokens.matchBack(j);
                if (j < 0)
                    return false;
            } else if (code == KW_CLASS || code == KW_INTERFACE || code == KW_ENUM) {
                return tokens.code(tokens.prev(j)) != TK_DOT;
            } else if (code == TK_IDENTIFIER && tokens.text(j).equals("record")) {
                return true;
            } else if (code == TK_SEMICOLON || code == TK_LBRACE || code == TK_RBRACE || code == TK_LPAREN ||
                       code == TK_ASSIGN || code == TK_ARROW) {
                return false;
            }
        }
        return false;
    }

    private static boolean isComment(int code) {
        return code == TK_LINE_COMMENT || code == TK_BLOCK_COMMENT || code == TK_DOC_COMMENT;
    }

    private static boolean isLiteral(int code) {
        return code >= TK_INT_LITERAL && code <= TK_NULL_LITERAL;
    }

    private static boolean isKeyword(int code) {
        return code >= KW_FIRST && code <= KW_LAST;
    }

    private static boolean isGreater(int code) {
        return code == TK_GREATER || code == TK_SHIFT_RIGHT || code == TK_UNSIGNED_SHIFT_RIGHT;
    }

    /** The number of '>' characters of a closing type argument token. */
    private static int greaterCount(int code) {
        return code == TK_GREATER ? 1 : code == TK_SHIFT_RIGHT ? 2 : 3;
    }

    private static boolean isPrimitive(int code) {
        switch (code) {
        case KW_BOOLEAN: case KW_BYTE: case KW_CHAR: case KW_SHORT: case KW_INT: case KW_LONG:
        case KW_FLOAT: case KW_DOUBLE: case KW_VOID:
            return true;
        default:
            return false;
        }
    }

    private static boolean isModifier(int code) {
        switch (code) {
        case KW_ABSTRACT: case KW_FINAL: case KW_NATIVE: case KW_PRIVATE: case KW_PROTECTED: case KW_PUBLIC:
        case KW_STATIC: case KW_STRICTFP: case KW_SYNCHRONIZED: case KW_TRANSIENT: case KW_VOLATILE:
            return true;
        default:
            return false;
        }
    }

    /** Tokens that can be part of a primary's dotted chain as a name. */
    private static boolean isNameLike(int code) {
        return code == TK_IDENTIFIER || code == KW_THIS || code == KW_SUPER || code == KW_CLASS || isPrimitive(code);
    }

    /** Tokens that may appear inside type arguments. */
    private static boolean isTypeToken(int code) {
        return code == TK_IDENTIFIER || code == TK_DOT || code == TK_COMMA || code == TK_QUESTION ||
               code == TK_AND || code == TK_LBRACKET || code == TK_RBRACKET || code == TK_AT ||
               code == KW_EXTENDS || code == KW_SUPER || code == TK_LESS || isGreater(code) || isPrimitive(code);
    }

    /** An identifier, keyword, or true/false/null: what a name being typed lexes as. */
    private static boolean isWord(int code) {
        return code == TK_IDENTIFIER || isKeyword(code) || code == TK_BOOLEAN_LITERAL || code == TK_NULL_LITERAL;
    }

    /** The tokens of the buffer from its start, comments included. */
    private final class Tokens {
        private final List<LexerToken> list = new ArrayList<LexerToken>();

        /** Lexes the tokens that start before limit. */
        Tokens(int limit) {
            JavaLexer lexer = new JavaLexer();
            lexer.setTextBuffer(textBuffer);
            lexer.setSkipComments(false);
            lexer.setRecognizeSQLJ(true);
            lexer.setPosition(0);
            while (true) {
                LexerToken token = lexer.createLexerToken();
                if (lexer.lex(token) == TK_EOF || token.getStartOffset() >= limit)
                    break;
                list.add(token);
            }
            lexer.setTextBuffer(null);
        }

        int size() {
            return list.size();
        }

        LexerToken get(int index) {
            return list.get(index);
        }

        /** The token code, or TK_EOF for an index outside the list (such as -1). */
        int code(int index) {
            return index < 0 || index >= list.size() ? TK_EOF : list.get(index).getToken();
        }

        int start(int index) {
            return list.get(index).getStartOffset();
        }

        int end(int index) {
            return list.get(index).getEndOffset();
        }

        String text(int index) {
            return textBuffer.getString(start(index), end(index) - start(index));
        }

        /** The index of the previous token that is not a comment, or -1. */
        int prev(int index) {
            for (index--; index >= 0 && isComment(code(index)); index--)
                ;
            return index;
        }

        /** The index of the next token that is not a comment, or -1. */
        int next(int index) {
            for (index++; index < list.size() && isComment(code(index)); index++)
                ;
            return index < list.size() ? index : -1;
        }

        /** The first token that is not a comment and starts at or after offset, or -1. */
        int firstFrom(int offset) {
            for (int index = 0; index < list.size(); index++) {
                if (start(index) >= offset && !isComment(code(index)))
                    return index;
            }
            return -1;
        }

        /** The last token (comments included) that starts before offset and ends at or after it, or -1. */
        int touching(int offset) {
            for (int index = list.size() - 1; index >= 0; index--) {
                if (start(index) < offset)
                    return end(index) >= offset ? index : -1;
            }
            return -1;
        }

        /** The last token that is not a comment and ends at or before offset, or -1. */
        int lastEndingBy(int offset) {
            int index = prev(list.size());
            while (index >= 0 && end(index) > offset)
                index = prev(index);
            return index;
        }

        /** The opening token matching the ')', ']' or '}' at index, or -1. */
        int matchBack(int index) {
            int close = code(index);
            int open = close == TK_RPAREN ? TK_LPAREN : close == TK_RBRACKET ? TK_LBRACKET : TK_LBRACE;
            int depth = 0;
            for (; index >= 0; index = prev(index)) {
                int code = code(index);
                if (code == close) {
                    depth++;
                } else if (code == open && --depth == 0) {
                    return index;
                }
            }
            return -1;
        }

        /** The '<' that opens the type arguments closed by the '>' token at index, or -1. */
        int matchTypeArgumentsBack(int index) {
            int depth = 0;
            for (; index >= 0; index = prev(index)) {
                int code = code(index);
                if (isGreater(code)) {
                    depth += greaterCount(code);
                } else if (code == TK_LESS) {
                    if (--depth == 0)
                        return index;
                    if (depth < 0)
                        return -1;
                } else if (!isTypeToken(code)) {
                    return -1;
                }
            }
            return -1;
        }

        /** The brackets ('(', '[', '{') opened and not closed by the scanned tokens, outermost first. */
        List<Integer> openBrackets() {
            List<Integer> open = new ArrayList<Integer>();
            for (int index = 0; index < list.size(); index++) {
                int code = code(index);
                if (code == TK_LPAREN || code == TK_LBRACKET || code == TK_LBRACE) {
                    open.add(index);
                } else if (code == TK_RPAREN || code == TK_RBRACKET || code == TK_RBRACE) {
                    int opener = code == TK_RPAREN ? TK_LPAREN : code == TK_RBRACKET ? TK_LBRACKET : TK_LBRACE;
                    for (int k = open.size() - 1; k >= 0; k--) {
                        if (code(open.get(k)) == opener) {
                            open.subList(k, open.size()).clear();
                            break;
                        }
                    }
                }
            }
            return open;
        }

        /**
         * The code of the comment, string or character literal at index when the offset lies
         * inside it (or at the end of one that is not closed), else 0. A line comment includes
         * its end.
         */
        int nonCodeAt(int index, int offset) {
            int code = code(index);
            boolean atEnd = offset >= end(index);
            if (code == TK_LINE_COMMENT)
                return code;
            if (code == TK_BLOCK_COMMENT || code == TK_DOC_COMMENT) {
                String text = text(index);
                return !atEnd || text.length() < 4 || !text.endsWith("*/") ? code : 0;
            }
            if (code == TK_STRING_LITERAL || code == TK_CHAR_LITERAL)
                return !atEnd || !isClosedLiteral(text(index)) ? code : 0;
            return 0;
        }
    }

    private static boolean isClosedLiteral(String text) {
        if (text.startsWith("\"\"\""))
            return text.length() >= 6 && text.endsWith("\"\"\"");
        char quote = text.charAt(0);
        int last = text.length() - 1;
        if (last < 1 || text.charAt(last) != quote)
            return false;
        int backslashes = 0;
        for (int k = last - 1; k >= 1 && text.charAt(k) == '\\'; k--)
            backslashes++;
        return backslashes % 2 == 0;
    }

    /** The tokens before an offset, and what the offset is on. */
    private final class Caret {
        final Tokens tokens;
        /** The token (comments included) that starts before the offset and ends at or after it, or -1. */
        final int touching;
        /** The code of the comment or literal the offset is inside, or 0. */
        final int nonCode;
        /** The touching token when it is a word (identifier, keyword, true, false, null), or -1. */
        final int word;
        /** The last non-comment token before the word, or before the offset when there is no word. */
        final int before;

        Caret(int offset) {
            tokens = new Tokens(offset);
            touching = tokens.touching(offset);
            nonCode = touching < 0 ? 0 : tokens.nonCodeAt(touching, offset);
            word = touching >= 0 && isWord(tokens.code(touching)) ? touching : -1;
            before = word >= 0 ? tokens.prev(word) : tokens.lastEndingBy(offset);
        }
    }

    /** The offset's place in the argument list of the annotation whose '@' is at a given offset. */
    private final class AnnotationArguments {
        final Tokens tokens;
        /** The offset is inside the annotation's parentheses; nothing else is set otherwise. */
        boolean inside;
        /** The annotation's '('. */
        int open = -1;
        /** The token before the offset's element: the '(' or a ',' directly inside the parentheses. */
        int element = -1;
        /** The element's '=' before the offset, or -1. */
        int assign = -1;
        /** The token after which the offset's value starts: '=', '(' or ',' of the element, or '{' or ',' of an array initializer. */
        int valueStart = -1;
        /** The last non-comment token that starts before the offset. */
        int caretToken = -1;
        /** The offset is where an element name goes: nothing or only an identifier up to it in its element, no '='. */
        boolean namePosition;

        AnnotationArguments(int annotationStart, int offset) {
            tokens = new Tokens(offset);
            int at = tokens.firstFrom(annotationStart);
            if (tokens.code(at) != TK_AT)
                return;
            int name = tokens.next(at);
            if (tokens.code(name) != TK_IDENTIFIER)
                return;
            while (tokens.code(tokens.next(name)) == TK_DOT && tokens.code(tokens.next(tokens.next(name))) == TK_IDENTIFIER)
                name = tokens.next(tokens.next(name));
            open = tokens.next(name);
            if (tokens.code(open) != TK_LPAREN)
                return;
            List<Integer> nesting = new ArrayList<Integer>();
            List<Integer> valueStarts = new ArrayList<Integer>();
            element = open;
            valueStarts.add(open);
            for (int k = tokens.next(open); k >= 0; k = tokens.next(k)) {
                int code = tokens.code(k);
                if (code == TK_LPAREN || code == TK_LBRACKET) {
                    nesting.add(k);
                } else if (code == TK_LBRACE) {
                    nesting.add(k);
                    valueStarts.add(k);
                } else if (code == TK_RPAREN || code == TK_RBRACKET || code == TK_RBRACE) {
                    if (nesting.isEmpty())
                        return;                 // the annotation is closed before the offset
                    int opener = nesting.remove(nesting.size() - 1);
                    if (tokens.code(opener) == TK_LBRACE && valueStarts.size() > 1)
                        valueStarts.remove(valueStarts.size() - 1);
                } else if (code == TK_COMMA) {
                    if (nesting.isEmpty()) {
                        element = k;
                        assign = -1;
                        valueStarts.set(0, k);
                    } else if (tokens.code(nesting.get(nesting.size() - 1)) == TK_LBRACE) {
                        valueStarts.set(valueStarts.size() - 1, k);
                    }
                } else if (code == TK_ASSIGN && nesting.isEmpty()) {
                    assign = k;
                    valueStarts.set(0, k);
                }
            }
            inside = true;
            valueStart = valueStarts.get(valueStarts.size() - 1);
            caretToken = tokens.prev(tokens.size());
            namePosition = nesting.isEmpty() && assign < 0 &&
                (caretToken == element ||
                 (tokens.code(caretToken) == TK_IDENTIFIER && tokens.prev(caretToken) == element &&
                  tokens.end(caretToken) >= offset));
        }
    }
}
