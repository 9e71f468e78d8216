// Stand-in for the host parser's oracle.javatools.parser.java.v2.JavaConstants: symbol and element kinds.
package oracle.javatools.parser.java.v2;

public interface JavaConstants extends JavaTokens {
    // Symbol kinds: SourceElement.getSymbolKind()
    int SRC_ANNOTATION = 1;
    int SRC_BLOCK = 2;
    int SRC_CLASS = 3;
    int SRC_CLASS_BODY = 4;
    int SRC_CLASS_INITIALIZER = 5;
    int SRC_FIELD_DECLARATION = 9;
    int SRC_FIELD_VARIABLE = 10;
    int SRC_FILE = 11;
    int SRC_FORMAL_PARAMETER = 12;
    int SRC_FORMAL_PARAMETER_LIST = 13;
    int SRC_IMPORT = 14;
    int SRC_INTERFACES_CLAUSE = 15;
    int SRC_LOCAL_VARIABLE = 17;
    int SRC_LOCAL_VARIABLE_DECLARATION = 18;
    int SRC_METHOD = 19;
    int SRC_NAME = 20;
    int SRC_PACKAGE = 21;
    int SRC_SUPERCLASS_CLAUSE = 22;
    int SRC_SWITCH_LABEL = 23;
    int SRC_THROWS_CLAUSE = 24;
    int SRC_TYPE_ARGUMENT = 25;
    int SRC_TYPE_PARAMETER = 26;
    int SRC_TYPE_REFERENCE = 27;
    int SRC_TRY_RESOURCES_LIST = 30;
    int SRC_CATCH_PARAMETER = 31;
    int SRC_ASSERT_STATEMENT = 32;
    int SRC_BLOCK_STATEMENT = 33;
    int SRC_BREAK_STATEMENT = 34;
    int SRC_CATCH_CLAUSE = 35;
    int SRC_CONTINUE_STATEMENT = 36;
    int SRC_DO_STATEMENT = 37;
    int SRC_ELSE_CLAUSE = 38;
    int SRC_EMPTY_STATEMENT = 39;
    int SRC_EXPRESSION_STATEMENT = 40;
    int SRC_FINALLY_CLAUSE = 41;
    int SRC_FOR_STATEMENT = 42;
    int SRC_IF_STATEMENT = 43;
    int SRC_RETURN_STATEMENT = 44;
    int SRC_SWITCH_STATEMENT = 45;
    int SRC_SYNCHRONIZED_STATEMENT = 46;
    int SRC_THROW_STATEMENT = 47;
    int SRC_TRY_STATEMENT = 48;
    int SRC_WHILE_STATEMENT = 49;
    int SRC_ASSIGNMENT_EXPRESSION = 52;
    int SRC_DOT_EXPRESSION = 53;
    int SRC_INFIX_EXPRESSION = 54;
    int SRC_LIST_EXPRESSION = 55;
    int SRC_LITERAL_EXPRESSION = 56;
    int SRC_METHOD_CALL_EXPRESSION = 57;
    int SRC_NEW_ARRAY_EXPRESSION = 58;
    int SRC_NEW_CLASS_EXPRESSION = 59;
    int SRC_QUESTION_EXPRESSION = 60;
    int SRC_SIMPLE_NAME_EXPRESSION = 61;
    int SRC_TYPE_EXPRESSION = 62;
    int SRC_TYPECAST_EXPRESSION = 63;
    int SRC_UNARY_EXPRESSION = 64;
    int SRC_WRAPPER_EXPRESSION = 65;
    int SRC_METHOD_REFERENCE_EXPRESSION = 66;
    int SRC_LAMBDA_EXPRESSION = 67;
    int SRC_DOC_REFERENCE = 74;
    int SRC_DOC_TAG_NAME = 75;

    // Child selection masks for SourceElement.getChildren(int)
    int CHILDREN_SYNTACTIC = 0x10000;
    int CHILDREN_LEXICAL = 0x20000;

    // Element kinds: JavaElement.getElementKind()
    int ELEM_NAMED = 1;
    int ELEM_CLASS = 3;
    int ELEM_ANNOTATION_ELEMENT = 4;
    int ELEM_FIELD = 5;
    int ELEM_LOCAL_VARIABLE = 7;
    int ELEM_METHOD = 8;
    int ELEM_PACKAGE = 9;
    int ELEM_TYPE_VARIABLE = 10;
    int ELEM_PARAMETER = 15;
    int ELEM_LABEL = 16;
    int ELEM_OTHER_VARIABLE = 17;

    // Modifier bits: JavaMethod.getModifiers()
    int ACC_PUBLIC = 0x1;
    int ACC_PRIVATE = 0x2;
    int ACC_PROTECTED = 0x4;
    int ACC_STATIC = 0x8;
    int ACC_FINAL = 0x10;
    int ACC_SYNCHRONIZED = 0x20;
    int ACC_VOLATILE = 0x40;
    int ACC_TRANSIENT = 0x80;
    int ACC_NATIVE = 0x100;
    int ACC_DEFAULT = 0x200;
    int ACC_ABSTRACT = 0x400;
    int ACC_STRICT = 0x800;

    // Operator codes: SourceInfixExpression.getExpressionCode(), SourceExpression.getOperatorCode()
    int OP_INSTANCEOF = 23;

    // Doc tag codes: SourceDocTagName.getTagCode()
    short TAG_EXCEPTION = 205;
    short TAG_LINK = 206;
    short TAG_PARAM = 207;
    short TAG_SEE = 209;
    short TAG_THROWS = 213;
    short TAG_LINKPLAIN = 216;
}
