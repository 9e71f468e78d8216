/*
 * Offers assignment completions such as "this.name = " for a class's final fields that have no
 * initializer and are not yet assigned before the caret, and only when the caret is inside a
 * constructor. addFinalFields finds the enclosing method and the innermost block, then gathers the
 * candidate fields. trimAssignedFinals removes fields already assigned in the caret's block and in
 * each enclosing block. createItems turns the remaining fields into keyword-flagged items, leaving
 * out "this." when it already comes before the identifier being typed.
 */
package oracle.ide.insight.completion.java;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceHasBlock;
import oracle.javatools.parser.java.v2.model.SourceName;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceDotExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceSimpleNameExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceBlockStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceElseClause;
import oracle.javatools.parser.java.v2.model.statement.SourceExpressionStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceIfStatement;
import oracle.jdeveloper.style.CodingStyleOptions;

final class FinalFieldProcessor {

    private FinalFieldProcessor () {
        super();
    }

    /**
     * Climbs from the element at the caret through names, blocks, if/else, expression statements
     * and name expressions. Any other kind of element stops the climb, and then nothing is offered
     * unless a method was reached. owningBlock is the innermost block passed on the way up.
     */
    static void addFinalFields (JavaEditorCompletionContext insightContext, List<JavaItem> items, SourceElement se) {
        // walk backwards until we find the enclosing method
        JavaMethod method = null;
        // This is set only once, to the first block met on the climb.
        SourceBlock owningBlock = null;
        while (se != null) {
            if (se instanceof JavaMethod) {
                method = (JavaMethod)se;
                break;
            }
            if (se instanceof SourceBlock && owningBlock == null) {
                owningBlock = (SourceBlock)se;
            }
            // Stops when the caret is past the end of an element that forms a statement's
            // expression, so nothing is offered after a completed expression statement.
            if (se.getParent() instanceof SourceExpressionStatement && insightContext.getOffset() > se.getEndOffset()) {
                return;
            }
            if (se instanceof SourceName ||
                se instanceof SourceBlock ||
                se instanceof SourceBlockStatement ||
                se instanceof SourceIfStatement ||
                se instanceof SourceElseClause ||
                se instanceof SourceExpressionStatement ||
                se instanceof SourceSimpleNameExpression ||
                se instanceof SourceDotExpression) {
                se = se.getParent();
            }
            else {
                break;
            }
        }
        // Only a constructor can assign a blank final here, so any other method, or a climb that
        // never reached a method, yields nothing.
        if (method == null || !method.isConstructor()) {
            return;
        }
        Collection<JavaField> fields = method.getOwningClass().getDeclaredFields();
        if (fields == null || fields.isEmpty()) {
            return;
        }
        List<SourceFieldVariable> sourceFields = new ArrayList<SourceFieldVariable>();
        for (JavaField field : fields) {
            if (field.isFinal() && field instanceof SourceFieldVariable) {
                SourceFieldVariable sourceField = (SourceFieldVariable)field.getSourceElement();
                // A final field with an initializer cannot be assigned again in a constructor, so
                // such fields are excluded.
                if (sourceField != null && sourceField.getInitializer() == null) {
                    sourceFields.add(sourceField);
                }
            }
        }
        if (sourceFields.isEmpty()) {
            return;
        }
        trimAssignedFinals(insightContext, owningBlock, sourceFields);
        createItems(insightContext, sourceFields, items);
    }

    /**
     * Scans the block holding the caret, then each enclosing block up to the method, removing
     * fields assigned before the caret. An outer block's scan stops at the statement containing
     * the caret, whose end lies past it, so each level counts only the statements before the
     * caret. A null owningBlock leaves the list unchanged.
     */
    private static void trimAssignedFinals (JavaEditorCompletionContext insightContext,
                                            SourceBlock owningBlock,
                                            List<SourceFieldVariable> sourceFields) {
        SourceBlock currentBlock = owningBlock;
        while (currentBlock != null) {
            removeAssignedFinalFieldsUsedInBlock(currentBlock, insightContext.getOffset(), sourceFields);
            SourceElement ancestor = currentBlock;
            // Climbs over non-block ancestors such as if statements. Reaching the method or the
            // top of the tree ends the whole scan.
            while (true) {
                ancestor = ancestor.getParent();
                if (ancestor == null || ancestor instanceof JavaMethod) {
                    return;
                }
                if (ancestor instanceof SourceBlock) {
                    currentBlock = (SourceBlock)ancestor;
                    break;
                }

            }
        }
    }

    /**
     * Visits code elements in order and stops at the first one that ends after offset. Only a
     * statement whose whole expression is an assignment counts, and its left operand must resolve
     * to a field variable; assignments nested inside other expressions are not inspected. Elements
     * that own a block are searched recursively with the same cutoff, so an assignment in an
     * earlier nested body also counts as done.
     */
    private static void removeAssignedFinalFieldsUsedInBlock (SourceBlock currentBlock,
                                                              int offset,
                                                              Collection<SourceFieldVariable> sourceFields) {
        for (SourceElement blockElem : currentBlock.getCodeElements()) {
            if (blockElem.getEndOffset() > offset) {
                break;
            }
            if (blockElem instanceof SourceExpressionStatement &&
                ((SourceExpressionStatement)blockElem).getExpression() instanceof SourceAssignmentExpression) {
                SourceAssignmentExpression assExpr =
                    (SourceAssignmentExpression)((SourceExpressionStatement)blockElem).getExpression();
                SourceExpression firstOp = assExpr.getFirstOperand();
                JavaHasType jhType = firstOp.getResolvedObject();
                if (jhType instanceof SourceFieldVariable) {
                    SourceFieldVariable assignField = (SourceFieldVariable)jhType;
                    sourceFields.remove(assignField);
                }
            }
            if (blockElem instanceof SourceHasBlock) {
                SourceBlock childBlock = ((SourceHasBlock)blockElem).getBlock();
                removeAssignedFinalFieldsUsedInBlock(childBlock, offset, sourceFields);
            }
        }
    }

    /**
     * Builds one item per remaining field from the prefix, the name and "=" with the style's
     * spacing. For field count this gives "this.count = " with spacing on and "this.count=" with
     * it off; with no style options a space is used. Items are grouped at 50 and flagged as
     * keywords. Fields whose resolved type is a reference type other than String are also flagged
     * to retrigger insight.
     */
    private static void createItems (JavaEditorCompletionContext insightContext,
                                     List<SourceFieldVariable> sourceFields,
                                     List<JavaItem> items) {
        String spaceAroundEquals = " "; //NOTRANS default behavior
        CodingStyleOptions styleOptions = AbstractModel.getCodingStyleOptions();
        if (styleOptions != null) {
            spaceAroundEquals = styleOptions.getSpaceAroundAssignment() ? " " : ""; //NOTRANS
        }

        String thisDot = getPreceedingText(insightContext);
        for (SourceFieldVariable field : sourceFields) {
            String name =
                String.format("%s%s%s=%s", thisDot, field.getName(), spaceAroundEquals, spaceAroundEquals);
            WrappedItem item =
                new WrappedItem(name, "", name); //NOTRANS
            item.setFlag(JavaItem.Flags.KEYWORD, true);
            JavaType resolvedType = field.getResolvedType();
            if (resolvedType != null && !resolvedType.isPrimitive() &&
                !resolvedType.getQualifiedName().equals("java.lang.String")) { //NOTRANS
                item.setFlag(JavaItem.Flags.RETRIGGER, true);
            }
            item.setGroup(50);
            items.add(item);
        }
    }

    /**
     * Returns "this." unless those five characters already sit just before the identifier under
     * the caret. For "this.co" with the caret after "co", checkPos backs up over "o" and "c" to
     * the dot, then moves four more places to the "t". The five characters read there equal
     * "this.", so the empty string is returned.
     */
    private static String getPreceedingText(JavaEditorCompletionContext insightContext) {
        String preceedingText = "this."; //NOTRANS
        TextBuffer tb = insightContext.getTextBuffer();
        // back up past the identifier being typed
        int checkPos = insightContext.getOffset() - 1;
        while (checkPos >= 0) {
            char c = tb.getChar(checkPos);
            if (Character.isJavaIdentifierPart(c)) {
                --checkPos;
            }
            else {
                break;
            }
        }
        int len = "this.".length(); //NOTRANS
        checkPos = checkPos - len + 1;
        if (checkPos > 0) {
            String text = tb.getString(checkPos, len);
            if (text.equals("this.")) { //NOTRANS
                preceedingText = "";
            }
        }

        return preceedingText;
    }
}
