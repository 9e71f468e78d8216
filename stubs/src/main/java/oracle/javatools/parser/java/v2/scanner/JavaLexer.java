// Stand-in for the host's oracle.javatools.parser.java.v2.scanner.JavaLexer: a Java tokenizer with the JavaTokens codes.
package oracle.javatools.parser.java.v2.scanner;

import java.util.HashMap;
import java.util.Map;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.LexerToken;

import static oracle.javatools.parser.java.v2.JavaTokens.*;

/**
 * Splits Java source into tokens. The text comes from a TextBuffer ({@link #setTextBuffer}) or
 * any CharSequence ({@link #setText}); {@link #lex} reads one token from the current position,
 * fills the token's code and offsets (end exclusive) and returns the code, or 0 at the end of
 * the text. Whitespace is skipped; comments are tokens unless {@link #setSkipComments} is on.
 * Unicode escapes are not translated. An unterminated string, character literal or line
 * comment ends at its line end, an unterminated block comment at the end of the text.
 */
public class JavaLexer {
    private static final Map<String, Integer> KEYWORDS = new HashMap<String, Integer>();
    static {
        for (int index = 0; index < KW_words.length; index++) {
            KEYWORDS.put(KW_words[index], KW_FIRST + index);
        }
        KEYWORDS.put("true", TK_BOOLEAN_LITERAL);
        KEYWORDS.put("false", TK_BOOLEAN_LITERAL);
        KEYWORDS.put("null", TK_NULL_LITERAL);
    }

    private CharSequence text;
    private int position;
    private boolean skipComments;
    private boolean recognizeSQLJ;

    public JavaLexer() {
    }

    public LexerToken createLexerToken() {
        return new Token();
    }

    /**
     * Reads the next token into lexerToken (which must come from {@link #createLexerToken}).
     * @return the token code, 0 at the end of the text (or when no text is set)
     */
    public int lex(LexerToken lexerToken) {
        Token token = (Token) lexerToken;
        int code;
        int start;
        do {
            skipWhitespace();
            start = position;
            code = (text == null || position >= text.length()) ? TK_EOF : scanToken();
        } while (skipComments && (code == TK_LINE_COMMENT || code == TK_BLOCK_COMMENT || code == TK_DOC_COMMENT));
        token.code = code;
        token.startOffset = start;
        token.endOffset = position;
        return code;
    }

    public void setPosition(int offset) {
        position = offset;
    }

    /** When on, {@code #sql} is the SQLJ clause introducer token; when off, {@code #} is a bad character. */
    public void setRecognizeSQLJ(boolean recognize) {
        recognizeSQLJ = recognize;
    }

    public void setSkipComments(boolean skip) {
        skipComments = skip;
    }

    /** Lexes the buffer's text; null detaches the lexer from its text. */
    public void setTextBuffer(TextBuffer textBuffer) {
        text = textBuffer == null ? null : new TextBufferText(textBuffer);
    }

    /** Lexes a plain character sequence, for example a source element's text. */
    public void setText(CharSequence source) {
        text = source;
    }

    private char charAt(int offset) {
        return offset < text.length() ? text.charAt(offset) : '\0';
    }

    private void skipWhitespace() {
        if (text == null)
            return;
        int length = text.length();
        while (position < length) {
            char c = text.charAt(position);
            if (c != ' ' && c != '\t' && c != '\f' && c != '\n' && c != '\r')
                break;
            position++;
        }
    }

    /** Scans the token at the current position, which is not whitespace and not the end. */
    private int scanToken() {
        char c = text.charAt(position);
        if (Character.isJavaIdentifierStart(c))
            return scanWord();
        if (c >= '0' && c <= '9')
            return scanNumber();
        char next = charAt(position + 1);
        switch (c) {
        case '"':
            return scanString();
        case '\'':
            return scanQuoted('\'', TK_CHAR_LITERAL);
        case '.':
            if (next >= '0' && next <= '9')
                return scanNumber();
            if (next == '.' && charAt(position + 2) == '.')
                return operator(3, TK_ELLIPSIS);
            return operator(1, TK_DOT);
        case '/':
            if (next == '/')
                return scanLineComment();
            if (next == '*')
                return scanBlockComment();
            return next == '=' ? operator(2, TK_DIVIDE_ASSIGN) : operator(1, TK_DIVIDE);
        case '(':
            return operator(1, TK_LPAREN);
        case ')':
            return operator(1, TK_RPAREN);
        case '{':
            return operator(1, TK_LBRACE);
        case '}':
            return operator(1, TK_RBRACE);
        case '[':
            return operator(1, TK_LBRACKET);
        case ']':
            return operator(1, TK_RBRACKET);
        case ';':
            return operator(1, TK_SEMICOLON);
        case ',':
            return operator(1, TK_COMMA);
        case '@':
            return operator(1, TK_AT);
        case '?':
            return operator(1, TK_QUESTION);
        case '~':
            return operator(1, TK_COMPLEMENT);
        case ':':
            return next == ':' ? operator(2, TK_DOUBLE_COLON) : operator(1, TK_COLON);
        case '=':
            return next == '=' ? operator(2, TK_EQUALS) : operator(1, TK_ASSIGN);
        case '!':
            return next == '=' ? operator(2, TK_NOT_EQUALS) : operator(1, TK_NOT);
        case '*':
            return next == '=' ? operator(2, TK_TIMES_ASSIGN) : operator(1, TK_TIMES);
        case '%':
            return next == '=' ? operator(2, TK_REMAINDER_ASSIGN) : operator(1, TK_REMAINDER);
        case '^':
            return next == '=' ? operator(2, TK_XOR_ASSIGN) : operator(1, TK_XOR);
        case '+':
            if (next == '+')
                return operator(2, TK_INCREMENT);
            return next == '=' ? operator(2, TK_PLUS_ASSIGN) : operator(1, TK_PLUS);
        case '-':
            if (next == '-')
                return operator(2, TK_DECREMENT);
            if (next == '>')
                return operator(2, TK_ARROW);
            return next == '=' ? operator(2, TK_MINUS_ASSIGN) : operator(1, TK_MINUS);
        case '&':
            if (next == '&')
                return operator(2, TK_AND_AND);
            return next == '=' ? operator(2, TK_AND_ASSIGN) : operator(1, TK_AND);
        case '|':
            if (next == '|')
                return operator(2, TK_OR_OR);
            return next == '=' ? operator(2, TK_OR_ASSIGN) : operator(1, TK_OR);
        case '<':
            if (next == '<')
                return charAt(position + 2) == '=' ? operator(3, TK_SHIFT_LEFT_ASSIGN) : operator(2, TK_SHIFT_LEFT);
            return next == '=' ? operator(2, TK_LESS_EQUALS) : operator(1, TK_LESS);
        case '>':
            if (next == '>') {
                char third = charAt(position + 2);
                if (third == '>')
                    return charAt(position + 3) == '=' ? operator(4, TK_UNSIGNED_SHIFT_RIGHT_ASSIGN)
                                                       : operator(3, TK_UNSIGNED_SHIFT_RIGHT);
                return third == '=' ? operator(3, TK_SHIFT_RIGHT_ASSIGN) : operator(2, TK_SHIFT_RIGHT);
            }
            return next == '=' ? operator(2, TK_GREATER_EQUALS) : operator(1, TK_GREATER);
        case '#':
            if (recognizeSQLJ && next == 's' && charAt(position + 2) == 'q' && charAt(position + 3) == 'l' &&
                !Character.isJavaIdentifierPart(charAt(position + 4)))
                return operator(4, TK_SQLJ);
            return operator(1, TK_BAD);
        default:
            return operator(1, TK_BAD);
        }
    }

    private int operator(int length, int code) {
        position += length;
        return code;
    }

    /** An identifier, a keyword, or one of the literals true, false and null. */
    private int scanWord() {
        int start = position;
        int length = text.length();
        while (position < length && Character.isJavaIdentifierPart(text.charAt(position)))
            position++;
        String word = text.subSequence(start, position).toString();
        // "non-sealed" is the one keyword with a hyphen in it.
        if (word.equals("non") && charAt(position) == '-') {
            int end = position + 7;
            if (end <= length && text.subSequence(position, end).toString().equals("-sealed") &&
                !Character.isJavaIdentifierPart(charAt(end))) {
                position = end;
                return KW_NON_SEALED;
            }
        }
        Integer code = KEYWORDS.get(word);
        return code != null ? code : TK_IDENTIFIER;
    }

    /** Integer and floating point literals, decimal, hexadecimal, octal and binary, with suffixes. */
    private int scanNumber() {
        boolean floating = false;
        char c = text.charAt(position);
        char next = charAt(position + 1);
        if (c == '0' && (next == 'x' || next == 'X')) {
            position += 2;
            skipDigits(16);
            if (charAt(position) == '.') {
                floating = true;
                position++;
                skipDigits(16);
            }
            char p = charAt(position);
            if (p == 'p' || p == 'P') {
                floating = true;
                skipExponent();
            }
        } else if (c == '0' && (next == 'b' || next == 'B')) {
            position += 2;
            skipDigits(2);
        } else {
            skipDigits(10);
            if (charAt(position) == '.') {
                floating = true;
                position++;
                skipDigits(10);
            }
            char e = charAt(position);
            if (e == 'e' || e == 'E') {
                floating = true;
                skipExponent();
            }
        }
        char suffix = charAt(position);
        if (!floating && (suffix == 'l' || suffix == 'L'))
            return operator(1, TK_LONG_LITERAL);
        if (suffix == 'f' || suffix == 'F')
            return operator(1, TK_FLOAT_LITERAL);
        if (suffix == 'd' || suffix == 'D')
            return operator(1, TK_DOUBLE_LITERAL);
        return floating ? TK_DOUBLE_LITERAL : TK_INT_LITERAL;
    }

    private void skipDigits(int radix) {
        while (position < text.length()) {
            char c = text.charAt(position);
            if (c != '_' && Character.digit(c, radix) < 0)
                break;
            position++;
        }
    }

    /** Skips the exponent marker, an optional sign and the digits. */
    private void skipExponent() {
        position++;
        char sign = charAt(position);
        if (sign == '+' || sign == '-')
            position++;
        skipDigits(10);
    }

    private int scanString() {
        if (charAt(position + 1) == '"' && charAt(position + 2) == '"') {
            // A text block runs to the next unescaped """.
            position += 3;
            int length = text.length();
            while (position < length) {
                char c = text.charAt(position);
                if (c == '\\') {
                    position += 2;
                } else if (c == '"' && charAt(position + 1) == '"' && charAt(position + 2) == '"') {
                    position += 3;
                    return TK_STRING_LITERAL;
                } else {
                    position++;
                }
            }
            position = length;
            return TK_STRING_LITERAL;
        }
        return scanQuoted('"', TK_STRING_LITERAL);
    }

    /** A string or character literal, ending at the closing quote or before the line end. */
    private int scanQuoted(char quote, int code) {
        position++;
        int length = text.length();
        while (position < length) {
            char c = text.charAt(position);
            if (c == '\n' || c == '\r')
                break;
            position++;
            if (c == quote)
                break;
            if (c == '\\' && position < length && text.charAt(position) != '\n' && text.charAt(position) != '\r')
                position++;
        }
        return code;
    }

    private int scanLineComment() {
        int length = text.length();
        while (position < length && text.charAt(position) != '\n' && text.charAt(position) != '\r')
            position++;
        return TK_LINE_COMMENT;
    }

    /** A block comment; it is a doc comment when it opens with two stars (but is not the empty one). */
    private int scanBlockComment() {
        int start = position;
        int length = text.length();
        boolean doc = charAt(start + 2) == '*' && charAt(start + 3) != '/';
        position += 2;
        while (position < length) {
            if (text.charAt(position) == '*' && charAt(position + 1) == '/') {
                position += 2;
                return doc ? TK_DOC_COMMENT : TK_BLOCK_COMMENT;
            }
            position++;
        }
        return doc ? TK_DOC_COMMENT : TK_BLOCK_COMMENT;
    }
}
