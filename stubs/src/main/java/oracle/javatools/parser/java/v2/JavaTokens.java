// Stand-in for the host parser's oracle.javatools.parser.java.v2.JavaTokens: the lexer's token codes.
package oracle.javatools.parser.java.v2;

public interface JavaTokens {
    int TK_EOF = 0;
    int TK_IDENTIFIER = 4;
    /** A character that starts no Java token (for example a stray {@code #} or backslash). */
    int TK_BAD = 6;
    int TK_INT_LITERAL = 8;
    int TK_LONG_LITERAL = 9;
    int TK_FLOAT_LITERAL = 10;
    int TK_DOUBLE_LITERAL = 11;
    /** {@code true} or {@code false}. */
    int TK_BOOLEAN_LITERAL = 12;
    int TK_CHAR_LITERAL = 13;
    /** A string literal or text block; an unterminated one ends at the end of its line. */
    int TK_STRING_LITERAL = 14;
    int TK_NULL_LITERAL = 15;
    /** The SQLJ clause introducer {@code #sql}, only when SQLJ recognition is on. */
    int TK_SQLJ = 16;
    /** {@code // ...} up to, not including, the line end. */
    int TK_LINE_COMMENT = 24;
    int TK_BLOCK_COMMENT = 25;
    int TK_DOC_COMMENT = 26;

    // Assignment operators
    int TK_ASSIGN = 33;
    int TK_PLUS_ASSIGN = 34;
    int TK_MINUS_ASSIGN = 35;
    int TK_TIMES_ASSIGN = 36;
    int TK_DIVIDE_ASSIGN = 37;
    int TK_AND_ASSIGN = 38;
    int TK_OR_ASSIGN = 39;
    int TK_XOR_ASSIGN = 40;
    int TK_REMAINDER_ASSIGN = 41;
    int TK_SHIFT_LEFT_ASSIGN = 42;
    int TK_SHIFT_RIGHT_ASSIGN = 43;
    int TK_UNSIGNED_SHIFT_RIGHT_ASSIGN = 44;

    // Other operators
    int TK_QUESTION = 45;
    int TK_COLON = 46;
    int TK_OR_OR = 47;
    int TK_AND_AND = 48;
    int TK_OR = 49;
    int TK_XOR = 50;
    int TK_AND = 51;
    int TK_EQUALS = 52;
    int TK_NOT_EQUALS = 53;
    int TK_LESS = 54;
    int TK_GREATER = 55;
    int TK_LESS_EQUALS = 56;
    int TK_GREATER_EQUALS = 57;
    int TK_SHIFT_LEFT = 58;
    int TK_SHIFT_RIGHT = 59;
    int TK_UNSIGNED_SHIFT_RIGHT = 60;
    int TK_PLUS = 61;
    int TK_MINUS = 62;
    int TK_TIMES = 63;
    int TK_DIVIDE = 64;
    int TK_REMAINDER = 65;
    int TK_INCREMENT = 66;
    int TK_DECREMENT = 67;
    int TK_NOT = 68;
    int TK_COMPLEMENT = 69;
    int TK_ARROW = 70;

    // Separators
    int TK_LPAREN = 71;
    int TK_RPAREN = 72;
    int TK_LBRACKET = 73;
    int TK_RBRACKET = 74;
    int TK_SEMICOLON = 75;
    int TK_LBRACE = 76;
    int TK_RBRACE = 77;
    int TK_COMMA = 78;
    int TK_AT = 79;
    int TK_DOT = 80;
    int TK_DOUBLE_COLON = 81;
    int TK_ELLIPSIS = 82;

    /** Keyword token = KW_FIRST + index in KW_words. */
    int KW_FIRST = 96;
    int KW_LAST = 146;

    /** Keyword spellings, interned: index i is token KW_FIRST + i. */
    String[] KW_words = {
        "abstract", "boolean", "break", "byte", "case", "catch", "char", "class", "const", "continue",
        "default", "do", "double", "else", "extends", "final", "finally", "float", "for", "goto",
        "if", "implements", "import", "instanceof", "int", "interface", "long", "native", "new", "package",
        "private", "protected", "public", "return", "short", "static", "strictfp", "super", "switch", "synchronized",
        "this", "throw", "throws", "transient", "try", "void", "volatile", "while", "assert", "enum",
        "non-sealed",
    };

    // Keyword tokens the stand-ins refer to by name (KW_FIRST + index in KW_words)
    int KW_ABSTRACT = 96;
    int KW_BOOLEAN = 97;
    int KW_BREAK = 98;
    int KW_BYTE = 99;
    int KW_CHAR = 102;
    int KW_CLASS = 103;
    int KW_CONTINUE = 105;
    int KW_DOUBLE = 108;
    int KW_ELSE = 109;
    int KW_EXTENDS = 110;
    int KW_FINAL = 111;
    int KW_FINALLY = 112;
    int KW_FLOAT = 113;
    int KW_IMPLEMENTS = 117;
    int KW_IMPORT = 118;
    int KW_INT = 120;
    int KW_INTERFACE = 121;
    int KW_LONG = 122;
    int KW_NATIVE = 123;
    int KW_NEW = 124;
    int KW_PACKAGE = 125;
    int KW_PRIVATE = 126;
    int KW_PROTECTED = 127;
    int KW_PUBLIC = 128;
    int KW_SHORT = 130;
    int KW_STATIC = 131;
    int KW_STRICTFP = 132;
    int KW_SUPER = 133;
    int KW_SYNCHRONIZED = 135;
    int KW_THIS = 136;
    int KW_THROW = 137;
    int KW_THROWS = 138;
    int KW_TRANSIENT = 139;
    int KW_VOID = 141;
    int KW_VOLATILE = 142;
    int KW_ENUM = 145;
    int KW_NON_SEALED = 146;
}
