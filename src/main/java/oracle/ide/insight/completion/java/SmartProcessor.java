/*
 * Reorders and filters Java code-completion items by working out what the code around the cursor
 * expects. processItems read-locks the source buffer and, while holding the item list's monitor,
 * calls getFilter, which runs a series of lookFor detectors over the parse tree near the cursor.
 * Each detector may offer a PotentialFilter made of a JavaFilter, the offset where its situation
 * starts and an optional deferred action. bestFilter keeps the candidate with the greatest offset,
 * and only the winner's action runs, reweighting items by name, pruning primitives or adding
 * items. Group-100 items that the winning filter accepts are then promoted to group 50.
 */
package oracle.ide.insight.completion.java;

import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import oracle.ide.config.Preferences;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.common.CommonUtilities;
import oracle.javatools.parser.java.v2.common.PrimitiveType;
import oracle.javatools.parser.java.v2.common.QuickComponent;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaMember;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceHasBlock;
import oracle.javatools.parser.java.v2.model.SourceHasName;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.SourceLocalVariableDeclaration;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceName;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.SourceVariable;
import oracle.javatools.parser.java.v2.model.SourceVariableDeclaration;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceDotExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceInfixExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceInvokeExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceMethodCallExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceNewClassExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceSimpleNameExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceTypeExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceTypecastExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceWrapperExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceExpressionStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceForStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceSwitchLabel;
import oracle.javatools.parser.java.v2.util.Conversions;
import oracle.javatools.parser.java.v2.util.filter.AndFilter;
import oracle.javatools.parser.java.v2.util.filter.AssignableFilter;
import oracle.javatools.parser.java.v2.util.filter.JavaFilter;
import oracle.javatools.parser.java.v2.util.filter.NotFilter;
import oracle.javatools.parser.java.v2.util.filter.OrFilter;
import oracle.javatools.ui.AttributedStringBuilder;
import oracle.jdevimpl.java.JavaHelper;
import oracle.jdevimpl.java.insight.JavaInsightOptions;
import oracle.jdevimpl.java.util.JavaIcons;
import oracle.jdevimpl.java.util.JavaText;

/**
 * Holds only static methods and constants; the item list handed down from processItems is the one
 * piece of state they share, and weights are compared so that a lower value sorts an item earlier,
 * as the true-before-false constants show.
 */
final class SmartProcessor {

    // put Object methods/fields at the end to help with code completion
    static final float WEIGHT_OBJECT_MEMBER = 10f;
    // put super methods/fields at the end to help with code completion
    static final float WEIGHT_SUPER_MEMBER = 8f;
    // put the current method at the top after return statement
    static final float WEIGHT_CURRENT_METHOD = -5f;

    /**
     * Both keyword weights are added to an item's current weight by addTrueFalse, so true and
     * false land only slightly ahead of unweighted items and well behind any name match.
     */
    static final float WEIGHT_FALSE = -10.0f;
    static final float WEIGHT_TRUE = -10.1f;  // sort true ahead of false
    /**
     * The six name weights form a ladder applied through Math.min in nameMatch: exact -30, bean
     * -29.5, exact-of-type -29, bean-of-type -28.5, close -28, close-of-type -27. A match on the
     * variable name therefore beats the same kind of match on the type name, and an item keeps
     * whichever match is strongest.
     */
    static final float WEIGHT_NAME_CLOSE_MATCH_OF_TYPE = -27.0f;
    static final float WEIGHT_NAME_CLOSE_MATCH = -28.0f;
    static final float WEIGHT_NAME_BEAN_MATCH_OF_TYPE = -28.5f;
    static final float WEIGHT_NAME_EXACT_MATCH_OF_TYPE = -29.0f;
    static final float WEIGHT_NAME_BEAN_MATCH = -29.5f;
    static final float WEIGHT_NAME_EXACT_MATCH = -30f;

    /**
     * Unlike the name weights, this is added to the item's existing weight in processItems, so an
     * enum constant accepted by the preferred filter moves 50 lower than it was.
     */
    static final float WEIGHT_ENUM_VALUE = -50f;
    static final float WEIGHT_CONSTRUCTOR = -50.0f;

    /**
     * Promotes accepted secondary items to the main group once the winning detector's action has
     * run and its filter is known. The list may have grown or shrunk inside
     * processAndGetPreferredFilter, because actions add and remove items before this loop starts.
     * An interrupted thread ends the pass early, leaving whatever adjustments were already made.
     */
    static void processItems(final List<JavaItem> items, JavaEditorCompletionContext javaInsightContext) {
        JavaFilter preferredFilter = processAndGetPreferredFilter(items, javaInsightContext);
        // A null here means either that no detector matched or that the winning one carried no
        // filter; in the second case its action has still run, so name weights and added items
        // stay in place.
        if (preferredFilter == null) {
            return;
        }
        // Thread.interrupted clears the interrupt flag while testing it, so this early return
        // consumes the request.
        if (Thread.interrupted()) {
            return;
        }

        // This loop runs after the monitor on items has been released, so a concurrent change to
        // the list can raise ConcurrentModificationException; it is caught and the pass stops with
        // the items adjusted only as far as it got.
        try {
            for (JavaItem item : items) {
                JavaElement je = item.getUnderlyingItem();
                // group 100: filtered out, group 50: secondary matches
                if (!item.isDeprecated() && item.getGroup() == 100) {
                    // Deprecated items are never promoted, whatever the filter says, and items
                    // outside group 100 are left as they are.
                    if (preferredFilter.accepts(je)) {
                        // add filtered items into the main list
                        item.setGroup(50);
                        // An accepted field owned by an enum class gets
                        // WEIGHT_ENUM_VALUE, which moves it well ahead.
                        if (je != null
                            && je.getElementKind() == JavaConstants.ELEM_FIELD) {
                            // give enum constants a lower weight
                            JavaElement owner = je.getOwner();
                            // Only a field whose direct owner is an enum class counts, so a
                            // constant of the enum's type declared in some other class keeps its
                            // weight.
                            if (owner != null
                                && owner.getElementKind() == JavaConstants.ELEM_CLASS
                                && ((JavaClass) owner).isEnum()) {
                                item.setWeight(item.getWeight() + WEIGHT_ENUM_VALUE);
                            }
                        }

                        // Members of java.lang.Object get +10 so that, for instance, hashCode or
                        // getClass sink below the members of the receiver's own type.
                        if (je instanceof JavaMember) {
                            JavaMember member = (JavaMember) je;
                            JavaClass owner = member.getOwningClass();
                            if (owner == null) {
                                // A member without an owning class skips straight to the next
                                // item, which also skips the interrupt check for this round.
                                continue;
                            }

                            if (owner != null && "java.lang.Object".equals(owner.getQualifiedName())) {
                                item.setWeight(item.getWeight() + WEIGHT_OBJECT_MEMBER);
                            }
                        }
                    }
                }

                if (Thread.interrupted()) {
                    return;
                }
            }
        }
        catch (ConcurrentModificationException ex) {
            // worst case is mis-ordered items.  Return the list less lock
        }
    }

    /**
     * Takes the text buffer's read lock so the parse tree cannot change while detectors inspect it
     * and the winning action runs, and releases it in the finally block even if a detector throws.
     * Synchronizing on items keeps actions that add or remove entries from interleaving with other
     * code that locks the same list. Only the filter is returned; the offset served solely to pick
     * a winner.
     */
    private static JavaFilter processAndGetPreferredFilter(final List<JavaItem> items, JavaEditorCompletionContext javaInsightContext) {
        TextBuffer buffer = null;
        SourceFile sf = javaInsightContext.getSourceFile();
        // Without a source file no lock is taken; getLeftElem then returns null for the missing
        // file and no filter results.
        if (sf != null) {
            buffer = sf.getTextBuffer();
            if (buffer != null) {
                buffer.readLock();
            }
        }

        try {
            synchronized (items) {
                int curoffset = javaInsightContext.getOffset();
                PotentialFilter potFilter = getFilter(items, javaInsightContext, curoffset);
                if (potFilter == null) {
                    return null;
                }
                // The action runs before the filter is returned, so any items it adds are already
                // in the list when processItems applies the filter to group-100 entries.
                potFilter.runAction();
                return potFilter.filter;
            }
        }
        finally {
            if (buffer != null) {
                buffer.readUnlock();
            }
        }
    }

    /**
     * Runs the detectors against the same cursor offset and folds their results through
     * bestFilter, so the candidate whose recorded offset is greatest wins; on equal offsets the
     * detector called earlier wins. lookForWrapper calls back into this method with a shifted
     * offset, and lookForSuperCall changes item groups directly instead of returning a filter.
     */
    private static PotentialFilter getFilter(final List<JavaItem> items, JavaEditorCompletionContext javaInsightContext, int curoffset) {
        SourceFile sf = javaInsightContext.getSourceFile();
        // find the element to the left of cursor
        SourceElement el = getLeftElem(sf, curoffset);
        // No element starts before the cursor, for example at the very start of the file, so there
        // is nothing to analyse.
        if (el == null) {
            return null;
        }

        // When the cursor is on the name in a method reference, no type expectation applies, so
        // every other detector is skipped.
        if (lookForMethodReferenceName(javaInsightContext, sf, el, curoffset)) {
            return null;
        }

        PotentialFilter currentFilter = lookForInstanceOfName(javaInsightContext, el, curoffset);
        // check for RHS of instanceof
        currentFilter = PotentialFilter.bestFilter(currentFilter, lookForInstanceOfType(javaInsightContext, el, curoffset));
        // x ? 9 : A.B<ctrlspace>
        currentFilter = PotentialFilter.bestFilter(currentFilter, lookForInfixExpression(el, curoffset));
        // Method call parameter
        currentFilter = PotentialFilter.bestFilter(currentFilter, lookForMethodParameter(items, javaInsightContext, el, curoffset));
        // Cast of a variable
        currentFilter = PotentialFilter.bestFilter(currentFilter, lookForCastVariable(items, el, curoffset));
        // Cast of a variable after an assignment - a = (DataObject) ctrlspace
        currentFilter = PotentialFilter.bestFilter(currentFilter, lookForCastType(items, javaInsightContext, el, curoffset));
        // Wrapper around an expression with some sort of specific type
        currentFilter = PotentialFilter.bestFilter(currentFilter, lookForWrapper(items, javaInsightContext, el, curoffset));
        // Declaration -  int a = <ctrlspace>;
        currentFilter = PotentialFilter.bestFilter(currentFilter, lookForDeclaration(items, javaInsightContext, el, curoffset));
        // Assignment -  a = <ctrlspace>;
        currentFilter = PotentialFilter.bestFilter(currentFilter, lookForAssignment(items, javaInsightContext, el, curoffset));
        // case label
        currentFilter = PotentialFilter.bestFilter(currentFilter, lookForCaseLabel(el, curoffset));

        // lookForAnnotationSym depends only on the shape of the element, not on the offset;
        // lookForAnnotationElementName climbs to the first ancestor still extending past the
        // cursor.
        currentFilter = PotentialFilter.bestFilter(currentFilter, lookForAnnotationSym(el));
        currentFilter = PotentialFilter.bestFilter(currentFilter, lookForAnnotationElementName(el, curoffset));
        // return <ctrlspace>
        currentFilter = PotentialFilter.bestFilter(currentFilter, lookForReturn(items, javaInsightContext, el));
        // EXPR_NAME  = <ctrlspace>
        currentFilter = PotentialFilter.bestFilter(currentFilter, lookForLHSNameExpression(javaInsightContext, el, curoffset));
        // EXPR_NAME = EXPR(type)
        currentFilter = PotentialFilter.bestFilter(currentFilter, lookForLHSNoNameExpression(javaInsightContext, el, curoffset));
        // Type id = EXPR<ctrlspace>
        currentFilter = PotentialFilter.bestFilter(currentFilter, lookForLHSTypeExpression(javaInsightContext, el, curoffset));
        // <ctrlspace> = EXPR(no type)
        currentFilter = PotentialFilter.bestFilter(currentFilter, lookForLHSNoTypeExpression(javaInsightContext, el, curoffset));
        // Iterable/Array on RHS of Foreach
        currentFilter = PotentialFilter.bestFilter(currentFilter, lookForForeachRHS(items, javaInsightContext, el, curoffset));
        // Its return value is always null, so it never changes currentFilter; it is called for its
        // effect of moving same-named methods into group 50, which happens whether or not another
        // detector wins.
        currentFilter = PotentialFilter.bestFilter(currentFilter, lookForSuperCall(items, javaInsightContext, el, curoffset));

        return currentFilter;
    }

    /**
     * Finds the deepest element that starts strictly before offset, recursing through children in
     * order so that a later matching child replaces an earlier one. Blocks and block-owning
     * elements that end before the cursor are skipped, while other elements are searched even when
     * they end before it, which lets a name just typed be found. Example: with the cursor at 10,
     * an element starting at 10 is not returned, but one spanning 9 to 9 can be.
     */
    private static SourceElement getLeftElem(SourceElement sourceElement, int offset) {
        if (sourceElement == null) {
            return null;
        }
        SourceElement ret = null;
        int lStart = sourceElement.getStartOffset();
        // Strict comparison: an element that begins exactly at the cursor lies to its right and
        // yields null.
        if (offset > lStart) {
            ret = sourceElement;
        }
        else {
            return null;
        }
        List<SourceElement> children = sourceElement.getChildren();
        for (SourceElement child : children) {
            // Skipping whole blocks that are already closed keeps the search out of earlier
            // bodies, so the result stays on the path that contains or precedes the cursor.
            if (((child instanceof SourceHasBlock) || (child instanceof SourceBlock)) && offset > child.getEndOffset()) {
                continue;
            }

            SourceElement candidate = getLeftElem(child, offset);
            if (candidate != null) {
                ret = candidate;
            }
        }
        return ret;
    }

    /**
     * Returns the element's text cut at the cursor so analysis sees only what precedes it; when
     * the cursor is at or outside either bound the full text comes back. Example: for "int a = fo"
     * starting at 100 and a cursor at 108, the result is "int a = ".
     */
    private static String getAdjustedText(SourceElement el, int offs) {
        String res = el.getText();
        if (offs <= el.getStartOffset()) {
            return res;
        }
        if (offs >= el.getEndOffset()) {
            return res;
        }
        // offs lies strictly inside the element here, so the kept length offs minus start is at
        // least 1 and shorter than the text.
        res = res.substring(0, offs - el.getStartOffset());
        return res;
    }

    /**
     * Examine the text of an assignment and build a filter for the values that may be assigned.
     *
     * @param tp   the element whose type receives the value
     * @param text the assignment text up to the cursor
     * @return AssignableFilter for the assigned value, or null
     */
    private static AssignableFilter checkAssign(JavaEditorCompletionContext javaInsightContext, JavaHasType tp, String text) {
        // Trimming first means trailing spaces after a ';' or ',' still count as a finished
        // statement or declarator.
        text = text.trim();

        // A ';' or ',' at the end means the value being assigned is already complete, so no filter
        // is built.
        if (text.endsWith(";")) {
            return null;
        }

        if (text.endsWith(",")) {
            return null;
        }

        // Only the first '=' is used, so for "x = a == b" the right-hand side is taken as " a ==
        // b".
        int equalsIndex = text.indexOf('=');
        if (equalsIndex != -1) {
            // The pattern requires "new" as a whole word at the start of the right-hand side, so
            // "newValue" does not match; (?s) lets the dot span line breaks when the expression
            // runs over several lines.
            if (text.substring(equalsIndex + 1).trim().matches("(?s)new\\b.*")) {
                // After "new" is cut off, text holds just what follows it. Example: "Foo f = new
                // java.ut" becomes "java.ut".
                text = text.substring(equalsIndex + 1).trim().substring(3).trim();

                // A bare "new" with nothing after it also qualifies for the type filter.
                boolean makeFilter = text.length() == 0;
                // only a (possibly qualified) type name may follow "new"
                if (!makeFilter && Character.isJavaIdentifierStart(text.charAt(0))) {
                    // Scans from the second character; reaching the end with only identifier parts
                    // and dots means the type name is still being typed. Example: "java.ut"
                    // reaches the end and sets makeFilter, while "Foo(" stops at '(' and leaves it
                    // false.
                    for (int x = 1; ; x++) {
                        if (x >= text.length()) {
                            makeFilter = true;
                            break;
                        }
                        char c = text.charAt(x);
                        if (c != '.' && !Character.isJavaIdentifierPart(c)) {
                            break;
                        }
                    }
                }

                // A type name after "new" gets TYPE with NOT_NULL, so type names rather than
                // values are preferred. When makeFilter is false, control falls through to the
                // INSTANCE filter further down.
                if (makeFilter) {
                    JavaType tempTp = tp.getResolvedType();
                    return (tempTp == null) ? null
                        : new AssignableFilter(tempTp, EnumSet.of(AssignableFilter.Require.TYPE, AssignableFilter.Require.NOT_NULL));
                }
            }
            else {
                // An unclosed '[' means an array index is being typed, so int instances are
                // preferred whatever the target's type.
                if (text.endsWith("[")) {
                    JavaType t = javaInsightContext.getJavaProvider().getClass("int");
                    return new AssignableFilter(t, EnumSet.of(AssignableFilter.Require.INSTANCE));
                }
                // An unclosed '(' asks for the target's exact type via EXACT_TYPE.
                if (text.endsWith("(")) {
                    JavaType t = tp.getResolvedType();
                    return (t == null) ? null
                        : new AssignableFilter(t, EnumSet.of(AssignableFilter.Require.EXACT_TYPE));
                }
            }

            // The general case: values that are instances of the target's resolved type; an
            // unresolved target yields null.
            JavaType tempTp = tp.getResolvedType();
            return (tempTp == null) ? null
                : new AssignableFilter(tempTp, EnumSet.of(AssignableFilter.Require.INSTANCE));
        }

        // Text with no '=' at all, such as a declaration before its initializer, gets no filter.
        return null;
    }

    /**
     * Reports whether the cursor element belongs to a method reference, climbing at most two
     * levels: from a name to its simple-name expression and then to that expression's parent. A
     * null parent maps to -1, which matches no kind, so the answer is then false.
     */
    private static boolean lookForMethodReferenceName(JavaEditorCompletionContext context, SourceFile sf, SourceElement el, int offset) {
        SourceElement sel = el;
        int kind = sel.getSymbolKind();
        if (kind == JavaConstants.SRC_NAME) {
            sel = sel.getParent();
            kind = (sel != null)
                ? sel.getSymbolKind()
                : -1;
            if (kind == JavaConstants.SRC_SIMPLE_NAME_EXPRESSION) {
                sel = sel.getParent();
                kind = (sel != null)
                    ? sel.getSymbolKind()
                    : -1;
            }
        }
        return kind == JavaConstants.SRC_METHOD_REFERENCE_EXPRESSION;
    }

    /**
     * case <ctrlspace>
     */
    private static PotentialFilter lookForCaseLabel(SourceElement el, int curoffset) {
        // The label and the switch type come from ModelUtils. An enum switch prefers instances of
        // the enum that are also its constants; a String switch prefers String instances that
        // ElementFilter marks FINAL; anything else, including an unresolved switch type, gets
        // IntConstantFilter.
        SourceSwitchLabel label = ModelUtils.findSwitchLabel(el, curoffset);
        if (label != null) {
            JavaType switchType = ModelUtils.getSwitchTypeForLabel(label);
            if (switchType != null && (switchType.isEnum())) {
                JavaFilter filter = new AndFilter(
                    new AssignableFilter(switchType, EnumSet.of(AssignableFilter.Require.INSTANCE)),
                    new ElementFilter(switchType, EnumSet.of(ElementFilter.Requires.ENUM_CONSTANT))
                );
                // All three cases anchor at the label's start, so a detector anchored on an
                // expression inside the label can still outrank this one.
                return new PotentialFilter(filter, label.getStartOffset(), null);
            }
            else if (switchType != null && "java.lang.String".equals(switchType.getQualifiedName())) {
                // we need a case of string
                JavaFilter filter = new AndFilter(
                    new AssignableFilter(switchType, EnumSet.of(AssignableFilter.Require.INSTANCE)),
                    new ElementFilter(switchType, EnumSet.of(ElementFilter.Requires.FINAL))
                );
                return new PotentialFilter(filter, label.getStartOffset(), null);
            }
            JavaFilter filter = new IntConstantFilter();
            return new PotentialFilter(filter, label.getStartOffset(), null);
        }

        return null;
    }

    /**
     * <primary type> id = <ctrlspace>;
     */
    private static PotentialFilter lookForDeclaration(final List<JavaItem> items, final JavaEditorCompletionContext javaInsightContext, SourceElement el, final int offset) {
        // Climbs from the cursor element to its local variable declaration, noting the declared
        // variable passed on the way. A declaration reached without first passing one of its
        // variables yields null, as does meeting a block, method, class, list, cast or lambda
        // first.
        SourceLocalVariable slv = null;
        for (SourceElement sel = el; sel != null; sel = sel.getParent()) {
            // Each local variable met on the way up replaces the previous one; the declaration
            // below needs one.
            if (sel.getSymbolKind() == JavaConstants.SRC_LOCAL_VARIABLE) {
                slv = (SourceLocalVariable) sel;
                continue;
            }
            if (sel.getSymbolKind() == JavaConstants.SRC_LOCAL_VARIABLE_DECLARATION) {
                if (slv == null) {
                    return null;
                }
                final SourceLocalVariableDeclaration sld = (SourceLocalVariableDeclaration) sel;
                // A declaration that ends in ';' with the cursor at or beyond its end is complete,
                // so completion there is not about its initializer.
                if (sld.getText().charAt(sld.getText().length() - 1) == ';' && (offset >= sld.getEndOffset())) {
                    return null; // all done
                }
                SourceElement parent = sld.getParent();
                String dString;
                // Under a for-statement parent, the parent's text up to the cursor is what checkAssign
                // reads.
                if (parent.getSymbolKind() == JavaConstants.SRC_FOR_STATEMENT) {
                    // In "for (int i = |", the for-statement text up to the cursor, "for (int i =
                    // ", holds the '=' that checkAssign looks for.
                    dString = getAdjustedText(parent, offset);
                }
                else {
                    dString = getAdjustedText(sld, offset);
                }
                // checkAssign may return null, for example when the text has no '='; a
                // PotentialFilter is still returned so that its name ranking can run.
                final AssignableFilter filter = checkAssign(javaInsightContext, slv, dString);

                // Deferred until this candidate wins. It first prunes and enriches items for the
                // target type, then ranks items by name; the variable name is used only for a
                // single-variable declaration, so "int a, b =" ranks by the type name alone.
                // Example: "List<String> names =" lowers an item "names" to -30 and "getNames" to
                // -29.5.
                Runnable r = () -> {
                    if (filter != null) {
                        processAssignment(javaInsightContext, items, filter.getTarget());
                    }
                    String varName = null;
                    SourceVariable var = null;
                    if (sld.getVariables().size() == 1) {
                        // var is also passed to processPreferredNames so that an item whose source
                        // element is this variable is not boosted by its own name.
                        var = (SourceVariable) sld.getVariables().get(0);
                        varName = var.getName();
                    }
                    String typeName = null;
                    SourceTypeReference sourceType = sld.getSourceType();
                    if (sourceType != null) {
                        typeName = sourceType.getName();
                    }
                    processPreferredNames(items, var, varName, typeName);
                };

                // Anchored at the variable's start rather than the declaration's.
                return new PotentialFilter(filter, slv.getStartOffset(), r);
            }
            // something after this would be bad.. like I am in some weird class
            // that messes up my source.
            if (sel.getSymbolKind() == JavaConstants.SRC_BLOCK ||
                sel.getSymbolKind() == JavaConstants.SRC_METHOD ||
                sel.getSymbolKind() == JavaConstants.SRC_CLASS ||
                sel.getSymbolKind() == JavaConstants.SRC_LIST_EXPRESSION ||
                sel.getSymbolKind() == JavaConstants.SRC_TYPECAST_EXPRESSION ||
                sel.getSymbolKind() == JavaConstants.SRC_LAMBDA_EXPRESSION) {
                return null; // all done
            }
        }

        return null;
    }

    /**
     * x ? 9 : A.B<ctrlspace>
     */
    private static PotentialFilter lookForInfixExpression(SourceElement el, int offset) {
        // Only the nearest infix ancestor matters: a filter is built from its first operand's
        // resolved type and anchored at the infix start; without a first operand the search ends
        // with null. Example: in "count + |", instances of count's type are preferred.
        SourceElement sel = el;
        while (sel != null) {
            if (sel.getSymbolKind() != JavaConstants.SRC_INFIX_EXPRESSION) {
                sel = sel.getParent();
                continue;
            }
            // Can be an infix expression
            SourceInfixExpression sif = (SourceInfixExpression) sel;
            // Only the first infix expression ancestor is examined. If it has no first operand, the search
            // stops.
            SourceExpression fop = sif.getFirstOperand();
            if (fop != null) {
                JavaType ttp = fop.getResolvedType();
                JavaFilter filter = new AssignableFilter(ttp, EnumSet.of(AssignableFilter.Require.INSTANCE));
                return new PotentialFilter(filter, sel.getStartOffset(), null);
            }
            break;
        }
        return null;
    }

    /**
     * Returns the index of the argument of the list at the given offset.
     */
    private static int getArgumentPosition(SourceListExpression sList, int offset) {
        // Counts top-level commas before the cursor to give a zero-based argument index.
        // braceCount includes the list's own opening parenthesis, so top-level commas are those
        // seen at depth 1. Example: for "(x, f(y, z), w)" with the cursor on w, the commas after x
        // and after f(...) count, giving 2; the comma between y and z is at depth 2.
        String listText = sList.getText();
        int braceCount = 0;
        int paramIndex = 0;
        int startOff = sList.getStartOffset();
        for (int i = 0; i < listText.length(); i++) {
            char c = listText.charAt(i);
            // Checked before the current character is counted, so a cursor directly after a comma
            // already has the incremented index. If the cursor lies beyond the text, the total
            // number of top-level commas is returned.
            if (startOff + i == offset) {
                return paramIndex;
            }
            if (c == '(' || c == '[' || c == '{') {
                braceCount++;
            }
            if (c == ')' || c == ']' || c == '}') {
                braceCount--;
            }
            if (c == ',' && braceCount == 1) {
                paramIndex++;
            }
        }
        return paramIndex;
    }

    /**
     * Gathers every type acceptable at argument parameterIndex across the candidate methods or
     * constructors and turns them into one OR filter, plus a compound action that ranks names and
     * adds items. name selects the candidates: "equals" at index 0 is special-cased, "super" uses
     * the superclass constructors, null means the constructors of javaClass, and anything else
     * means methods with that name. Returns null when no candidate yields a type.
     */
    private static PotentialFilter findPossibleParameterTypes(
        List<JavaItem> items,
        JavaEditorCompletionContext javaInsightContext,
        SourceListExpression sourceListExpression,
        JavaType javaClass,
        JavaHasType lhs,
        String name,
        int parameterIndex,
        boolean isCast,
        boolean inNew) {

        HashSet<JavaType> validTypes = new HashSet<>();
        boolean isEquals = false;
        final JavaType finalJavaClass = javaClass;
        // Collects the deferred actions so the winning candidate can run them in insertion order
        // as a single Runnable.
        class CompoundRunnable implements Runnable {

            List<Runnable> runnables = new ArrayList<>();

            @Override
            public void run() {
                for (Runnable r : runnables) {
                    r.run();
                }
            }
        }

        CompoundRunnable runnable = new CompoundRunnable();
        // For equals, the only preferred argument type is the receiver's own type, and items named
        // after that type are ranked up; the NOT_EQUALS comparison added later keeps the receiver
        // itself from being proposed.
        if (javaClass != null && "equals".equals(name) && parameterIndex == 0) {
            isEquals = true;
            validTypes.add(javaClass);
            runnable.runnables.add(() -> processPreferredNames(items, null, null, finalJavaClass.getName()));
        }
        else {
            // The outer loop moves outward through enclosing classes only while nothing has been
            // found and the current class is not static, so an unqualified call in an inner class
            // can resolve to an outer class's method.
            for (JavaType nestedClass = javaClass; nestedClass != null && validTypes.isEmpty(); nestedClass = nestedClass.isStatic() ? null : nestedClass.getOwningClass()) {
                javaClass = nestedClass;
                while (javaClass != null) {
                    Iterator it = null;
                    // For "super(...)" the superclass's declared constructors are the candidates;
                    // with no superclass the iterator stays null and this class contributes
                    // nothing.
                    if ("super".equals(name)) {
                        JavaType t = javaClass.getSuperclass();
                        if (t != null) {
                            it = t.getDeclaredConstructors().iterator();
                        }
                    }
                    else if (name != null) {
                        it = javaClass.getMethods(name).iterator();
                    }
                    else {
                        it = javaClass.getDeclaredConstructors().iterator();
                    }
                    while (it != null && it.hasNext()) {
                        JavaMethod meth = (JavaMethod) it.next();
                        List<JavaVariable> parameters = new ArrayList<>();
                        parameters.addAll(ModelUtils.getParameters(meth));
                        // Candidates without parameters are skipped, since no argument can match
                        // them.
                        if (parameters.size() > 0) {
                            boolean isok = true;
                            // Earlier arguments already typed are checked against the matching
                            // parameters, but only up to the last parameter, since later arguments
                            // may all belong to a varargs tail. Example: with three parameters and
                            // parameterIndex 5, arguments 0 and 1 are checked.
                            for (int i = 0; i < Math.min(parameterIndex, parameters.size() - 1); i++) {
                                SourceExpression sourceExpression = sourceListExpression.getOperandAt(i);
                                if (sourceExpression != null) {
                                    JavaType resolvedType = sourceExpression.getResolvedType();
                                    JavaType javaType = parameters.get(i).getResolvedType();
                                    if (javaType != null) {
                                        // The &= means any single failing conversion excludes the
                                        // candidate; an argument with no expression, or a
                                        // parameter with no resolved type, is not checked.
                                        isok &= Conversions.applyMethodConversion(resolvedType, javaType, true, javaType.getProvider(), null);
                                    }
                                }
                            }
                            if (isok) {
                                // At or past the last parameter a varargs method accepts the
                                // element type, and exactly at the last position it also accepts
                                // the array itself. Example: for m(String s, Object... v), index 1
                                // adds Object and Object[], index 3 adds only Object. The continue
                                // skips the ordinary parameter step below.
                                if (parameterIndex >= parameters.size() - 1) {
                                    final JavaVariable lastParam = parameters.get(parameters.size() - 1);
                                    if (lastParam.isVarargs()) {
                                        final JavaType arrayType = lastParam.getResolvedType();
                                        if (arrayType != null) {
                                            JavaType baseType = arrayType.getBaseComponentType();
                                            if (baseType != null) {
                                                validTypes.add(baseType);
                                                runnable.runnables.add(() -> processPreferredNames(items, lastParam.getSourceElement(),
                                                    lastParam.getName(), baseType.getName()));
                                            }
                                            if (parameterIndex == parameters.size() - 1) {
                                                validTypes.add(arrayType);
                                                runnable.runnables.add(() -> processPreferredNames(items, arrayType.getSourceElement(), null,
                                                    arrayType.getName()));
                                            }
                                        }
                                        continue;
                                    }
                                }
                                // Any other candidate needs at least parameterIndex + 1
                                // parameters; shorter ones add nothing.
                                if (parameterIndex < parameters.size()) {
                                    final JavaVariable param = parameters.get(parameterIndex);
                                    JavaType javaType = param.getResolvedType();
                                    if (javaType != null) {
                                        validTypes.add(javaType);
                                        runnable.runnables.add(() -> processPreferredNames(items, param.getSourceElement(),
                                            param.getName(), javaType.getName()));
                                    }
                                    // For the first argument, items whose names appear inside the
                                    // method name are also ranked up, for example an item "title"
                                    // for a call to setTitle.
                                    if (parameterIndex == 0) {
                                        runnable.runnables.add(() -> processPreferredNamesInverse(items, meth.getName()));
                                    }
                                }
                            }
                        }
                    }
                    // The superclass chain is followed only for named methods, using the erased
                    // superclass; a constructor search stops after one class.
                    JavaType javaType = javaClass.getSuperclass();
                    if (name != null && javaType != null) {
                        javaClass = javaType.getTypeErasure();
                    }
                    else {
                        javaClass = null;
                    }
                }
            }
        }
        if (validTypes.isEmpty()) {
            return null;
        }
        // One AssignableFilter per distinct type; the HashSet drops duplicates when several
        // overloads share a parameter type.
        JavaFilter[] filters = new JavaFilter[validTypes.size()];
        // Inside a cast or after "new" a type name is expected, so TYPE replaces INSTANCE;
        // METHOD_CONVERSION is added in both cases.
        EnumSet<AssignableFilter.Require> requires = (isCast || inNew)
            ? EnumSet.of(AssignableFilter.Require.TYPE)
            : EnumSet.of(AssignableFilter.Require.INSTANCE);
        requires.add(AssignableFilter.Require.METHOD_CONVERSION);
        boolean addTrueFalse = false;
        int i = 0;
        for (final JavaType javaType : validTypes) {
            filters[i++] = new AssignableFilter(javaType, requires);
            // primitive code 0 is boolean
            if (javaType.isPrimitive() && (((PrimitiveType) javaType).primCode == 0)) {
                addTrueFalse = true;
            }
            // Item-adding actions for dereferences and true/false are queued only when the context
            // is not an update.
            if (!javaInsightContext.isUpdate()) {
                runnable.runnables.add(() -> addAssignableDereferences(javaInsightContext, items, javaType, false));
            }
        }
        if (!javaInsightContext.isUpdate() && addTrueFalse) {
            runnable.runnables.add(() -> addTrueFalse(items));
        }
        JavaFilter filter = new OrFilter(filters);
        // A type expected after "new" or in a cast must also pass TypeFilter's NONNULL
        // requirement.
        if (isCast || inNew) {
            filter = new AndFilter(
                filter,
                new TypeFilter(EnumSet.of(TypeFilter.Require.NONNULL))
            );
        }
        if (isEquals && lhs != null) {
            filter = new AndFilter(filter, new ComparisonFilter(ComparisonFilter.Comparison.NOT_EQUALS, lhs));
        }
        // The first argument anchors at the list start and later ones at their own start, so the
        // candidate for the argument under the cursor can outrank detectors anchored earlier.
        // Example: a list at 120 whose second argument starts at 126 gives 126.
        int offset = sourceListExpression.getStartOffset();
        if (parameterIndex > 0) {
            SourceExpression x = sourceListExpression.getOperandAt(parameterIndex);
            if (x != null) {
                offset = x.getStartOffset();
            }
        }
        return new PotentialFilter(filter, offset, runnable);
    }

    /**
     * Make a filter for the possible types of the method or constructor parameter at the cursor.
     *
     * @param items                 List
     * @param javaInsightContext    completion context
     * @param el                    SourceElement
     * @param offset                int Cursor offset
     */
    private static PotentialFilter lookForMethodParameter(List<JavaItem> items, JavaEditorCompletionContext javaInsightContext, SourceElement el, int offset) {
        // Climbs from the cursor element to the call or new-class expression whose argument list
        // holds the cursor, then gathers the parameter types for the argument position there. A
        // block, method, class or infix expression met first ends the climb with null, so an
        // argument inside an operator expression such as "f(a + |)" is left to other detectors.
        SourceListExpression slist = null;
        for (SourceElement sel = el; sel != null; sel = sel.getParent()) {
            if (sel.getSymbolKind() == JavaConstants.SRC_BLOCK || sel.getSymbolKind() == JavaConstants.SRC_METHOD || sel.getSymbolKind() == JavaConstants.SRC_INFIX_EXPRESSION ||
                sel.getSymbolKind() == JavaConstants.SRC_CLASS) {
                return null;
            }
            if (sel.getSymbolKind() == JavaConstants.SRC_LIST_EXPRESSION) {
                // A list whose parent is a statement is not treated as an argument list.
                if (sel.getParent() instanceof SourceStatement) {
                    return null;
                }
                // The list is recorded only while the cursor is within it; a list already closed
                // before the cursor is passed over.
                if (offset <= sel.getEndOffset()) {
                    slist = (SourceListExpression) sel;
                }
                continue; // continue looking for method call
            }
            // A method call or new-class expression that ends after the cursor owns the recorded list.
            if (slist != null && (sel.getSymbolKind() == JavaConstants.SRC_METHOD_CALL_EXPRESSION || sel.getSymbolKind() == JavaConstants.SRC_NEW_CLASS_EXPRESSION) && offset < sel.getEndOffset()) {
                // The index selects the operand under the cursor; that operand may be null when
                // the argument has not been parsed yet.
                int paramindex = getArgumentPosition(slist, offset);
                SourceExpression sex = slist.getOperandAt(paramindex);
                boolean inCast = false;
                // A cursor inside a parenthesised or cast argument expects a type, so the TYPE requirement
                // is used.
                if (sex != null &&
                    (sex.getSymbolKind() == JavaConstants.SRC_WRAPPER_EXPRESSION || sex.getSymbolKind() == JavaConstants.SRC_TYPECAST_EXPRESSION) &&
                    offset < sex.getEndOffset()) {
                    inCast = true;
                }

                // inNew decides whether a type name is being typed after "new" inside the
                // arguments.
                boolean inNew = inNew(el, offset, slist);


                SourceInvokeExpression mcall = (SourceInvokeExpression) sel;
                String mname = null;
                JavaType cls = null;

                JavaHasType lhs = null;

                // A qualified call uses the receiver's resolved type for the method search and its
                // resolved left-hand side for the equals comparison; an unresolved receiver leaves
                // cls null, which yields no filter.
                if (mcall instanceof SourceMethodCallExpression) {
                    SourceMethodCallExpression smc = (SourceMethodCallExpression) mcall;
                    lhs = mcall.getResolvedLhs();
                    mname = smc.getName();
                    JavaHasType lOperand = mcall.getLhsOperand();
                    if (lOperand != null) {
                        JavaType lhsResolved = lOperand.getResolvedType();
                        if (lhsResolved != null) {
                            cls = lhsResolved;
                        }
                    }
                    else {
                        SourceElement lel;
                        // An unqualified call uses the enclosing class as both receiver
                        // type and left-hand side.
                        for (lel = sel; lel != null && lel.getSymbolKind() != JavaConstants.SRC_CLASS; lel = lel.getParent()) {
                            // keep finding parent
                        }
                        // If no class ancestor exists, the cast of null leaves both cls and lhs
                        // null.
                        cls = (JavaClass) lel;
                        lhs = cls;
                    }
                }
                else {
                    // A new-class expression has no method name, so the null name makes the search
                    // use the constructors of the resolved type.
                    SourceNewClassExpression scce = (SourceNewClassExpression) mcall;
                    JavaType t = scce.getSourceType().getResolvedType();
                    if (t != null) {
                        cls = t;
                    }
                }

                return findPossibleParameterTypes(items, javaInsightContext, slist, cls, lhs, mname, paramindex, inCast, inNew);
            }
        }
        return null;
    }

    /**
     * True when the cursor is on a type name directly inside a new-class expression's type
     * reference, as in "new Fo|", or when the containing expression's text before the cursor ends
     * in whitespace preceded by "new". Example: list text "(a, new " starting at 40 with the
     * cursor at 48 gives textOffset 8, last char ' ', trimmed "(a, new", so true.
     */
    private static boolean inNew(SourceElement el, int offset, SourceElement containingExpression) {
        if (el.getSymbolKind() == JavaConstants.SRC_NAME && el.getParent() instanceof SourceTypeReference &&
            el.getParent() != null && (el.getParent().getParent() instanceof SourceNewClassExpression)) {
            return true;
        }
        // A cursor at or before the expression's start has no preceding text, so false is
        // returned.
        if (offset > containingExpression.getStartOffset()) {
            int textOffset = offset - containingExpression.getStartOffset();
            String preceedingText = containingExpression.getText().substring(0, textOffset);
            char lastChar = preceedingText.charAt(preceedingText.length() - 1);
            if (Character.isWhitespace(lastChar)) {
                String trimmedText = preceedingText.trim();
                if (trimmedText.endsWith("new")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Look for an assignment expression (1)a = <ctrlspace>, (2) int a; a = <ctrlspace>, (3) int a = <ctrlspace>
     */
    private static PotentialFilter lookForAssignment(final List<JavaItem> items, final JavaEditorCompletionContext javaInsightContext, SourceElement el, final int offset) {
        // Handles an assignment statement, a field or local declaration with an initializer, and
        // an assignment inside an argument list. Climbing from the cursor, an assignment records
        // the target type and name; the first statement, open list or resolved declaration then
        // triggers checkAssign on that element's text up to the cursor. filterLoc starts at the
        // cursor element and moves to just past the left-hand side or to the initializer.
        SourceElement sel = el;
        JavaType assignmentType = null;
        String lhsName = null;
        String lhsTypeName = null;
        int filterLoc = sel.getStartOffset();
        SourceElement itemElem = null;
        boolean makeCheckAssign = false;
        for (; sel != null; sel = sel.getParent()) {
            if (sel.getSymbolKind() == JavaConstants.SRC_ASSIGNMENT_EXPRESSION) {
                SourceAssignmentExpression assExp = (SourceAssignmentExpression) sel;
                if (assExp.getParent() instanceof SourceExpressionStatement) {
                    SourceExpressionStatement expr = (SourceExpressionStatement) assExp.getParent();
                    // An assignment statement that ends in ';' with the cursor at or after its end
                    // is finished.
                    if (expr.getText().charAt(expr.getText().length() - 1) == ';' && (offset >= expr.getEndOffset())) {
                        return null; // all done
                    }
                }
                assignmentType = assExp.getResolvedType();
                // The assignment's text is kept as a fallback type name and replaced by the
                // left-hand side's type name when that resolves.
                lhsTypeName = assExp.getText();
                SourceExpression lhs = assExp.getFirstOperand();
                // The left-hand side's source element is passed on so processPreferredNames skips
                // the item for the variable being assigned.
                JavaElement compElem = (lhs != null) ? lhs.getCompiledObject() : null;
                if (compElem != null) {
                    itemElem = compElem.getSourceElement();
                }
                if (lhs != null) {
                    JavaType resolvedType = lhs.getResolvedType();
                    // One character past the left-hand side's end, so the anchor lies after the
                    // name being assigned.
                    filterLoc = lhs.getEndOffset() + 1;
                    if (resolvedType != null) {
                        lhsTypeName = resolvedType.getName();
                    }
                    if (lhs instanceof SourceHasName) {
                        lhsName = ((SourceHasName) lhs).getName();
                    }
                }
            }
            else if (sel.getSymbolKind() == JavaConstants.SRC_EXPRESSION_STATEMENT || (sel.getSymbolKind() == JavaConstants.SRC_LIST_EXPRESSION && offset <= sel.getEndOffset())) {
                // Reaching an expression statement, or an open list, without having met an assignment
                // gives nothing.
                if (assignmentType == null) { // not found an assignment
                    return null;
                }
                // found an assignment just now (rather than earlier) so have to make the filter
                // Assignment statement <type> a = <ctrlspace>;
                makeCheckAssign = true;
            }
            else if (sel.getSymbolKind() == JavaConstants.SRC_LOCAL_VARIABLE_DECLARATION || sel.getSymbolKind() == JavaConstants.SRC_FIELD_DECLARATION) {
                // In a declaration the declared type is the target; the declarator holding the
                // cursor, allowing one character past its end, supplies the name and moves
                // filterLoc to its initializer's start. Example: in "int a = 1, b = |", only b's
                // range holds the cursor, so lhsName is "b".
                SourceTypeReference ref = ((SourceVariableDeclaration) sel).getSourceType();
                if (ref != null) {
                    assignmentType = ref.getResolvedType();
                }
                if (assignmentType != null) {
                    makeCheckAssign = true;
                    lhsTypeName = assignmentType.getName();
                    for (Object o : ((SourceVariableDeclaration) sel).getVariables()) {
                        SourceVariable var = (SourceVariable) o;
                        if (offset >= var.getStartOffset() && offset <= var.getEndOffset() + 1) {
                            lhsName = var.getName();
                            SourceExpression init = var.getInitializer();
                            if (init != null) {
                                filterLoc = init.getStartOffset();
                            }
                            break;
                        }
                    }
                }
            }
            if (makeCheckAssign) {
                // The text cut at the cursor from the element that triggered this, which holds the
                // '=' checkAssign needs. Example: "x = fo" gives an INSTANCE filter on x's type.
                String dString = getAdjustedText(sel, offset);
                final AssignableFilter filter = checkAssign(javaInsightContext, assignmentType, dString);
                final String finallhsName = lhsName;
                final String finallhsTypeName = lhsTypeName;
                final SourceElement finalItemElem = itemElem;
                // The action mirrors lookForDeclaration: prune and enrich for the target type when
                // there is a filter, then rank items by the left-hand name and type name.
                return new PotentialFilter(filter, filterLoc,
                    () -> {
                        if (filter != null) {
                            processAssignment(javaInsightContext, items, filter.getTarget());
                        }
                        processPreferredNames(items, finalItemElem, finallhsName,
                            finallhsTypeName);
                    }
                );
            }
            // something after this would be bad.. like I am in some weird class
            // that messes up my source.
            if (sel.getSymbolKind() == JavaConstants.SRC_BLOCK ||
                sel.getSymbolKind() == JavaConstants.SRC_METHOD ||
                sel.getSymbolKind() == JavaConstants.SRC_CLASS ||
                sel.getSymbolKind() == JavaConstants.SRC_TYPECAST_EXPRESSION ||
                sel.getSymbolKind() == JavaConstants.SRC_LAMBDA_EXPRESSION) {
                return null; // all done
            }
        }
        return null;
    }

    /**
     * look for <lhs var> = <ctrlspace>;
     */
    private static PotentialFilter lookForLHSNameExpression(JavaEditorCompletionContext javaInsightContext, SourceElement el, int offset) {
        // Ignores the passed element and looks up the element at the cursor itself. When that
        // element ends before the cursor, whitespace other than newlines is skipped, and analysis
        // goes on only if the skip runs off the end of the buffer; any other character, including
        // a newline, returns null. The climb up to the block then looks for an assignment whose
        // left-hand name spans the cursor.
        TextBuffer buffer = javaInsightContext.getTextBuffer();
        el = javaInsightContext.getSourceFile().getElementAt(offset);
        if (el.getEndOffset() < offset) {
            char c = buffer.getChar(offset);
            boolean found = false;
            while (Character.isWhitespace(c) && c != '\n') {
                if (++offset >= buffer.getLength()) {
                    found = true;
                    break;
                }
                c = buffer.getChar(offset);
            }
            if (!found) {
                return null;
            }
            el = javaInsightContext.getSourceFile().getElementAt(offset);
        }
        for (; el != null && el.getSymbolKind() != JavaConstants.SRC_BLOCK; el = el.getParent()) {
            if (el.getSymbolKind() == JavaConstants.SRC_ASSIGNMENT_EXPRESSION) {
                SourceAssignmentExpression ae = (SourceAssignmentExpression) el;
                SourceExpression lhs = ae.getFirstOperand();
                SourceExpression rhs = ae.getSecondOperand();
                // Both operands must exist and the left one must carry a name, as in "co| =
                // count();".
                if (lhs != null && rhs != null && lhs instanceof SourceHasName) {
                    SourceName sn = ((SourceHasName) lhs).getNameElement();
                    if (sn != null) {
                        if (sn.getStartOffset() <= offset && sn.getEndOffset() >= offset) {
                            // The filter prefers variables, via ElementFilter on JavaVariable,
                            // that AssignableFilter accepts for the right-hand side's type; an
                            // unresolved right-hand side gives nothing.
                            JavaType type = rhs.getResolvedType();
                            if (type != null) {
                                JavaFilter filter = new AndFilter(
                                    new AssignableFilter(type, EnumSet.of(AssignableFilter.Require.INSTANCE)),
                                    new ElementFilter(JavaVariable.class)
                                );
                                return new PotentialFilter(filter, sn.getStartOffset(), null);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Handles a cursor just before an '=' whose left-hand side is still missing, as in "| =
     * count;". It skips whitespace other than newlines from the cursor, requires an '=' that is
     * not the buffer's last character, skips all whitespace after it and climbs from the element
     * there to the enclosing expression statement.
     */
    private static PotentialFilter lookForLHSNoNameExpression(JavaEditorCompletionContext javaInsightContext, SourceElement el, int offset) {
        TextBuffer buffer = javaInsightContext.getTextBuffer();
        // At the buffer's end there is no character to read.
        if (offset == buffer.getLength()) {
            return null;
        }

        char c = buffer.getChar(offset);
        while (Character.isWhitespace(c) && c != '\n') {
            if (++offset >= buffer.getLength()) {
                break;
            }
            c = buffer.getChar(offset);
        }
        if (c != '=' || offset == buffer.getLength() - 1) {
            return null; // rhs identifier or rhs has something
        }
        // Moves past the '='; this second skip also crosses newlines, unlike the first.
        ++offset;
        c = buffer.getChar(offset);
        while (Character.isWhitespace(c)) {
            if (++offset >= buffer.getLength()) {
                break;
            }
            c = buffer.getChar(offset);
        }
        el = javaInsightContext.getSourceFile().getElementAt(offset);

        // The first expression statement with a resolved type ends the climb with a variables-only
        // filter anchored at the expression start; one without a resolved type lets the climb
        // continue up to the block.
        for (; el != null && el.getSymbolKind() != JavaConstants.SRC_BLOCK; el = el.getParent()) {
            if (el.getSymbolKind() == JavaConstants.SRC_EXPRESSION_STATEMENT) {
                SourceExpressionStatement ses = (SourceExpressionStatement) el;
                SourceExpression sex = ses.getExpression();
                if (sex.getResolvedType() != null) {
                    JavaType type = sex.getResolvedType();
                    if (type != null) {
                        JavaFilter filter = new AndFilter(
                            new AssignableFilter(type, EnumSet.of(AssignableFilter.Require.INSTANCE)),
                            new ElementFilter(JavaVariable.class)
                        );
                        return new PotentialFilter(filter, sex.getStartOffset(), null);
                    }
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Same cursor preamble as lookForLHSNameExpression, then climbs to a variable declaration
     * whose declared type name spans the cursor, as in "Li| x = new ArrayList<>();". The filter is
     * built from the initializer's type with TYPE and REVERSE, narrowed by TypeFilter NONNULL, and
     * anchored at the initializer's start.
     */
    private static PotentialFilter lookForLHSTypeExpression(JavaEditorCompletionContext javaInsightContext, SourceElement el, int offset) {
        TextBuffer buffer = javaInsightContext.getTextBuffer();
        el = javaInsightContext.getSourceFile().getElementAt(offset);
        if (el.getEndOffset() < offset) {
            char c = buffer.getChar(offset);
            boolean found = false;
            while (Character.isWhitespace(c) && c != '\n') {
                if (++offset >= buffer.getLength()) {
                    found = true;
                    break;
                }
                c = buffer.getChar(offset);
            }
            if (!found) {
                return null;
            }
            el = javaInsightContext.getSourceFile().getElementAt(offset);
        }
        for (; el != null && el.getSymbolKind() != JavaConstants.SRC_BLOCK; el = el.getParent()) {
            if (el instanceof SourceVariableDeclaration) {
                SourceVariableDeclaration vd = (SourceVariableDeclaration) el;
                SourceTypeReference st = vd.getSourceType();
                if (st != null) {
                    SourceName sn = st.getNameElement();
                    if (sn != null && sn.getStartOffset() <= offset && sn.getEndOffset() >= offset) {
                        List<SourceVariable> vars = vd.getVariables();
                        // Only the first variable's initializer is consulted, even when a
                        // declaration lists several.
                        if (!vars.isEmpty()) {
                            SourceVariable var = vars.get(0);
                            SourceExpression sex = var.getInitializer();
                            if (sex != null) {
                                JavaType type = sex.getResolvedType();
                                if (type != null) {
                                    JavaFilter filter = new AndFilter(
                                        new AssignableFilter(type, EnumSet.of(AssignableFilter.Require.TYPE,
                                            AssignableFilter.Require.REVERSE)),
                                        new TypeFilter(EnumSet.of(TypeFilter.Require.NONNULL))
                                    );
                                    return new PotentialFilter(filter, sex.getStartOffset(), null);
                                }
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Starts from the element at or after the cursor, per the AFTER mask, and climbs to an
     * expression statement whose expression has a second operand. The cursor must not be past that
     * operand's start, or the right-hand side is what is being typed. The right-hand side's type
     * then gives a TYPE and REVERSE filter anchored at the expression's start.
     */
    private static PotentialFilter lookForLHSNoTypeExpression(JavaEditorCompletionContext javaInsightContext, SourceElement el, int offset) {
        for (el = javaInsightContext.getSourceFile().getElementAt(offset, EnumSet.of(SourceFile.ElementAtMask.AFTER)); el != null && el.getSymbolKind() != JavaConstants.SRC_BLOCK;
             el = el.getParent()) {

            if (el instanceof SourceExpressionStatement) {
                SourceExpressionStatement sexs = (SourceExpressionStatement) el;
                SourceExpression sex = sexs.getExpression();
                if (sex != null && sex.getSecondOperand() != null) {
                    SourceExpression rhs = sex.getSecondOperand();
                    if (offset > rhs.getStartOffset()) {
                        return null;
                    }
                    JavaType type = sex.getSecondOperand().getResolvedType();
                    if (type != null) {
                        JavaFilter filter = new AndFilter(
                            new AssignableFilter(type, EnumSet.of(AssignableFilter.Require.TYPE, AssignableFilter.Require.REVERSE)),
                            new TypeFilter(EnumSet.of(TypeFilter.Require.NONNULL))
                        );

                        return new PotentialFilter(filter, sex.getStartOffset(), null);
                    }
                }
            }
        }

        return null;
    }

    /**
     * for (Foo f : <ctrlspace>) {
     */
    private static PotentialFilter lookForForeachRHS(final List<JavaItem> items, final JavaEditorCompletionContext javaInsightContext, SourceElement el, final int offset) {
        // Finds an enclosing enhanced for loop and, when the cursor sits after its colon, prefers
        // Iterables whose type parameter matches the loop variable's type, or arrays of that type.
        // The action drops every primitive-typed item, since neither an Iterable nor an array is
        // primitive.
        for (el = javaInsightContext.getSourceFile().getElementAt(offset); el != null && el.getSymbolKind() != JavaConstants.SRC_BLOCK; el = el.getParent()) {
            if (el instanceof SourceForStatement) {
                SourceForStatement sfor = (SourceForStatement) el;
                if (sfor.getForType() != 2) {
                    continue;   // not a foreach: for (elem : collection).
                }
                String forText = sfor.getText();
                int braceCount = 0;
                int colonOffset = -1;
                boolean offsetValid = false;
                int startOff = sfor.getStartOffset();
                // Walks the loop text tracking parenthesis depth; the cursor is valid only at
                // depth 1, inside the header but not nested, and the last top-level colon is kept.
                // Example: "for (String s : list)" starting at 200 has its colon at 214, and a
                // cursor at 216 is at depth 1, so it passes.
                for (int i = 0; i < forText.length(); i++) {
                    char c = forText.charAt(i);
                    if (startOff + i == offset) {
                        offsetValid = braceCount == 1;
                    }
                    if (c == '(') {
                        braceCount++;
                    }
                    if (c == ')') {
                        braceCount--;
                    }
                    if (c == ':' && braceCount == 1) {
                        colonOffset = startOff + i;
                    }
                }
                // Rejects a cursor outside the header, a header with no colon, and a cursor on or
                // before the colon.
                if (!offsetValid || colonOffset <= -1 || offset <= colonOffset) {
                    continue; // Not valid <ctrlspace> is not after the colon
                }
                JavaProvider provider = el.getOwningSourceFile().getProvider();
                if (provider != null) {
                    JavaClass iterableClass = provider.getClass("java.lang.Iterable");
                    JavaClass objectClass = provider.getClass("java.lang.Object");
                    // Defaults to Object's type; each declared loop variable overwrites it, so the
                    // last one's type is used, and an unresolved one gives no filter from this
                    // loop.
                    JavaType variableType = objectClass.getResolvedType();
                    for (SourceLocalVariable v : sfor.getForVariables()) {
                        variableType = v.getResolvedType();
                    }
                    if (variableType != null) {
                        JavaFilter iterableFilter = new AndFilter(
                            new AssignableFilter(iterableClass, EnumSet.of(AssignableFilter.Require.INSTANCE)),
                            new ElementFilter(variableType, EnumSet.of(ElementFilter.Requires.TYPE_PARAMETER))
                        );
                        JavaFilter arrayFilter = new ElementFilter(variableType, EnumSet.of(ElementFilter.Requires.ARRAY));

                        JavaFilter filter = new OrFilter(iterableFilter, arrayFilter);
                        // Anchored at the colon, so a detector anchored on an expression after it
                        // can still win.
                        return new PotentialFilter(filter, colonOffset, () -> prunePrimitives(items, true));
                    }
                }
            }
        }
        return null;
    }

    /**
     * if (f <ctrlspace> instanceof Foo) {
     */
    private static PotentialFilter lookForInstanceOfName(JavaEditorCompletionContext javaInsightContext, SourceElement el, int offset) {
        // The first infix ancestor decides: if the cursor is within its first operand and the
        // operator is instanceof with a second operand, values related to that type in either
        // direction are preferred, as in "if (o| instanceof Foo)". Any other infix ends the search
        // with null.
        for (el = javaInsightContext.getSourceFile().getElementAt(offset); el != null && el.getSymbolKind() != JavaConstants.SRC_BLOCK; el = el.getParent()) {
            if (el instanceof SourceInfixExpression) {
                SourceInfixExpression ie = (SourceInfixExpression) el;
                SourceExpression lhs = ie.getFirstOperand();
                if (lhs != null && offset >= lhs.getStartOffset() && offset <= lhs.getEndOffset()) {
                    int code = ie.getExpressionCode();
                    if (code == JavaConstants.OP_INSTANCEOF) {
                        SourceExpression rhs = ie.getSecondOperand();
                        if (rhs != null) {
                            JavaType type = rhs.getResolvedType();
                            JavaFilter filter = new OrFilter(
                                new AssignableFilter(type, EnumSet.of(AssignableFilter.Require.INSTANCE)),
                                new AssignableFilter(type, EnumSet.of(AssignableFilter.Require.INSTANCE, AssignableFilter.Require.REVERSE))
                            );
                            return new PotentialFilter(filter, lhs.getStartOffset(), null);
                        }
                    }
                }
                return null; // not valid <ctrlspace> is not on the left of instanceof
            }
        }
        return null;
    }

    /*
     * if ( f instanceof <ctrlspace>
     */
    private static PotentialFilter lookForInstanceOfType(JavaEditorCompletionContext javaInsightContext, SourceElement el, int offset) {
        // Covers the right-hand side of instanceof in two shapes: a parenthesised infix, where the
        // cursor must lie between the right operand's start and the closing of the parentheses,
        // and a type expression directly under an infix. Both prefer non-primitive types related
        // to the left operand's type, anchored at the right operand.
        for (el = javaInsightContext.getSourceFile().getElementAt(offset); el != null && el.getSymbolKind() != JavaConstants.SRC_BLOCK; el = el.getParent()) {
            if (el instanceof SourceWrapperExpression && ((SourceWrapperExpression) el).getFirstOperand() instanceof SourceInfixExpression) {
                SourceWrapperExpression swex = (SourceWrapperExpression) el;
                SourceInfixExpression ifx = (SourceInfixExpression) swex.getFirstOperand();
                // el is reassigned here, so the loop cannot go on from this point; every path
                // through this branch returns.
                el = ifx.getSecondOperand();
                if (el != null && offset >= el.getStartOffset() && offset < swex.getEndOffset()) {
                    int code = ifx.getExpressionCode();
                    if (code == JavaConstants.OP_INSTANCEOF) {
                        SourceExpression lhs = ifx.getFirstOperand();
                        if (lhs != null) {
                            JavaType type = lhs.getResolvedType();
                            JavaFilter filter = new AssignableFilter(type, EnumSet.of(AssignableFilter.Require.TYPE, AssignableFilter.Require.NOT_PRIMITIVE));
                            return new PotentialFilter(filter, el.getStartOffset(), null);
                        }
                    }
                }
                // something to do with an infix.. exit the loop this shouldn't happen for unfinished code
                return null;
            }
            // check the right hand side of instanceof
            if (el instanceof SourceTypeExpression) {
                SourceTypeExpression sType = (SourceTypeExpression) el;
                if (sType.getParent() instanceof SourceInfixExpression) {
                    SourceInfixExpression ie = (SourceInfixExpression) sType.getParent();
                    int code = ie.getExpressionCode();

                    // Inside the type expression the operator must be instanceof; any other infix
                    // returns null.
                    if (offset >= el.getStartOffset() && offset <= el.getEndOffset()) {
                        if (code == JavaConstants.OP_INSTANCEOF) {
                            SourceExpression lhs = ie.getFirstOperand();
                            if (lhs != null) {
                                JavaType type = lhs.getResolvedType();
                                JavaFilter filter = new AssignableFilter(type, EnumSet.of(AssignableFilter.Require.TYPE, AssignableFilter.Require.NOT_PRIMITIVE));
                                return new PotentialFilter(filter, el.getStartOffset(), null);
                            }
                        }
                    }
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Recognises "super.|" and "super.na|" in an expression statement inside a suitable method,
     * and moves items that are other source methods sharing the enclosing method's name into group
     * 50. The change is made immediately rather than in a deferred action, and the method returns
     * null on every path.
     */
    private static PotentialFilter lookForSuperCall(final List<JavaItem> items, final JavaEditorCompletionContext javaInsightContext, SourceElement el, final int offset) {
        boolean doit = false;
        // The first shape is the name "super" itself under a simple-name expression and a dot
        // expression; the second is the member name of a dot expression whose first operand reads
        // "super".
        if (el instanceof SourceName && "super".equals(el.getText()) &&
            (el.getParent() instanceof SourceSimpleNameExpression) &&
            (el.getParent().getParent() instanceof SourceDotExpression) &&
            (el.getParent().getParent().getParent() instanceof SourceExpressionStatement)) {
            doit = true;
        }
        else if (el instanceof SourceName && (el.getParent() instanceof SourceDotExpression) && (el.getParent().getParent() instanceof SourceExpressionStatement)) {
            SourceDotExpression dotExpression = (SourceDotExpression) el.getParent();
            SourceExpression firstOp = dotExpression.getFirstOperand();
            if (firstOp != null && "super".equals(firstOp.getText())) {
                doit = true;
            }
        }

        if (doit) {
            for (; el != null; el = el.getParent()) {
                if (el instanceof SourceMethod) {
                    SourceMethod method = (SourceMethod) el;
                    // A constructor, static, synthetic, private or hidden enclosing method ends
                    // the detection.
                    if (method.isConstructor() || method.isStatic() || method.isSynthetic() || method.isPrivate() || method.isHidden()) {
                        return null;
                    }
                    String name = method.getName();
                    if (name == null || name.length() <= 0) {
                        return null;
                    }
                    break;
                }
            }
        }
        else {
            return null;
        }

        // No enclosing method was found on the climb.
        if (el == null) {
            return null;
        }

        final SourceElement methodElem = el;
        final String methodName = ((SourceMethod) methodElem).getName();
        for (JavaItem item : items) {
            String itemName = item.getName();
            if (itemName == null || itemName.length() == 0) {
                continue;
            }
            SourceElement itemElem = item.getUnderlyingItem().getSourceElement();
            // The enclosing method itself is excluded by identity, and only source methods with
            // exactly the same name qualify.
            if (!(itemElem instanceof SourceMethod) || (itemElem == methodElem) || !methodName.equals(itemName)) {
                continue;
            }
            item.setGroup(50);
        }

        return null;
    }

    /**
     * return <ctrlspace>
     */
    private static PotentialFilter lookForReturn(final List<JavaItem> items, final JavaEditorCompletionContext javaInsightContext, SourceElement el) {
        // Climbs through names and expressions only; a return statement reached that way, followed
        // by its enclosing method, gives the expected type. Void methods yield null. The filter
        // excludes the current method unless the return type is primitive or String.
        SourceElement returnElem = null;
        for (; el != null; el = el.getParent()) {
            if (el.getSymbolKind() == JavaConstants.SRC_RETURN_STATEMENT) {
                returnElem = el;
                break;
            }
            // The climb passes only names and expressions; anything else stops it
            // before a return is found.
            if (el.getSymbolKind() != JavaConstants.SRC_NAME && !(el instanceof SourceExpression)) {
                break;              // exit on anything that is neither a parser component nor an expression
            }
        }
        if (returnElem != null) {
            // Continues upward from the return statement, so the first method found is the one the
            // return belongs to in the tree.
            for (; el != null; el = el.getParent()) {
                if (el.getSymbolKind() == JavaConstants.SRC_METHOD) {
                    SourceMethod sm = (SourceMethod) el;
                    final JavaType returnType = sm.getReturnType();
                    if (returnType != null) {
                        if (returnType.isPrimitive() && ((PrimitiveType) returnType).isVoid()) {
                            return null;
                        }
                        final boolean includeCurrentMethod = returnType.isPrimitive() ||
                            "java.lang.String".equals(returnType.getQualifiedName());

                        JavaFilter filter = new AndFilter(
                            new AssignableFilter(returnType, EnumSet.of(AssignableFilter.Require.INSTANCE)),
                            new JavaFilter() {
                                @Override
                                public boolean accepts(JavaElement element) {
                                    if (element instanceof JavaMethod) {
                                        JavaMethod jm = (JavaMethod) element;
                                        if (jm.equals(sm) && !includeCurrentMethod) {
                                            return false;
                                        }
                                    }
                                    return true;
                                }
                            }
                        );
                        // The action prunes and enriches for the return type, ranks items by the
                        // return type's name and by appearing inside the method name, then sets
                        // the current method's weight. Example: in "String getTitle() { return |",
                        // an item "title" appears in "getTitle" as "Title" and gets -28.
                        Runnable r = () -> {
                            processAssignment(javaInsightContext, items, returnType);
                            processPreferredNames(items, null, null, returnType.getName());
                            processPreferredNamesInverse(items, sm.getName());
                            for (JavaItem item : items) {
                                if (item.getUnderlyingItem().equals(sm)) {
                                    // setWeight replaces any earlier name-match weight, so the
                                    // current method ends at -5 even if it matched a stronger
                                    // name.
                                    item.setWeight(WEIGHT_CURRENT_METHOD);
                                }
                            }
                        };

                        return new PotentialFilter(filter, returnElem.getStartOffset(), r);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Ranks items whose names resemble variableName or typeName, using the variable ladder and
     * then the type ladder. Unnamed items, classes and the item for elem are skipped; either name
     * may be null to skip that pass. Because nameMatch keeps the minimum, the second pass can only
     * lower a weight.
     */
    private static void processPreferredNames(List<JavaItem> items, SourceElement elem, String variableName, String typeName) {
        for (JavaItem item : items) {
            String name = item.getName();
            if (name == null || name.length() == 0) {
                continue;
            }
            SourceElement itemElem = item.getUnderlyingItem().getSourceElement();
            if (itemElem instanceof SourceClass) {
                continue;
            }
            if (itemElem == elem) {
                continue;
            }
            if (variableName != null) {
                nameMatch(variableName, item, name, WEIGHT_NAME_EXACT_MATCH, WEIGHT_NAME_BEAN_MATCH, WEIGHT_NAME_CLOSE_MATCH);
            }

            if (typeName != null) {
                nameMatch(typeName, item, name, WEIGHT_NAME_EXACT_MATCH_OF_TYPE, WEIGHT_NAME_BEAN_MATCH_OF_TYPE, WEIGHT_NAME_CLOSE_MATCH_OF_TYPE);
            }
        }
    }

    /**
     * Tries match kinds from strongest to weakest, applies the first that fits and never raises
     * the current weight. Exact means equal ignoring case; bean means equal after stripping a
     * set/get/add/has, is/get/has or remove prefix; close means matchName, when longer than 3
     * characters, occurs inside name either in capitals or with the rest in exact case. Example
     * with matchName "name": "getName" is bean, "firstName" is close, "rename" is neither.
     */
    private static void nameMatch(String matchName, JavaItem item, String name, float exactWeight, float beanWeight, float closeWeight) {
        if (name.equalsIgnoreCase(matchName)) {
            item.setWeight(Math.min(item.getWeight(), exactWeight));
            return;
        }
        if (name.length() > 3 && (name.startsWith("set") || name.startsWith("get") || name.startsWith("add") || name.startsWith("has"))) {
            String subName = name.substring(3);
            if (subName.equalsIgnoreCase(matchName)) {
                item.setWeight(Math.min(item.getWeight(), beanWeight));
                return;
            }
        }
        if ((name.length() > 2) && (name.startsWith("is") || name.startsWith("get") || name.startsWith("has"))) {
            String subName = name.substring(2);
            if (subName.equalsIgnoreCase(matchName)) {
                item.setWeight(Math.min(item.getWeight(), beanWeight));
                return;
            }
        }
        if (name.length() > 6 && name.startsWith("remove")) {
            String subName = name.substring(6);
            if (subName.equalsIgnoreCase(matchName)) {
                item.setWeight(Math.min(item.getWeight(), beanWeight));
                return;
            }
        }
        // Names of 3 characters or fewer never get a close match, so "id" matches only exactly or
        // after a prefix.
        if (matchName.length() > 3) {
            // Without these exclusions every toString would be a close match for the type name
            // String.
            if ("String".equals(matchName) && "toString".equals(name)) {
                return;
            }
            if ("String".equals(matchName) && "super.toString".equals(name)) {
                return;
            }
            // Visits every case-insensitive occurrence; sub is name's original-case slice there.
            // In the second test only the first character may differ in case from matchName.
            // Example: "NAME_KEY" matches "name" as all capitals at index 0.
            for (int i = name.toLowerCase().indexOf(matchName.toLowerCase()); i != -1; i = name.toLowerCase().indexOf(matchName.toLowerCase(), i + 1)) {
                String sub = name.substring(i, i + matchName.length());
                if (sub.toUpperCase().equals(sub)) {
                    item.setWeight(Math.min(item.getWeight(), closeWeight));
                    return;
                }
                if (Character.isUpperCase(sub.charAt(0)) && sub.substring(1).equals(matchName.substring(1))) {
                    item.setWeight(Math.min(item.getWeight(), closeWeight));
                    return;
                }
            }
        }
    }

    /**
     * The reverse of nameMatch: looks for each item's name inside baseName and uses the variable
     * ladder. An item named like baseName ignoring case gets -30; a name longer than 3 characters
     * found inside it gets -28.
     */
    private static void processPreferredNamesInverse(List<JavaItem> items, String baseName) {
        if (baseName == null || baseName.length() == 0) {
            return;
        }
        for (JavaItem item : items) {
            String name = item.getName();
            if (name == null) {
                continue;
            }
            if (name.equalsIgnoreCase(baseName)) {
                item.setWeight(Math.min(item.getWeight(), WEIGHT_NAME_EXACT_MATCH));
            }
            else if (name.length() > 3) {
                for (int i = baseName.toLowerCase().indexOf(name.toLowerCase()); i != -1; i = baseName.toLowerCase().indexOf(name.toLowerCase(), i + 1)) {
                    String sub = baseName.substring(i, i + name.length());
                    // Compares the upper-cased slice with the item name itself, so this test fits
                    // only all-capital item names, such as "HTTP" inside "getHttpClient".
                    if (sub.toUpperCase().equals(name)) {
                        item.setWeight(Math.min(item.getWeight(), WEIGHT_NAME_CLOSE_MATCH));
                        break;
                    }
                    // The usual case: "title" inside "setTitle" has the slice "Title", whose
                    // capital first letter and matching rest qualify.
                    if (Character.isUpperCase(sub.charAt(0)) && sub.substring(1).equals(name.substring(1))) {
                        item.setWeight(Math.min(item.getWeight(), WEIGHT_NAME_CLOSE_MATCH));
                        break;
                    }
                }
            }
        }
    }

    /* Remove items of primitive type: all of them if allPrimitives is set,
     * otherwise only void typed items and the primitive types themselves.
     */
    private static void prunePrimitives(List<JavaItem> items, boolean allPrimitives) {
        // Iterates backwards so removing an item does not shift the ones still to be visited.
        for (int i = items.size() - 1; i >= 0; i--) {
            JavaElement elem = items.get(i).getUnderlyingItem();
            if (elem instanceof JavaHasType) {
                JavaHasType hasType = (JavaHasType) elem;
                if (hasType != null) {
                    JavaType type = hasType.getResolvedType();
                    if (type != null && type.isPrimitive()) {
                        PrimitiveType primitiveType = (PrimitiveType) type;
                        if (allPrimitives) {
                            items.remove(i);
                        }
                        else if (primitiveType.isVoid()) {
                            items.remove(i);
                        }
                        else if (hasType instanceof PrimitiveType) {
                            items.remove(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Remove all primitives that cannot be assigned by rhs
     *
     * @param items          List
     * @param assignmentType JavaType type %item% = <ctrlspace>;
     */
    private static void processAssignment(JavaEditorCompletionContext javaInsightContext, List<JavaItem> items, JavaType assignmentType) {
        // Tailors the list to a known target type: drops void-typed items other than constructors
        // and items that are primitive types themselves, then, unless this is an update, adds
        // true/false, static methods and fields of the target type, dereference items and lambdas.
        // A null type changes nothing.
        if (assignmentType != null) {
            // Backward iteration keeps removals from skipping entries.
            for (int i = items.size() - 1; i >= 0; i--) {
                JavaElement elem = items.get(i).getUnderlyingItem();
                if (elem instanceof JavaHasType) {
                    JavaHasType hasType = (JavaHasType) elem;
                    if (hasType != null) {
                        JavaType type = hasType.getResolvedType();
                        // constructors are in the list as well. they have a void type
                        // remove them unless explicitly asking for them.
                        if (type != null && type.isPrimitive()) {
                            PrimitiveType primitiveType = (PrimitiveType) type;
                            if (primitiveType.isVoid()) {   // assigment has no void return type
                                if (!(elem instanceof JavaMethod) || !((JavaMethod) elem).isConstructor()) {
                                    items.remove(i);
                                }
                            }
                            else if (hasType instanceof PrimitiveType) {
                                items.remove(i);
                            }
                        }
                    }
                }
            }

            if (!javaInsightContext.isUpdate()) {
                // The caller's source scope decides whether the cursor is at a value position; for
                // a bare name this also requires its parent to be a simple-name expression.
                SourceElement se = javaInsightContext.getCallerContext().getSourceScope();
                boolean isLocationOK = se.getSymbolKind() == JavaConstants.SRC_LOCAL_VARIABLE || se.getSymbolKind() == JavaConstants.SRC_FIELD_VARIABLE ||
                    se.getSymbolKind() == JavaConstants.SRC_FIELD_DECLARATION || se.getSymbolKind() == JavaConstants.SRC_LOCAL_VARIABLE_DECLARATION ||
                    se.getSymbolKind() == JavaConstants.SRC_RETURN_STATEMENT || se.getSymbolKind() == JavaConstants.SRC_EXPRESSION_STATEMENT ||
                    se.getSymbolKind() == JavaConstants.SRC_SIMPLE_NAME_EXPRESSION || (se.getSymbolKind() == JavaConstants.SRC_NAME
                    && se.getParent().getSymbolKind() == JavaConstants.SRC_SIMPLE_NAME_EXPRESSION);
                // A '.' in the scope text before the cursor means a member is being selected, so
                // true and false are not offered. Example: scope "foo.ba" at 100 has its dot at
                // index 3; a cursor at 105 is past 103.
                int dot = se.getText().indexOf('.');
                boolean isAfterDot = dot > -1 && javaInsightContext.getOffset() > se.getStartOffset() + dot;

                // primitive code 0 is boolean
                if (isLocationOK && !isAfterDot && assignmentType.isPrimitive() && (((PrimitiveType) assignmentType).primCode == 0)) {
                    addTrueFalse(items);
                }
                addAssignableMethods(javaInsightContext, items, assignmentType);
                addAssignableFields(javaInsightContext, items, assignmentType);
                // Dereference items added here carry the terminator flag, unlike those queued for
                // method arguments.
                addAssignableDereferences(javaInsightContext, items, assignmentType, true);

                if (isLocationOK) {
                    // Lambdas are added only where the scope is an expression, a declaration or an
                    // expression statement.
                    if (se instanceof SourceExpression || se instanceof SourceVariableDeclaration || se instanceof SourceExpressionStatement) {
                        ModelUtils.addAssignableLambdas(javaInsightContext, items, assignmentType);
                    }
                }
            }
        }
    }

    /**
     * Adds accessible static methods of the target type whose return type equals it, skipping
     * enums' valueOf and anything already listed; String targets are skipped entirely. New items
     * show the class-name prefix and access icons and go straight into group 50.
     */
    private static void addAssignableMethods(JavaEditorCompletionContext javaInsightContext, List<JavaItem> items, JavaType assignmentType) {
        String assignmentName = assignmentType.getQualifiedName();
        if (assignmentName.equals("java.lang.String")) {
            return;
        }
        for (JavaMethod method : assignmentType.getMethods()) {
            if (assignmentType.isEnum() && method.getName().equals("valueOf")) {
                continue;
            }
            // Accessibility is judged from the caller's source scope, and instance methods are
            // never added.
            if (!method.isStatic() || !JavaHelper.isAccessibleFrom(method, javaInsightContext.getCallerContext().getSourceScope())) {
                continue;
            }
            JavaType returnType = method.getReturnType();
            // Equality rather than assignability: a method returning a subtype is not added.
            if (returnType == null || !returnType.equals(assignmentType)) {
                continue;
            }
            boolean alreadyPresent = false;
            // A linear scan comparing underlying elements prevents a duplicate when the method is
            // already in the list.
            for (JavaItem item : items) {
                JavaElement je = item.getUnderlyingItem();
                if (je.equals(method)) {
                    alreadyPresent = true;
                    break;
                }
            }
            if (!alreadyPresent) {
                JavaItem methodItem = new JavaItem(method);
                methodItem.setFlag(JavaItem.Flags.PREFIX_CLASS_NAME, true);
                methodItem.setFlag(JavaItem.Flags.SHOW_ACCESS_ICONS, true);
                methodItem.setGroup(50);
                items.add(methodItem);
            }
        }
    }

    /* Add the accessible static fields of assignmentType whose type is assignmentType to the item list
    * @param items List
    * @param assignmentType JavaType
    */
    private static void addAssignableFields(JavaEditorCompletionContext javaInsightContext, List<JavaItem> items, JavaType assignmentType) {
        // Same approach as addAssignableMethods for static fields whose type equals the target
        // type, which for an enum target includes its constants.
        for (JavaField field : assignmentType.getFields()) {
            if (!field.isStatic()) {
                continue;
            }
            if (!JavaHelper.isAccessibleFrom(field, javaInsightContext.getCallerContext().getSourceScope())) {
                continue;
            }
            if (field.getResolvedType() == null || !field.getResolvedType().equals(assignmentType)) {
                continue;
            }
            boolean alreadyPresent = false;
            for (JavaItem item : items) {
                JavaElement je = item.getUnderlyingItem();
                if (je.equals(field)) {
                    alreadyPresent = true;
                    break;
                }
            }
            if (!alreadyPresent) {
                JavaItem fieldItem = new JavaItem(field);
                fieldItem.setFlag(JavaItem.Flags.PREFIX_CLASS_NAME, true);
                fieldItem.setFlag(JavaItem.Flags.SHOW_ACCESS_ICONS, true);
                fieldItem.setGroup(50);
                items.add(fieldItem);
            }
        }
    }

    /**
     * Add items that "assignable" to assignmentType including array and collections and maps.
     * Add a terminator if addTerminator == true.
     *
     * @param items          List
     * @param assignmentType JavaType that needs to be added
     * @param addTerminator  boolean
     */
    private static void addAssignableDereferences(JavaEditorCompletionContext javaInsightContext, List<JavaItem> items, JavaType assignmentType, boolean addTerminator) {
        // An Object target is skipped, since every array element, referenced value or collection
        // element would qualify.
        if (assignmentType.getQualifiedName().equals("java.lang.Object")) {
            return;
        }
        JavaInsightOptions options = JavaInsightOptions.getInstance(Preferences.getPreferences());
        // Iterates backwards from the size at entry, so items appended during the loop are never
        // examined themselves.
        for (int i = items.size() - 1; i >= 0; i--) {
            JavaItem item = items.get(i);
            JavaElement e = item.getUnderlyingItem();
            WrappedItem newItem = null;

            // check for array variable
            if (e instanceof JavaVariable) {
                JavaVariable jv = (JavaVariable) e;
                JavaType type = jv.getResolvedType();

                // An array variable whose element type is assignable to the target is offered as
                // "name[]" with the element type shown. Example: with target String, a String[]
                // variable args gives "args[]".
                if (type != null && type.isArray()) {
                    JavaType baseType = type.getBaseComponentType();
                    if (assignmentType.isAssignableFrom(baseType)) {
                        String name = jv.getName();
                        AttributedString displayCellName = JavaText.defaultText(jv, JavaText.getName(jv),
                            JavaText.Flag.ARRAY_ELLIPSES);
                        newItem = new WrappedItem(name + "[]", "", name);
                        newItem.setDisplayName(displayCellName);
                        newItem.setDisplayType(baseType.getName());
                        newItem.setFlag(JavaItem.Flags.ARRAY, true);
                        items.add(newItem);
                    }
                }
                else { // not an array - check for reference< X > assignment
                    // A non-array variable is checked for two further shapes: a type that
                    // ModelUtils.isReference reports a parameter for, offered as "name.get()", and
                    // a list or map whose element or value type fits, offered as "name.get(...)".
                    JavaType typeParam = ModelUtils.isReference(type);
                    if (typeParam != null && assignmentType.isAssignableFrom(typeParam)) {
                        String name = jv.getName() + ".get()";
                        newItem = new WrappedItem(name, "", name);
                        newItem.setDisplayType(typeParam.getName());
                        newItem.setDisplayType(JavaText.dereferenceText(type.getName(), typeParam.getName()));
                        items.add(newItem);
                    }
                    // else - Check for collections or Maps
                    String paramName = "index";
                    JavaType collContent = ModelUtils.isList(type);
                    if (collContent == null) {
                        collContent = ModelUtils.isMap(type);
                        paramName = "key";
                    }
                    if (collContent != null && assignmentType.isAssignableFrom(collContent)) {
                        String name = jv.getName();
                        newItem = new WrappedItem(name + ".get(...)", "", name + ".get");
                        newItem.setDisplayType(collContent.getName());
                        newItem.setDisplayType(JavaText.dereferenceText(type.getName(), collContent.getName()));
                        // The item carries one forced parameter named index or key, the RETRIGGER
                        // flag and a "()" postfix.
                        newItem.setForcedParameters(Collections.singletonList(paramName));
                        newItem.setFlag(JavaItem.Flags.RETRIGGER, true);
                        newItem.setPostfix("()");

                        items.add(newItem);
                    }
                }
            }   // end of JavaVariable

            // Methods
            else if (e instanceof JavaMethod) {
                // Methods get the same treatment: an array return type gives an element item, and
                // a method without parameters may be dereferenced through a reference type or a
                // list or map get.
                JavaMethod m = (JavaMethod) e;
                JavaType type = m.getResolvedType();
                if (type != null) {
                    if (type.isArray()) {
                        JavaType baseType = type.getBaseComponentType();
                        if (assignmentType.isAssignableFrom(baseType)) {
                            AttributedString displayCellName = JavaText.methodText(m,
                                item.isFlagSet(JavaItem.Flags.SHOW_DEFINING_CLASS) ? JavaText.Flag.DEFINING_CLASS : null,
                                item.isFlagSet(JavaItem.Flags.PREFIX_CLASS_NAME) ? JavaText.Flag.PREFIX_CLASS : null,
                                options.getItalicLocalVariables() ? JavaText.Flag.ITALIC_LOCALS : null,
                                item.isFlagSet(JavaItem.Flags.DIAMOND) ? JavaText.Flag.DIAMOND : null,
                                // constructors
                                item.isFlagSet(JavaItem.Flags.THIS_CONSTRUCTOR) ? JavaText.Flag.THIS_CONSTRUCTOR : null,
                                item.isFlagSet(JavaItem.Flags.SUPER_CONSTRUCTOR) ? JavaText.Flag.SUPER_CONSTRUCTOR : null,
                                item.isFlagSet(JavaItem.Flags.SUPER) ? JavaText.Flag.SUPER : null,
                                JavaText.Flag.ARRAY_ELLIPSES
                            );

                            newItem = new WrappedItem(m);
                            newItem.setDisplayName(m.getName() + "()[]");
                            newItem.setDisplayName(displayCellName);
                            newItem.setDisplayType(baseType.getName());
                            newItem.setFlag(JavaItem.Flags.ARRAY, true);
                            items.add(newItem);
                        }
                    }
                    else if (CommonUtilities.getParameterTypes(m).length == 0) {
                        // method <no parameters>
                        // method returning a reference<X>
                        JavaType typeParam = ModelUtils.isReference(type);
                        if (typeParam != null && assignmentType.isAssignableFrom(typeParam)) {
                            AttributedStringBuilder asb = new AttributedStringBuilder(item.getDisplayCellName());
                            asb.append(".get()");
                            String getName = m.getName() + "().get()";

                            newItem = new WrappedItem(m);
                            newItem.setDisplayName(getName);
                            newItem.setDisplayName(asb.toAttributedString());
                            newItem.setDisplayType(typeParam.getName());
                            newItem.setDisplayType(JavaText.dereferenceText(type.getName(), typeParam.getName()));
                            newItem.setPostfix(".get()");
                            items.add(newItem);
                        }

                        // Still no luck?  Maybe that's a collection or a map??
                        String paramName = "index";
                        JavaType collContent = ModelUtils.isList(type);
                        if (collContent == null) {
                            collContent = ModelUtils.isMap(type);
                            paramName = "key";
                        }
                        // As for variables, the element or value type decides; the postfix here is
                        // ".get()" after the method's own call.
                        if (collContent != null && assignmentType.isAssignableFrom(collContent)) {
                            AttributedStringBuilder asb = new AttributedStringBuilder(item.getDisplayCellName());
                            asb.append(".get(...)");

                            newItem = new WrappedItem(m);
                            newItem.setDisplayName(m.getName() + "().get(...)");
                            newItem.setDisplayName(asb.toAttributedString());
                            newItem.setDisplayType(collContent.getName());
                            newItem.setDisplayType(JavaText.dereferenceText(type.getName(), collContent.getName()));
                            newItem.setForcedParameters(Collections.singletonList(paramName));
                            newItem.setFlag(JavaItem.Flags.RETRIGGER, true);
                            newItem.setPostfix(".get()");
                            items.add(newItem);
                        }
                    }
                }
            }
            // Applies only to the last item created for this element; group 50 puts it among the
            // main matches, and the icon is taken from the element it derives from.
            if (newItem != null) {
                newItem.setGroup(50);
                newItem.setFlag(JavaItem.Flags.TERMINATE, addTerminator);
                newItem.setIcon(JavaIcons.getIcon(item.getUnderlyingItem(), options.getShowAccessIcons()));
            }
        }
    }

    // Filter for the type expected where a cast is being typed, e.g. a = (<ctrlspace>)

    private static PotentialFilter lookForCastType(final List<JavaItem> items, final JavaEditorCompletionContext javaInsightContext, SourceElement el, int offset) {
        // Handles a cursor on the type part of a cast, or inside empty parentheses that may become
        // one, as in "Foo f = (|". Once such a position is found, the climb continues to the
        // innermost declaration, assignment or return to learn the target type, and the filter
        // then accepts only that exact type. It is anchored at the cursor offset itself.
        SourceElement sel = el;
        boolean possibleCast = false;

        // look for a cast expression
        for (; sel != null; sel = sel.getParent()) {
            if (sel.getSymbolKind() == JavaConstants.SRC_TYPECAST_EXPRESSION) {
                SourceTypecastExpression castExp = (SourceTypecastExpression) sel;
                SourceExpression cast = castExp.getFirstOperand();
                // The cursor must lie within the cast's type operand; otherwise the cast is not
                // the thing being typed.
                if (offset < cast.getStartOffset() || offset > cast.getEndOffset()) {
                    return null;
                }
                possibleCast = true;
                break;
            }

            // A childless parenthesised expression directly under a cast is passed over, and the climb
            // continues up to the cast.
            if ((sel.getSymbolKind() == JavaConstants.SRC_WRAPPER_EXPRESSION) && sel.getChildren().isEmpty()) {
                if (sel.getParent() instanceof SourceTypecastExpression) {
                    continue;
                }

                // Empty parentheses count only when the cursor is strictly between them.
                if (offset <= sel.getStartOffset() || offset >= sel.getEndOffset()) {
                    return null; // all done
                }

                possibleCast = true;
                break;
            }

        }
        if (!possibleCast) {
            return null;
        }
        JavaType assignmentType;
        // The label on the if lets each case leave both the switch and the climb at once; if no
        // case matches on the way up, assignmentType stays null.
        findAssignment:
        if (sel != null) {
            assignmentType = null;
            for (; sel != null; sel = sel.getParent()) {

                // The innermost declaration, assignment or return gives the type and ends the
                // climb.
                switch (sel.getSymbolKind()) {
                    case JavaConstants.SRC_LOCAL_VARIABLE_DECLARATION:
                    case JavaConstants.SRC_FIELD_DECLARATION:
                        SourceVariableDeclaration decl = (SourceVariableDeclaration) sel;
                        assignmentType = decl.getSourceType().getResolvedType();
                        // declaration <type> a = <ctrlspace>;
                        break findAssignment;
                    case JavaConstants.SRC_ASSIGNMENT_EXPRESSION:
                        SourceAssignmentExpression assignExpr = (SourceAssignmentExpression) sel;
                        assignmentType = assignExpr.getResolvedType();
                        // Assignment statement - a = <ctrlspace>;
                        break findAssignment;
                    // For a return, the enclosing method's return type is the target, except that
                    // void gives no target.
                    case JavaConstants.SRC_RETURN_STATEMENT:
                        for (; sel != null; sel = sel.getParent()) {
                            if (sel instanceof SourceMethod) {
                                SourceMethod method = (SourceMethod) sel;
                                assignmentType = method.getReturnType();
                                if (assignmentType.equals(PrimitiveType.getVoidType())) {
                                    assignmentType = null;
                                }
                                break;
                            }
                        }
                        break findAssignment;
                }
            }
        }
        else {
            return null;
        }
        if (assignmentType != null) {
            final JavaType finalAssignmentType = assignmentType;
            return new PotentialFilter(
                element -> finalAssignmentType.equals(element),
                offset,
                null);
        }
        return null;
    }

    // ( mfoo ) <ctrlspace> - get a filter for casts
    private static PotentialFilter lookForCastVariable(final List<JavaItem> items, SourceElement se, final int offset) {
        // leave possible cast with no name going forward
        if (se == null) {
            return null;
        }
        if (se.getSymbolKind() == JavaConstants.SRC_NAME
            || (se.getSymbolKind() == JavaConstants.SRC_WRAPPER_EXPRESSION && se.getChildren().isEmpty() && se.getParent() != null && se.getParent() instanceof SourceTypecastExpression)
            || ((se instanceof SourceListExpression) && offset > se.getEndOffset())) {    // ( Expression ) ...   or ( ident )
            // either ( x )<ctrlspace> or ( <ctrlspace> or (a.b)<ctrlspace>
            se = se.getParent();
            if (se != null && se instanceof SourceTypeReference) {
                se = se.getParent();
            }
            JavaType castType = null;
            int castOffset = -1;
            if (se != null && (se instanceof SourceExpression)) {   // a Expression
                // "(Foo) |" may parse as a parenthesised name rather than a cast, so a simple name
                // inside parentheses the cursor has passed is taken as the cast type.
                if (se instanceof SourceSimpleNameExpression) {
                    SourceSimpleNameExpression nameExpr = (SourceSimpleNameExpression) se;
                    se = se.getParent();    // go one more step up - it needs to be a cast
                    if (se != null && (se.getSymbolKind() == JavaConstants.SRC_WRAPPER_EXPRESSION) && offset >= se.getEndOffset()) {
                        castType = nameExpr.getResolvedType();
                        castOffset = nameExpr.getEndOffset();
                    }
                }
                if (castType == null) {
                    // Otherwise the climb passes through expressions only, stopping at the first
                    // typecast; its type is used only when the cursor is past the type operand.
                    for (; se != null; se = se.getParent()) {
                        if (se instanceof SourceTypecastExpression) {
                            SourceTypecastExpression castExpr = (SourceTypecastExpression) se;
                            SourceElement typeExpr = castExpr.getFirstOperand();
                            if (typeExpr != null && offset > typeExpr.getEndOffset()) {
                                castType = castExpr.getResolvedType();
                                castOffset = castExpr.getEndOffset();
                            }
                            break;
                        }
                        if (!(se instanceof SourceExpression)) {
                            break;
                        }
                    }
                }
            }

            // convert into a suitable filter
            if (castType != null) {
                JavaFilter filter;
                // A primitive cast prefers non-void elements other than Object.clone whose type
                // fits the primitive directly or through unboxing.
                if (castType.isPrimitive()) {
                    JavaFilter elemFilter = new ElementFilter(EnumSet.of(
                        ElementFilter.Requires.NOT_VOID,
                        ElementFilter.Requires.NOT_OBJECT_CLONE)
                    );
                    JavaFilter assignFilter = new AssignableFilter(
                        castType,
                        EnumSet.of(AssignableFilter.Require.REVERSE, AssignableFilter.Require.INSTANCE,
                            AssignableFilter.Require.PRIMITIVES_OR_UNBOX));
                    filter = new AndFilter(elemFilter, assignFilter);
                    return new PotentialFilter(filter, castOffset, null);
                }

                // For a reference cast, the OR of filters over the cast type's interfaces is
                // joined with a superclass relation, and TypeFilter's IS_NOT_TYPE removes type
                // names, since a value follows a cast. The action drops all primitive-typed items.
                JavaFilter interfaceFilter = null;
                for (JavaType interfaceType : castType.getInterfaces()) {
                    JavaFilter typeFilter = new AssignableFilter(
                        interfaceType,
                        EnumSet.of(AssignableFilter.Require.REVERSE, AssignableFilter.Require.INSTANCE,
                            AssignableFilter.Require.IS_INTERFACE)
                    );
                    if (interfaceFilter == null) {
                        interfaceFilter = typeFilter;
                    }
                    else {
                        interfaceFilter = new OrFilter(interfaceFilter, typeFilter);
                    }
                }

                JavaFilter superClassFilter = new ElementFilter(castType,
                    EnumSet.of(
                        ElementFilter.Requires.SUPERCLASS,
                        ElementFilter.Requires.NOT_OBJECT_CLONE)
                );

                JavaFilter typeFilter = (interfaceFilter == null)
                    ? superClassFilter
                    : new OrFilter(superClassFilter, interfaceFilter);

                filter = new AndFilter(
                    typeFilter,
                    new TypeFilter(EnumSet.of(TypeFilter.Require.IS_NOT_TYPE))
                );

                return new PotentialFilter(filter, castOffset, () -> prunePrimitives(items, true));
            }
        }

        return null;
    }

    /**
     * processes a<ctrlspace> b
     */
    private static PotentialFilter lookForWrapper(final List<JavaItem> items, final JavaEditorCompletionContext javaInsightContext, SourceElement el, final int offset) {
        // Handles a cursor inside parentheses: an if or while condition expects a boolean, a
        // switch selector expects int, String on JDK 7 or later, or a non-constant Enum instance,
        // and any other parenthesised expression is analysed as if the cursor sat just after its
        // opening parenthesis. An infix ancestor ends the search, leaving it to other detectors.
        for (SourceElement sel = el; sel != null; sel = sel.getParent()) {
            if (sel.getSymbolKind() == JavaConstants.SRC_INFIX_EXPRESSION) {
                return null; // infix expressions are dealt elsewhere
            }

            // something like  prim-type <ctrlspace> expression;
            if (sel.getSymbolKind() == JavaConstants.SRC_WRAPPER_EXPRESSION) {
                // The cursor must still be inside the parentheses.
                if (offset >= sel.getEndOffset()) {
                    return null;// for now so processes items<ctrlspace> only
                }

                SourceElement parent = sel.getParent();

                if (parent != null) {
                    // An if or while parent expects a boolean. Only void-typed items and the
                    // primitive types themselves are pruned.
                    if (parent.getSymbolKind() == JavaConstants.SRC_IF_STATEMENT || parent.getSymbolKind() == JavaConstants.SRC_WHILE_STATEMENT) {
                        // process condition has to be boolean
                        JavaClass booleanType = javaInsightContext.getJavaProvider().getClass("boolean");
                        JavaFilter filter = new AssignableFilter(
                            booleanType,
                            EnumSet.of(AssignableFilter.Require.INSTANCE)
                        );
                        return new PotentialFilter(filter, sel.getStartOffset(),
                            () -> prunePrimitives(items, false));
                    }

                    // A switch parent accepts int, String on JDK 7 and later, and Enum instances
                    // other than enum constants.
                    if (parent.getSymbolKind() == JavaConstants.SRC_SWITCH_STATEMENT) {
                        // checks for if is an int or enum constant.
                        JavaClass intType = javaInsightContext.getJavaProvider().getClass("int");
                        JavaClass enumType = javaInsightContext.getJavaProvider().getClass("java.lang.Enum");
                        List<JavaFilter> switchFilter = new ArrayList<>(3);

                        // if jdk7 or above then also allow strings.
                        if (ModelUtils.isJDK7orAbove(javaInsightContext.getProject())) {
                            JavaClass stringType = javaInsightContext.getJavaProvider().getClass("java.lang.String");
                            switchFilter.add(new AssignableFilter(
                                stringType,
                                EnumSet.of(AssignableFilter.Require.INSTANCE)
                            ));
                        }
                        switchFilter.add(new AssignableFilter(
                            intType,
                            EnumSet.of(AssignableFilter.Require.INSTANCE)
                        ));
                        switchFilter.add(new AndFilter(
                            new AssignableFilter(
                                enumType,
                                EnumSet.of(AssignableFilter.Require.INSTANCE)
                            ),
                            new NotFilter(
                                new ElementFilter(enumType, EnumSet.of(ElementFilter.Requires.ENUM_CONSTANT)))
                        ));

                        JavaFilter filter = new OrFilter(
                            switchFilter.toArray(new JavaFilter[switchFilter.size()])
                        );
                        return new PotentialFilter(filter, sel.getStartOffset(), null);
                    }
                }

                // pull up to before the ()<ctrlspace> and run as a statement
                int off = sel.getStartOffset() + 1;
                // When the cursor already sits right after '(' the re-run would repeat this call
                // with the same offset; the nested call reaches this check with off equal to its
                // offset, which ends the recursion.
                if (off == offset) {
                    return null; // all done;
                }
                PotentialFilter potFilter = getFilter(items, javaInsightContext, off);

                if (potFilter == null) {
                    return null;
                }
                // Only the filter is kept; the inner action is discarded, so no name ranking or
                // pruning follows from this route.
                return new PotentialFilter(potFilter.filter, sel.getStartOffset(), null);
            }
        }
        return null;
    }

    private static PotentialFilter lookForAnnotationSym(SourceElement el) {
        // && binds tighter than ||. Either el is an annotation, or it is a name whose
        // parent is a type reference and whose grandparent is an annotation.
        if ((el.getSymbolKind() == JavaConstants.SRC_ANNOTATION) || ((el.getSymbolKind() == JavaConstants.SRC_NAME) && (el.getParent() != null && el.getParent().getSymbolKind() == JavaConstants.SRC_TYPE_REFERENCE))
            && (el.getParent().getParent() != null && el.getParent().getParent().getSymbolKind() == JavaConstants.SRC_ANNOTATION)) {
            // Anchored at the element's start with AnnotationSymFilter.
            JavaFilter filter = new AnnotationSymFilter();
            return new PotentialFilter(filter, el.getStartOffset(), null);
        }
        return null;
    }

    private static PotentialFilter lookForAnnotationElementName(SourceElement el, int curOffset) {
        while (el != null && curOffset >= el.getEndOffset()) {
            el = el.getParent();
        }

        if (el == null) {
            return null;
        }
        if (el.getSymbolKind() == JavaConstants.SRC_LIST_EXPRESSION && (el.getParent() != null && el.getParent().getSymbolKind() == JavaConstants.SRC_ANNOTATION)) {
            JavaFilter filter = (final JavaElement element) -> element instanceof QuickComponent;
            return new PotentialFilter(filter, el.getStartOffset(), null);
        }
        return null;
    }

    /**
     * Appends two keyword items in group 50 with the true and false weights added, so true sorts
     * just ahead of false.
     */
    private static void addTrueFalse(List<JavaItem> items) {

        WrappedItem item = new WrappedItem("true", "", "true");
        item.setGroup(50);
        item.setFlag(JavaItem.Flags.KEYWORD, true);
        item.setWeight(item.getWeight() + WEIGHT_TRUE);
        items.add(item);

        item = new WrappedItem("false", "", "false");
        item.setGroup(50);
        item.setFlag(JavaItem.Flags.KEYWORD, true);
        item.setWeight(item.getWeight() + WEIGHT_FALSE);
        items.add(item);
    }

    /**
     * One detector's proposal: the filter to apply, the offset used to rank it against other
     * proposals, and the deferred action that runs only if it wins. filter may be null, in which
     * case the action still runs but nothing is promoted.
     */
    private static class PotentialFilter {

        private final JavaFilter filter;
        private final int offset;
        private final Runnable runAction;

        private PotentialFilter(JavaFilter filter, int offset, Runnable runAction) {
            this.filter = filter;
            this.offset = offset;
            this.runAction = runAction;
        }

        /**
         * The filter with the greater offset wins; if the offsets are the same the first filter wins.
         */
        private static PotentialFilter bestFilter(PotentialFilter first, PotentialFilter second) {
            if (first == null) {
                return second;
            }

            if (second == null) {
                return first;
            }

            // Example: an argument candidate at 126 beats an assignment candidate at 104; of two
            // at 104, the one passed first, from the detector called earlier in getFilter, is
            // kept.
            if (first.offset >= second.offset) {
                return first;
            }

            return second;
        }

        /**
         * Null-safe: detectors that only filter pass no action.
         */
        private void runAction() {
            if (runAction != null) {
                runAction.run();
            }
        }
    }
}
