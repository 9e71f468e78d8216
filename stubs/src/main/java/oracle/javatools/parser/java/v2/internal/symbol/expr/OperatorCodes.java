// Part of the stand-in for the host's Java parser: the operator codes of javac's expression kinds.
package oracle.javatools.parser.java.v2.internal.symbol.expr;

import com.sun.source.tree.Tree;

import oracle.javatools.parser.java.v2.JavaConstants;

/**
 * Maps javac tree kinds to JavaConstants operator codes; any compound assignment kind, such as
 * PLUS_ASSIGNMENT, gives OP_COMPOUND_ASSIGN, and every other unlisted kind gives OP_NONE.
 */
final class OperatorCodes implements JavaConstants {
    private OperatorCodes() {
    }

    static int of(Tree.Kind kind) {
        switch (kind) {
        case ASSIGNMENT: return OP_ASSIGN;
        case PLUS: return OP_PLUS;
        case MINUS: return OP_MINUS;
        case MULTIPLY: return OP_MULTIPLY;
        case DIVIDE: return OP_DIVIDE;
        case REMAINDER: return OP_REMAINDER;
        case AND: return OP_AND;
        case OR: return OP_OR;
        case XOR: return OP_XOR;
        case LEFT_SHIFT: return OP_LEFT_SHIFT;
        case RIGHT_SHIFT: return OP_RIGHT_SHIFT;
        case UNSIGNED_RIGHT_SHIFT: return OP_UNSIGNED_RIGHT_SHIFT;
        case CONDITIONAL_AND: return OP_CONDITIONAL_AND;
        case CONDITIONAL_OR: return OP_CONDITIONAL_OR;
        case EQUAL_TO: return OP_EQUAL;
        case NOT_EQUAL_TO: return OP_NOT_EQUAL;
        case LESS_THAN: return OP_LESS;
        case LESS_THAN_EQUAL: return OP_LESS_EQUAL;
        case GREATER_THAN: return OP_GREATER;
        case GREATER_THAN_EQUAL: return OP_GREATER_EQUAL;
        case LOGICAL_COMPLEMENT: return OP_NOT;
        case BITWISE_COMPLEMENT: return OP_COMPLEMENT;
        case INSTANCE_OF: return OP_INSTANCEOF;
        case PREFIX_INCREMENT: return OP_PRE_INCREMENT;
        case PREFIX_DECREMENT: return OP_PRE_DECREMENT;
        case POSTFIX_INCREMENT: return OP_POST_INCREMENT;
        case POSTFIX_DECREMENT: return OP_POST_DECREMENT;
        case UNARY_PLUS: return OP_UNARY_PLUS;
        case UNARY_MINUS: return OP_UNARY_MINUS;
        case CONDITIONAL_EXPRESSION: return OP_CONDITIONAL;
        default:
            return kind.asInterface() == com.sun.source.tree.CompoundAssignmentTree.class ? OP_COMPOUND_ASSIGN : OP_NONE;
        }
    }
}
