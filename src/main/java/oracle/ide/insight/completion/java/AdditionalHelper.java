/*
 * Post-processes the list of Java completion items before it is shown, pruning, flagging and
 * adding items according to where the caret sits in the parsed source. processItems runs seven
 * passes in a fixed order while holding the list's monitor. Every pass reads the shared completion
 * context (caret offset, caller scope, source file, project) and edits the same list in place.
 * Some passes only filter (method-call and case-label context), others add enum constants,
 * lambdas, variable names, super calls, super-method assignments or instanceof casts, and the
 * variable-naming pass can clear the list before adding its names. Switch-label filtering is
 * delegated to one of three CaseChecker strategies chosen from the switch type, with primitive
 * ranges kept in a static map.
 */
package oracle.ide.insight.completion.java;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.BadLocationException;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.JavaTokens;
import oracle.javatools.parser.java.v2.common.CommonUtilities;
import oracle.javatools.parser.java.v2.common.PrimitiveType;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceClassBody;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.SourceLocalVariableDeclaration;
import oracle.javatools.parser.java.v2.model.SourceName;
import oracle.javatools.parser.java.v2.model.SourceToken;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.SourceVariable;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceDotExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceInvokeExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceMethodCallExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceSimpleNameExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceWrapperExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceBlockStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceExpressionStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceIfStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceReturnStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceSwitchLabel;
import oracle.jdeveloper.java.util.VariableNaming;
import oracle.jdeveloper.style.CodingStyleTextBuilder;

/**
 * Holds only static helpers; the private constructor below keeps it from being instantiated.
 */
final class AdditionalHelper {

    /**
     * Inclusive integer bounds used to test whether a case constant fits a primitive switch type.
     * The comparison goes through intValue, so a Long holding 300 is tested as 300 against byte's
     * -128..127 and fails.
     */
    private static class RangeChecker {

        int min;
        int max;

        private RangeChecker(int min, int max) {
            this.min = min;
            this.max = max;
        }

        private boolean isWithinRange(Number number) {
            // Both ends are inclusive: for char (0..65535) the value 65535 passes and 65536 fails.
            return number.intValue() >= min && number.intValue() <= max;
        }
    }

    private AdditionalHelper() {
        super();
    }

    /**
     * Order matters here. Method-call and case-label filtering prune the list before the enum,
     * lambda and name passes add items. processVariableNaming may clear the list, so only items
     * added after it (super call, super assign, instanceof cast) survive alongside the names.
     * Synchronizing on items keeps the removals and additions of all passes from interleaving with
     * other code that locks the same list.
     */
    static void processItems(JavaEditorCompletionContext insightContext, List<JavaItem> items) {
        synchronized (items) {
            processMethodCall(insightContext, items);
            processCaseLabel(insightContext, items);
            processExpressions(insightContext, items);
            processVariableNaming(insightContext, items);
            processSuperCall(insightContext, items);
            processSuperAssign(insightContext, items);
            processInstanceofCast(insightContext, items);
        }
    }

    private static void processMethodCall(JavaEditorCompletionContext insightContext, List<JavaItem> items) {
        // The whole pass is skipped when the option is off, which also skips the parameter,
        // enum-argument and lambda items that processParameterTypes would add.
        if (!AbstractModel.getOptions().getShowMethodDefinitions()) {
            return;
        }
        SourceElement elem = insightContext.getCallerContext().getSourceScope();
        SourceInvokeExpression expr = ModelUtils.findInvokeExpression(elem, insightContext);
        boolean isInPotentialCast = false;
        // A caret strictly inside a wrapper expression counts as a possible cast, so primitive
        // type items are kept there because a cast such as (int) needs them. A caret at either
        // boundary offset does not count.
        if (elem.getSymbolKind() == JavaConstants.SRC_WRAPPER_EXPRESSION) {
            if (insightContext.getOffset() > elem.getStartOffset() && insightContext.getOffset() < elem.getEndOffset()) {
                isInPotentialCast = true;
            }
        }
        if (expr != null) {
            // we found potential expressing which completes a method call
            for (int i = items.size() - 1; i >= 0; i--) {
                JavaItem item = items.get(i);
                // remove all void items
                if (item.getUnderlyingItem() instanceof JavaMethod) {
                    JavaType retType = ((JavaMethod) item.getUnderlyingItem()).getReturnType();
                    // A method returning void cannot supply an argument value, so it is dropped.
                    if (retType instanceof PrimitiveType && ((PrimitiveType)retType).isVoid()) {
                        items.remove(i);
                    }
                }
                // remove all primitive types (not in a cast)
                if (!isInPotentialCast && item.getUnderlyingItem() instanceof PrimitiveType && !((PrimitiveType)item.getUnderlyingItem()).isNull()) {
                    // Primitive type names are dropped unless the caret may be in a cast. The null
                    // type is a PrimitiveType here but can be an argument value, so it stays.
                    items.remove(i);
                }
            }
            // add all method parameters
            ModelUtils.addParameterItems(expr, items, insightContext);
            // Runs after the filtering above, so the enum constants and lambdas it adds for the
            // parameter type are not removed by that filtering.
            processParameterTypes(insightContext, items, expr);
        }
    }

    private static void processCaseLabel(JavaEditorCompletionContext insightContext, List<JavaItem> items) {
        // Acts only when the caret is within a switch label whose switch type resolves. If no
        // checker exists for that type (for instance long, or String when the project check
        // fails), every item is cleared because none could be a valid case constant.
        SourceSwitchLabel label = ModelUtils.findSwitchLabel(insightContext.getCallerContext().getSourceScope(), insightContext.getOffset());
        if (label != null) {
            JavaType switchType = ModelUtils.getSwitchTypeForLabel(label);
            if (switchType != null) {
                CaseChecker caseChecker = getCaseChecker(switchType, insightContext.getProject());
                if (caseChecker == null) {
                    items.clear();
                    return;
                }
                // The used set must be installed before processCaseItems runs, because
                // isAlreadyUsed reads it.
                caseChecker.setAlreadyUsedConstants(gatherCaseValues(label));
                processCaseItems(items, caseChecker);
            }
        }
    }

    private static void processExpressions(JavaEditorCompletionContext insightContext, List<JavaItem> items) {
        SourceFile sourceFile = insightContext.getSourceFile();
        if (sourceFile != null) {
            int insightOffset = insightContext.getOffset();
            // Takes the element just before the caret and, for each expected type of the
            // expression there that is an enum, merges that enum's constants into the list. A name
            // element is first replaced by its parent.
            SourceElement sourceElement = sourceFile.getElementAt(insightOffset, EnumSet.of(SourceFile.ElementAtMask.BEFORE));
            // A name element is replaced by its parent so the target type comes from
            // the enclosing expression.
            if (sourceElement != null && sourceElement.getSymbolKind() == JavaConstants.SRC_NAME) {
                sourceElement = sourceElement.getParent();
            }
            if (sourceElement instanceof SourceExpression) {
                Collection<JavaType> targetTypes = CommonUtilities.getTargetType((SourceExpression) sourceElement, null);
                Iterator<JavaType> targetTypeIter = targetTypes.iterator();
                while (targetTypeIter.hasNext()) {
                    JavaType targetType = targetTypeIter.next();
                    if (targetType != null && targetType.isEnum()) {
                        // Visibility is computed per target type, since each enum may have a
                        // different owning class.
                        addTargetEnumItems(items, targetType, isEnumVisible(targetType, sourceElement));
                    }
                }
            }
        }
    }

    /**
     * Returns true when the enum has no owning class, or when a class enclosing the
     * cursor equals that owner. The negation is passed to EnumItem.
     */
    private static boolean isEnumVisible(JavaType enumType, SourceElement cursorElement) {
        JavaClass enumOwner = enumType.getOwningClass();
        if (enumOwner == null) {
            // Type has enums but no owner. Whatever.
            return true;
        }
        // Walks from the cursor element's parent up to the root, so an owner at any nesting depth
        // counts. The cast to JavaClass is reached only after the symbol-kind test confirms a
        // class.
        for (SourceElement cursorOwner = cursorElement.getParent(); cursorOwner != null; cursorOwner = cursorOwner.getParent()) {
            if (cursorOwner.getSymbolKind() == JavaConstants.SRC_CLASS &&
                CommonUtilities.equals((JavaClass) cursorOwner, enumOwner)) {
                return true;
            }
        }
        return false;
    }

    private static void addTargetEnumItems(List<JavaItem> items, JavaType targetType, boolean enumIsVisible) {

        // Builds one EnumItem per declared enum constant, then drops those whose field already
        // appears among the existing items, so each constant is listed once.
        assert targetType != null && targetType.isEnum();
        List<JavaItem> enumConstants = new ArrayList<JavaItem>();
        Collection<JavaField> fields = targetType.getDeclaredFields();
        Iterator<JavaField> fieldIter = fields.iterator();
        while (fieldIter.hasNext()) {
            JavaField javaField = fieldIter.next();
            if (javaField.isEnumConstant()) {
                // The visibility flag is inverted here: EnumItem receives true in its third
                // argument when no class enclosing the cursor owns the enum.
                enumConstants.add(new EnumItem(javaField, true, !enumIsVisible));
            }
        }
        // The label lets the scan over existing items stop once every new constant has been
        // matched. For example, with a three-constant enum whose constants are all already listed,
        // the scan ends at the third match.
        nextInItems:
        for (JavaItem existingItem : items) {
            JavaElement existingElement = existingItem.getUnderlyingItem();
            // Only fields are cast to JavaField here; other existing items are ignored.
            if (existingElement.getElementKind() == JavaConstants.ELEM_FIELD &&
                ((JavaField) existingElement).isEnumConstant()) {
                for (JavaItem newItem : enumConstants) {
                    if (existingElement.equals(newItem.getUnderlyingItem())) {
                        // Each removal is followed at once by a break out of this loop, so
                        // iteration over enumConstants never continues after the list changes.
                        enumConstants.remove(newItem);
                        if (enumConstants.isEmpty()) {
                            break nextInItems;
                        } else {
                            break; // Go to outer loop
                        }
                    }
                }
            }
        }
        // Constants not already present are appended after the existing items.
        items.addAll(enumConstants);
    }

    private static void processParameterTypes(JavaEditorCompletionContext insightContext, List<JavaItem> items, SourceInvokeExpression invokeExpression) {
        // Considers every overload the invocation could resolve to, so a call to an overloaded
        // method gets enum constants and lambdas for each overload's parameter at the caret.
        Collection<JavaMethod> invokedMethods = ModelUtils.findOverloadedMethods(invokeExpression);
        if (!invokedMethods.isEmpty()) {
            // Keyed by signature so that lambdas are added at most once per distinct signature.
            // The signature is recorded only after the checks, so the first occurrence still gets
            // its lambdas.
            Set<String> alreadyAddedMethods = new HashSet<String>();
            Iterator<JavaMethod> invokedMethodIter = invokedMethods.iterator();
            while (invokedMethodIter.hasNext()) {
                JavaMethod invokedMethod = invokedMethodIter.next();
                JavaType targetType = ModelUtils.findTargetParameterType(insightContext, invokeExpression, invokedMethod);
                if (targetType != null && targetType.isEnum()) {
                    addTargetEnumItems(items, targetType, isEnumVisible(targetType, invokeExpression));
                }
                if (CommonUtilities.isFunctionalInterface(targetType)) {
                    int insightOffset = insightContext.getOffset();
                    int argIndex = 0;
                    // Counts the argument commas before the caret to find the argument index. With
                    // commas at 10 and 15 and the caret at 12, the loop passes 10, stops at 15,
                    // and argIndex is 1. A caret exactly at a comma counts as after it.
                    for (Integer commaLocation : CommonUtilities.getArgumentCommaLocations(invokeExpression)) {
                        if (insightOffset < commaLocation.intValue()) {
                            break;
                        }
                        argIndex++;
                    }
                    SourceElement arg = invokeExpression.getArgumentAt(argIndex);
                    // Lambdas are offered only when the argument slot is empty, the caret is at or
                    // before the argument's start, or the argument text is just a comma. So
                    // nothing is suggested while the caret is in the middle of an argument already
                    // typed.
                    if (!alreadyAddedMethods.contains(invokedMethod.getSignature()) && (arg == null || insightContext.getOffset() <= arg.getStartOffset() || ",".equals(arg.getText()))) {
                        ModelUtils.addAssignableLambdas(insightContext, items, targetType);
                    }
                }
                alreadyAddedMethods.add(invokedMethod.getSignature());
            }
        }
    }

    /**
     * Collects the constant values of every switch label among the label parent's children.
     * Labels without an expression are skipped. A non-constant expression contributes whatever
     * getConstantValue returns, and HashSet accepts null.
     */
    private static Set<Object> gatherCaseValues(SourceSwitchLabel switchLabel) {
        Set<Object> res = new HashSet<Object>();
        // Scans every child of the label's parent, so each label sharing that parent is counted as
        // used, including the label at the caret.
        for (SourceElement se: switchLabel.getParent().getChildren(JavaConstants.CHILDREN_SYNTACTIC)) {
            if (se.getSymbolKind() == JavaConstants.SRC_SWITCH_LABEL) {
                SourceExpression sourceExpression = ((SourceSwitchLabel) se).getExpression();
                if (sourceExpression != null) {
                    res.add(sourceExpression.getConstantValue());
                }
            }
        }
        return res;
    }

    private static void processCaseItems(List<JavaItem> items, CaseChecker caseChecker) {
        // Walks backward so removals do not shift the indices still to be visited. Non-constants
        // are removed. Constant variables are removed when the checker rejects their type or
        // value, and the remaining ones are flagged by whether a label already uses their value.
        for (int i = items.size() - 1; i >= 0; i--) {
            JavaItem javaItem = items.get(i);
            JavaElement element = javaItem.getUnderlyingItem();
            if (!isMightBeCaseConstant(element)) {
                items.remove(i);
            } else if (element instanceof JavaVariable) {
                JavaVariable javaVariable = (JavaVariable) element;
                JavaType type = javaVariable.getResolvedType();
                // The type is checked by qualified name. For an int switch, a final String
                // constant is removed; for an enum switch, only constants of exactly that enum
                // survive.
                if (!caseChecker.isSupportedType(type.getQualifiedName())) {
                    items.remove(i);
                } else {
                    Object constantValue = javaVariable.getConstantValue();
                    // For a byte switch, a final int constant 200 lies outside -128..127 and is
                    // removed, while 100 stays.
                    if (!caseChecker.isWithinRange(constantValue)) {
                        items.remove(i);
                    } else {
                        // The flag is true for values no label uses yet and false otherwise. With
                        // case 1 present, a constant equal to 1 gets false.
                        javaItem.setFlag(JavaItem.Flags.UNUSED_CASE_ITEM, !caseChecker.isAlreadyUsed(constantValue));
                    }
                }
            }
        }
    }

    /**
     * Only final fields or local variables with a non-null constant value can be offered as case
     * labels.
     */
    private static boolean isMightBeCaseConstant(JavaElement element) {
        // Any other element kind, such as a method or a type, is rejected.
        switch (element.getElementKind()) {
            case JavaConstants.ELEM_FIELD:
            case JavaConstants.ELEM_LOCAL_VARIABLE: {
                JavaVariable javaVariable = (JavaVariable) element;
                return javaVariable.isFinal() && javaVariable.getConstantValue() != null;
            }
            default:
                return false;
        }
    }

    /**
     * Strategy for one switch type. setAlreadyUsedConstants must be called before isAlreadyUsed,
     * because the implementations below hold no set until then, and calling contains on a null
     * field would throw NullPointerException.
     */
    private interface CaseChecker {
        boolean isWithinRange(Object constantValue);
        boolean isSupportedType(String qualifiedTypeName);
        void setAlreadyUsedConstants(Set<Object> values);
        boolean isAlreadyUsed(Object constantValue);
    }

    /**
     * Accepts only constants whose type has exactly the switch's qualified name. Every value
     * counts as in range, since enum constants have no numeric bounds.
     */
    private static class EnumCaseChecker implements CaseChecker {

        private Set<Object> alreadyUsedConstants;
        private String qualifiedTypeName;

        EnumCaseChecker(String qualifiedTypeName) {
            this.qualifiedTypeName = qualifiedTypeName;
        }

        @Override
        public boolean isWithinRange(Object o) {
            return true;
        }

        @Override
        public boolean isSupportedType(String qualifiedTypeName) {
            return this.qualifiedTypeName.equals(qualifiedTypeName);
        }

        @Override
        public void setAlreadyUsedConstants(Set<Object> values) {
            this.alreadyUsedConstants = values;
        }

        @Override
        public boolean isAlreadyUsed(Object constantValue) {
            // Label values are compared with equals against the variable's constant value, through
            // the HashSet gathered from the labels.
            return alreadyUsedConstants.contains(constantValue);
        }
    }

    /**
     * Maps primitive switch type names to their value ranges. Its key set also defines which names
     * NumberCaseChecker accepts and which names getCaseChecker treats as primitive. long is
     * absent, so a long switch gets no checker.
     */
    private static final Map<String, RangeChecker> ORDINAL_TYPE_NUMBER = new HashMap<String, RangeChecker>();

    static {
        // The ranges follow the Java primitive widths: byte is 8-bit signed, short 16-bit signed,
        // char 16-bit unsigned and int 32-bit signed.
        ORDINAL_TYPE_NUMBER.put("byte", new RangeChecker(-128, 127));
        ORDINAL_TYPE_NUMBER.put("short", new RangeChecker(-32768, 32767));
        ORDINAL_TYPE_NUMBER.put("char", new RangeChecker(0, 65535));
        ORDINAL_TYPE_NUMBER.put("int", new RangeChecker(Integer.MIN_VALUE, Integer.MAX_VALUE));
    }

    /**
     * getCaseChecker constructs this only with a key of ORDINAL_TYPE_NUMBER, so every instance
     * created there finds its rangeChecker.
     */
    private static class NumberCaseChecker implements CaseChecker {

        private final String switchTypeName;
        private final RangeChecker rangeChecker;
        private Set<Object> alreadyUsedConstants;

        private NumberCaseChecker(String switchTypeName) {
            this.switchTypeName = switchTypeName;
            rangeChecker = ORDINAL_TYPE_NUMBER.get(switchTypeName);
        }

        @Override
        public boolean isWithinRange(Object o) {
            // Characters are widened to their numeric char value, so 'A' is tested as 65. Anything
            // that is neither a Number nor a Character, such as a String constant, is out of
            // range.
            Number number = null;
            if (o instanceof Number) {
                number = (Number) o;
            } else if (o instanceof Character) {
                number = Integer.valueOf(((Character) o));
            }
            if (number != null) {
                return rangeChecker.isWithinRange(number);
            }
            return false;
        }

        @Override
        public boolean isSupportedType(String qualifiedTypeName) {
            // Accepts any of byte, short, char or int whatever this switch's own type is. An int
            // constant therefore reaches isWithinRange for a byte switch and is filtered there by
            // its value.
            return ORDINAL_TYPE_NUMBER.keySet().contains(qualifiedTypeName);
        }

        @Override
        public void setAlreadyUsedConstants(Set<Object> values) {
            this.alreadyUsedConstants = values;
        }

        @Override
        public boolean isAlreadyUsed(Object constantValue) {
            return alreadyUsedConstants.contains(constantValue);
        }
    }

    /**
     * Accepts only String constants, with no range limit.
     */
    private static class StringCaseChecker implements CaseChecker {

        private Set<Object> alreadyUsedConstants;

        @Override
        public boolean isWithinRange(Object ordinal) {
            return true;
        }

        @Override
        public boolean isSupportedType(String qualifiedTypeName) {
            return "java.lang.String".equals(qualifiedTypeName);
        }

        @Override
        public void setAlreadyUsedConstants(Set<Object> values) {
            this.alreadyUsedConstants = values;
        }

        @Override
        public boolean isAlreadyUsed(Object constantValue) {
            return alreadyUsedConstants.contains(constantValue);
        }
    }

    private static CaseChecker getCaseChecker(JavaType switchType, Project project) {
        // Checks enums first, then primitive names and their box classes, which are mapped to the
        // primitive range name (java.lang.Character becomes char, 0..65535). String gets a checker
        // only when ModelUtils.isJDK7orAbove accepts the project. Every other type returns null,
        // which processCaseLabel treats as no valid case constants.
        String switchTypeName = switchType.getQualifiedName();
        if (switchType.isEnum()) {
            return new EnumCaseChecker(switchTypeName);
        } else {
            String primitiveType = null;
            if (ORDINAL_TYPE_NUMBER.keySet().contains(switchTypeName)) {
                primitiveType = switchTypeName;
            } else if ("java.lang.Byte".equals(switchTypeName)) {
                primitiveType = "byte";
            } else if ("java.lang.Short".equals(switchTypeName)) {
                primitiveType = "short";
            } else if ("java.lang.Character".equals(switchTypeName)) {
                primitiveType = "char";
            } else if ("java.lang.Integer".equals(switchTypeName)) {
                primitiveType = "int";
            }
            if (primitiveType != null) {
                return new NumberCaseChecker(primitiveType);
            } else if ("java.lang.String".equals(switchTypeName)) {
                if (ModelUtils.isJDK7orAbove(project)) {
                    return new StringCaseChecker();
                }
            }
        }
        return null;
    }

    private static void processVariableNaming(JavaEditorCompletionContext insightContext, List<JavaItem> items) {

        try {

            int offset = insightContext.getOffset();

            // Suggests variable names when the caret is where a name is being typed after a type:
            // a bare type statement in a block, a field type in a class body, or the name part of
            // a local or field declaration. The branches recognize these shapes by walking up to
            // four ancestors of the element at the caret. Once a type name is found, every
            // existing item is replaced by the suggested names.
            SourceElement el = insightContext.getSourceFile().getElementAt(offset, EnumSet.of(SourceFile.ElementAtMask.SAME_LINE, SourceFile.ElementAtMask.BEFORE));

            String typeName = null;
            boolean isField = false;
            String currentName = null;

            Object o = null;
            JavaType type = null;
            SourceExpression expr = null;

            // Ancestors are fetched null-safely up front, so the shape tests below can rely on
            // instanceof, which is false for null.
            SourceElement parent = el == null ? null : el.getParent();
            SourceElement grandParent = parent == null ? null : parent.getParent();
            SourceElement greatGrandParent = grandParent == null ? null : grandParent.getParent();
            SourceElement greatGreatGrandParent = greatGrandParent == null ? null : greatGrandParent.getParent();

            // Shape: a bare name statement such as 'Foo ' in a block. The name expression's own
            // resolved type becomes the candidate.
            if (el instanceof SourceName &&
                    parent instanceof SourceSimpleNameExpression &&
                    grandParent instanceof SourceExpressionStatement &&
                    greatGrandParent instanceof SourceBlock) {

                expr = (SourceSimpleNameExpression) parent;
                type = expr.getResolvedType();

            } else if (el instanceof SourceExpressionStatement &&
                    parent instanceof SourceBlock &&
                    ((SourceExpressionStatement) el).getExpression() instanceof SourceSimpleNameExpression) {

                // Here the whole statement was found, holding just a simple name expression.
                expr = ((SourceExpressionStatement) el).getExpression();
                type = expr.getResolvedType();

            } else if (el instanceof SourceName &&
                    parent instanceof SourceDotExpression &&
                    grandParent instanceof SourceExpressionStatement &&
                    greatGrandParent instanceof SourceBlock) {

                // Shape: a qualified name such as 'java.util.List ' typed as a statement.
                expr = (SourceDotExpression) parent;
                type = expr.getResolvedType();

            } else if (el instanceof SourceAssignmentExpression &&
                    ((SourceAssignmentExpression) el).getFirstOperand() instanceof SourceSimpleNameExpression &&
                    parent instanceof SourceExpressionStatement &&
                    grandParent instanceof SourceBlock &&
                    ((SourceAssignmentExpression) el).getFirstOperand().getEndOffset() < offset) {

                // Shape: an assignment whose left name ends before the caret. The left name is
                // resolved as a type name, not as a variable.
                expr = (SourceAssignmentExpression) el;
                SourceSimpleNameExpression nameExpr = (SourceSimpleNameExpression) ((SourceAssignmentExpression) expr).getFirstOperand();

                CallerContext callerContext = insightContext.getCallerContext();
                type = callerContext.resolveTypeName(nameExpr.getName());
                // expr is narrowed to the left name, so the end-offset test below compares the
                // caret with the name rather than the whole assignment.
                expr = nameExpr;

            } else if (el instanceof SourceName &&
                    parent instanceof SourceSimpleNameExpression &&
                    grandParent instanceof SourceAssignmentExpression &&
                    ((SourceAssignmentExpression) grandParent).getFirstOperand() == parent &&
                    greatGrandParent instanceof SourceExpressionStatement &&
                    greatGreatGrandParent instanceof SourceBlock) {

                // Shape: the caret is on the left name of such an assignment. That name is again
                // resolved as a type name.
                expr = (SourceSimpleNameExpression) parent;

                CallerContext callerContext = insightContext.getCallerContext();
                type = callerContext.resolveTypeName(((SourceName) el).getName());

            }

            boolean offsetOK;

            // if not, catch the following (existing) local var syntaxes:

            if (type != null && offset > expr.getEndOffset()) {

                // Requires the caret to be past the candidate and preceded by whitespace, so
                // 'Foo|' gets no names but 'Foo |' does.
                String s = insightContext.getTextComponent().getText(offset - 1, 1);
                if (Character.isWhitespace(s.charAt(0))) {

                    SourceName sn = el instanceof SourceName ? (SourceName) el : (
                            el instanceof SourceSimpleNameExpression ? ((SourceSimpleNameExpression) el).getNameElement() : null);
                    // When the element is a name, its text must equal the type's simple name. A
                    // variable foo of type Foo resolves, but 'foo' differs from 'Foo', so no names
                    // are suggested.
                    if (sn == null || type.getName().equals(sn.getName())) {
                        typeName = type.getName();
                    }
                }

            } else if (el instanceof SourceName &&
                    parent instanceof SourceTypeReference &&
                    grandParent instanceof SourceFieldDeclaration &&
                    greatGrandParent instanceof SourceClassBody) {

                // Shape: a field type in a class body. Names are suggested for a field once
                // whitespace follows the type.
                isField = true;

                type = ((SourceTypeReference) parent).getResolvedType();
                if (type != null && offset > el.getEndOffset()) {
                    String s = insightContext.getTextComponent().getText(offset - 1, 1);
                    if (Character.isWhitespace(s.charAt(0))) {
                        typeName = type.getName();
                    }
                }

            } else if (el instanceof SourceLocalVariable || parent instanceof SourceLocalVariable) {

                // Shape: a local variable in a block. The caret must be at or before the end of
                // its name, and the name typed so far is passed to the suggester as the current
                // name.
                SourceLocalVariable var = (SourceLocalVariable) (el instanceof SourceLocalVariable ? el : parent);
                if (var.getParent() instanceof SourceLocalVariableDeclaration && var.getParent().getParent() instanceof SourceBlock) {

                    type = var.getResolvedType();
                    if (type != null && (var.getNameElement() != null && offset <= var.getNameElement().getEndOffset())) {
                        typeName = type.getName();
                        currentName = var.getNameElement() != null ? var.getNameElement().getText() : null;
                        o = var;
                    }
                }

            } else if (el instanceof SourceLocalVariableDeclaration && parent instanceof SourceBlock) {

                // if not, finally catch the following (existing) local var syntaxes:

                SourceLocalVariableDeclaration dec = (SourceLocalVariableDeclaration) el;

                SourceTypeReference typeRef = dec.getSourceType();
                // For a whole declaration, suggestions are made only after the type and before the
                // first '='. The caret offset must exceed the type reference's end offset and be
                // less than the assignment token's start.
                offsetOK = true;

                // just don't do the lookup if we're inside the type declaration!
                if (typeRef != null && offset < typeRef.getEndOffset() + 1) offsetOK = false;

                // don't do the lookup at or after the first assignment token
                if (offsetOK) {
                    for (SourceToken token : dec.getTokens()) {
                        if (token.getTokenValue() == JavaTokens.TK_ASSIGN) {
                            offsetOK = offset < token.getTokenStart();
                            break;
                        }
                    }
                }

                if (offsetOK) {

                    // Only the first variable that has a name is used. If its type does not
                    // resolve, the search still stops there and no names are produced.
                    for (SourceVariable var : dec.getVariables()) {
                        if (var.getNameElement() != null) {
                            type = var.getResolvedType();
                            if (type != null) {
                                typeName = type.getName();
                                currentName = var.getNameElement() != null ? var.getNameElement().getText() : null;
                                o = var;
                            }
                            break; // we are processing a single variable!
                        }
                    }
                }

            } else if (el instanceof SourceFieldDeclaration && parent instanceof SourceClassBody) {

                SourceFieldDeclaration dec = (SourceFieldDeclaration) el;

                SourceTypeReference typeRef = dec.getSourceType();
                // Same window rule as for locals: the caret must be after the field type and
                // before any '='.
                offsetOK = true;

                // just don't do the lookup if we're inside the type declaration!
                if (typeRef != null && offset < typeRef.getEndOffset() + 1) offsetOK = false;

                // don't do the lookup at or after the first assignment token
                if (offsetOK) {
                    for (SourceToken token : dec.getTokens()) {
                        if (token.getTokenValue() == JavaTokens.TK_ASSIGN) {
                            offsetOK = offset < token.getTokenStart();
                            break;
                        }
                    }
                }

                if (offsetOK) {

                    List<SourceVariable> vars = dec.getVariables();
                    if (!vars.isEmpty()) {

                        for (SourceVariable var : dec.getVariables()) {
                            if (var.getNameElement() != null) {
                                type = var.getResolvedType();
                                if (type != null) {
                                    typeName = type.getName();
                                    currentName = var.getNameElement() != null ? var.getNameElement().getText() : null;
                                    o = var;
                                }
                                break; // we are processing a single variable!
                            }
                        }

                    } else {

                        // With no variables parsed yet, the declaration's own type is used and the
                        // declaration itself becomes the naming context, with no current name.
                        type = dec.getResolvedType();
                        if (type != null) {
                            typeName = type.getName();
                            o = dec;
                        }
                    }
                }

            } else if (el instanceof SourceFieldVariable || parent instanceof SourceFieldVariable) {

                // Shape: a field variable. It is always the naming context and marked as a field.
                // Names are suggested when the caret is at or before the end of its name, or
                // unconditionally when the name is missing.
                SourceFieldVariable var = el instanceof SourceFieldVariable ? (SourceFieldVariable) el : (SourceFieldVariable) parent;
                if (var.getParent() instanceof SourceFieldDeclaration && var.getParent().getParent() instanceof SourceClassBody) {

                    o = var;
                    isField = true;

                    type = var.getResolvedType();
                    if (type != null) {

                        if (var.getNameElement() != null) {
                            if (offset <= var.getNameElement().getEndOffset()) {
                                typeName = type.getName();
                                currentName = var.getNameElement() != null ? var.getNameElement().getText() : null;
                            }
                        } else {
                            typeName = type.getName();
                        }
                    }
                }
            }

            // so, now, if the logic above has found something, we'll return one or more variable names as
            // completion items to the user!
            //
            if (typeName != null) {

                // Existing items are discarded so this pass shows only the suggested names; the
                // later passes can still add their items.
                items.clear();
                List<String> names = Collections.emptyList();

                // When no variable or declaration was chosen, the naming context falls back to the
                // matched expression, then to the parent of the element at the caret.
                if (o == null) {
                    o = expr != null ? expr : parent;
                }

                names = VariableNaming.suggestNames((SourceElement) o,
                        typeName,
                        isField ? VariableNaming.VariableType.FIELD : VariableNaming.VariableType.LOCAL,
                        currentName
                );

                for (String name : names) {
                    // Each suggested name serves both as the label and as the inserted text.
                    WrappedItem item = new WrappedItem(name, "", name);
                    item.setGroup(50);
                    items.add(item);
                }
            }

        } catch (BadLocationException ble) {

            // A BadLocationException from reading the character before the caret is thrown before
            // the list is cleared, so it is logged and the list is left as it was.
            Logger.getLogger("global").log(Level.SEVERE, ble.getLocalizedMessage(), ble);
        }
    }

    private static void processSuperAssign(JavaEditorCompletionContext insightContext, List<JavaItem> items) {
        // When the caret is in a variable's initializer or on the right side of an assignment,
        // offers the superclass methods overridden by this class's methods whose return type
        // equals the target type. Both checks can run; when both match, the assignment's type
        // wins.
        SourceElement origSe = insightContext.getCallerContext().getSourceScope();
        SourceElement se = origSe;
        JavaType type = null;

        // try to find a variable definition
        SourceVariable var = null;
        if (se.getParent() instanceof SourceVariable) {
            var = (SourceVariable) se.getParent();
        } else if (se.getParent() instanceof SourceSimpleNameExpression && se.getParent().getParent() instanceof SourceVariable) {
            var = (SourceVariable) se.getParent().getParent();
        }
        if (var != null) {
            SourceExpression init = var.getInitializer();
            // Returns when there is no initializer or the caret precedes it, so nothing is offered
            // in 'Foo f|'.
            if (init == null || insightContext.getOffset() < init.getStartOffset()) {
                // caret is not in or after the initialization
                return;
            }
            type = var.getResolvedType();
        }

        // try to find an assignment expression
        SourceAssignmentExpression assign = null;
        if (se.getParent() instanceof SourceAssignmentExpression) {
            assign = (SourceAssignmentExpression) se.getParent();
        } else if (se.getParent() instanceof SourceSimpleNameExpression && se.getParent().getParent() instanceof SourceAssignmentExpression) {
            assign = (SourceAssignmentExpression) se.getParent().getParent();
        }
        if (assign != null) {
            SourceExpression secondOp = assign.getSecondOperand();
            // The same rule applies to assignments: the caret must be within or after the right
            // operand.
            if (secondOp == null || insightContext.getOffset() < secondOp.getStartOffset()) {
                // caret is not in or after the second operand of the assignment
                return;
            }
            type = assign.getResolvedType();
        }
        if (null == type) {
            return;
        }

        JavaMethod encMethod = null;
        while (se != null) {
            if (se instanceof JavaMethod) {
                encMethod = (JavaMethod) se;
                break;
            }
            se = se.getParent();
        }
        JavaClass encClass = null;
        // The walk restarts from the original scope, since se was advanced by the previous loop.
        se = origSe;
        while (se != null) {
            if (se instanceof SourceClass) {
                encClass = (SourceClass) se;
                break;
            }
            se = se.getParent();
        }

        if (encClass == null) {
            return;
        }
        List<JavaMethod> superMethods = new ArrayList<JavaMethod>();
        // Scans only methods declared in the enclosing class itself. For each whose return type
        // equals the target, only the first overridden method is taken, and only if it is public
        // or protected.
        for (JavaMethod method : encClass.getDeclaredMethods()) {
            if (method == null || method.getReturnType() == null) {
                continue;
            }
            if (method.getReturnType().equals(type)) {
                Collection<JavaMethod> overriddens = method.getOverriddenMethods();
                if (!overriddens.isEmpty()) {
                    JavaMethod superMethod = overriddens.iterator().next();
                    if (!(superMethod.isPublic() || superMethod.isProtected())) {
                        continue;
                    }
                    superMethods.add(superMethod);
                }
            }
        }
        // Candidates get group 50 and weight 8, as a super-call item does when the block does not
        // already call it. Methods with parameters also get RETRIGGER.
        for (JavaMethod superMethod : superMethods) {
            JavaItem item = new JavaItem(superMethod);
            item.setGroup(50);
            item.setWeight(8);
            item.setFlag(JavaItem.Flags.SUPER, true);

            if (!superMethod.getParameters().isEmpty()) {
                item.setFlag(JavaItem.Flags.RETRIGGER, true);
            }

            items.add(item);
        }
    }

    private static void processSuperCall(JavaEditorCompletionContext insightContext, List<JavaItem> items) {
        // Offers a 'super.name(args);' statement inside the body of a non-constructor method that
        // overrides a class method. The block is either the scope itself or is found from a bare
        // name typed as a statement inside it.
        SourceElement se = insightContext.getCallerContext().getSourceScope();
        SourceBlock block = null;
        if (se instanceof SourceBlock) {
            block = (SourceBlock) se;
        }
        if (block == null) {
            if (se instanceof SourceName && se.getParent() instanceof SourceSimpleNameExpression &&
                se.getParent().getParent() instanceof SourceExpressionStatement &&
                se.getParent().getParent().getParent() instanceof SourceBlock) {

                block = (SourceBlock) se.getParent().getParent().getParent();
            }
        }
        if (block == null) {
            return;
        }

        // The nearest enclosing method is found by walking ancestors, so nested blocks in the
        // method body qualify too.
        SourceElement parent = block.getParent();
        JavaMethod method = null;
        while (parent != null) {
            if (parent instanceof JavaMethod) {
                method = (JavaMethod) parent;
                break;
            }
            parent = parent.getParent();
        }
        if (method == null || method.isConstructor()) {
            return;
        }

        Collection<JavaMethod> overridden = method.getOverriddenMethods();
        if (!overridden.isEmpty()) {
            JavaMethod superMethod = overridden.iterator().next();

            // Only the first overridden method is considered. If its owner is an interface, no
            // item is added.
            if (superMethod.getOwningClass().isInterface()) {

                // do not insert super call for methods overriding interface methods
                return;
            }

            CodingStyleTextBuilder nameBuilder = new CodingStyleTextBuilder();
            boolean hasReturn = false;
            boolean hasCall = false;

            // Scans only the block's direct code elements for a return statement and for an
            // expression statement that calls the super method. The first decides whether the item
            // is offered; the second affects how it is ranked.
            for (SourceElement blockElem : block.getCodeElements()) {
                if (blockElem instanceof SourceReturnStatement) {
                    hasReturn = true;
                }
                if (blockElem instanceof  SourceExpressionStatement && ((SourceExpressionStatement)blockElem).getExpression() instanceof SourceMethodCallExpression) {
                    SourceMethodCallExpression call = (SourceMethodCallExpression) ((SourceExpressionStatement)blockElem).getExpression();
                    if (call != null) {
                        JavaMethod resolvedMethod = call.getResolvedMethod();
                        if (resolvedMethod != null && resolvedMethod.equals(superMethod)) {
                            hasCall = true;
                        }
                    }
                }
            }

            // Three cases. A non-void method without a return gets 'return super.m(...);'. A void
            // method gets 'super.m(...);'. A non-void method that already has a return gets
            // nothing. For example, int size() with an empty body yields 'return super.size();'.
            boolean voidReturn = method.getReturnType() == PrimitiveType.getVoidType();
            if (!hasReturn && !voidReturn) {
                nameBuilder.add("return ");
            } else if (!voidReturn) {
                // no super call, if block already contains a return statement
                return;
            }
            nameBuilder.add("super.");
            nameBuilder.add(superMethod.getName());
            // The arguments are the overriding method's own parameter names, so the call forwards
            // them unchanged.
            List<String> argumentNames = ModelUtils.getParameterNames(method);
            nameBuilder.addMethodArgumentList(argumentNames);
            nameBuilder.addTerminator();
            String name = nameBuilder.toString();
            WrappedItem item = new WrappedItem(name, "", name);
            // Only when the block does not already call the super method is the item given group
            // 50 and weight 8; otherwise it is added without them.
            if (!hasCall) {
                item.setGroup(50);
                item.setWeight(8);
            }
            item.setFlag(JavaItem.Flags.KEYWORD, true);
            items.add(item);
        }
    }

    private static void processInstanceofCast(JavaEditorCompletionContext insightContext, List<JavaItem> items) {
        // Offers a declaration with a cast, such as 'Foo foo = (Foo) obj;', near the start of a
        // block that is the body of an if statement whose condition contains instanceof tests.
        SourceElement se = insightContext.getCallerContext().getSourceScope();
        SourceBlock block = null;
        if (se instanceof SourceBlock) {
            block = (SourceBlock) se;
        }
        if (se instanceof SourceName && se.getParent() instanceof SourceSimpleNameExpression && se.getParent().getParent() instanceof SourceExpressionStatement && se.getParent().getParent().getParent()
            instanceof SourceBlock) {
            block = (SourceBlock) se.getParent().getParent().getParent();
        }
        if (block == null) {
            return;
        }
        // The block must sit in a block statement that is itself owned by an if statement.
        if (!(block.getParent() instanceof SourceBlockStatement && block.getParent().getParent() instanceof SourceIfStatement)) {
            return;
        }

        // only offer the cast before the end of the first statement in the block
        for (SourceElement blockElem : block.getCodeElements()) {
            // Only the first code element is checked, since the loop always breaks after it. An
            // empty block passes.
            if (insightContext.getOffset() > blockElem.getEndOffset()) {
                return;
            }
            break;
        }

        SourceIfStatement ifStatement = (SourceIfStatement) block.getParent().getParent();
        SourceExpression control = ifStatement.getControlExpression();

        if (control != null) {
            // Only a wrapper control expression is searched; any other kind of condition offers
            // nothing.
            if (control instanceof SourceWrapperExpression) {
                findInstanceofs(control, items);
            }
        }
    }

    /**
     * Each instanceof expression with both operands yields one declaration. Any other expression
     * is searched through its operands, so an instanceof nested inside a larger condition is found
     * too.
     */
    private static void findInstanceofs(SourceExpression expr, List<JavaItem> items) {

        // Each instanceof with both operands yields one item. Operands are written back as their
        // source text.
        if (expr.getOperatorCode() == JavaConstants.OP_INSTANCEOF) {

            SourceExpression subject = expr.getFirstOperand();
            SourceExpression target = expr.getSecondOperand();

            if (subject == null || target == null) {
                return;
            }

            List<String> varNames;
            JavaType targetType = target.getResolvedType();
            if (targetType == null) {
                return;
            }

            // The first suggested name is used, falling back to "x" when none is given.
            varNames = VariableNaming.suggestNames(expr, targetType.getName(), VariableNaming.VariableType.LOCAL, null);

            String varName;
            varName = varNames != null && !varNames.isEmpty() ? varNames.get(0) : "x";

            // The label text carries no markers. The insertion text, built next, surrounds the
            // variable name with '{|}' and '{+}'.
            CodingStyleTextBuilder textB = new CodingStyleTextBuilder();
            textB.add(target.getText());
            textB.add(" ");
            textB.add(varName);
            textB.addAssignment();
            textB.addCast(target.getText());
            textB.add(subject.getText());
            textB.addTerminator();
            String name = textB.toString();

            // now add the caret position marker!
            //
            textB = new CodingStyleTextBuilder();
            textB.add(target.getText());
            textB.add(" ");
            textB.add("{|}");
            textB.add(varName);
            textB.add("{+}");
            textB.addAssignment();
            textB.addCast(target.getText());
            textB.add(subject.getText());
            textB.addTerminator();
            String insert = textB.toString();

            WrappedItem item = new WrappedItem(name, "", insert);
            item.setFlag(JavaItem.Flags.CODE, true);
            item.setGroup(50);
            // Weight -20 is the lowest weight this class sets on any item; the super-related items
            // use 8.
            item.setWeight(-20);
            items.add(item);

        } else {

            // Recursing through operands finds instanceof tests inside larger conditions, e.g. in
            // 'a != null && a instanceof Foo' the right operand yields the declaration. Several
            // tests yield several items.
            for (SourceExpression operand: expr.getOperands()) {
                findInstanceofs(operand, items);
            }
        }
    }
}
