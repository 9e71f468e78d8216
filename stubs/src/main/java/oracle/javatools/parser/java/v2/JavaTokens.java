// Stand-in for the host parser's oracle.javatools.parser.java.v2.JavaTokens: the lexer's token codes.
package oracle.javatools.parser.java.v2;

public interface JavaTokens {
    int TK_EOF = 0;
    int TK_IDENTIFIER = 4;
    int TK_BAD = 6;
    int TK_INT_LITERAL = 8;
    int TK_LONG_LITERAL = 9;
    int TK_FLOAT_LITERAL = 10;
    int TK_DOUBLE_LITERAL = 11;
    int TK_BOOLEAN_LITERAL = 12;
    int TK_CHAR_LITERAL = 13;
    int TK_STRING_LITERAL = 14;
    int TK_NULL_LITERAL = 15;
    int TK_LINE_COMMENT = 24;
    int TK_BLOCK_COMMENT = 25;
    int TK_DOC_COMMENT = 26;
    int TK_ASSIGN = 33;
    int TK_SEMICOLON = 75;
    int TK_AT = 79;
    int TK_DOUBLE_COLON = 81;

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
}
