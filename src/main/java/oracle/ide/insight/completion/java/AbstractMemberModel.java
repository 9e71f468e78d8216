/*
 * Builds Java code-completion lists of members that follow a navigation prefix, and inserts the
 * item the user picks into the editor buffer. fillInitialDataImpl and updateDataImpl copy the text
 * of the symbol found before the caret into primaryPrefix and pass it to the subclass's
 * fillDataList. complete later reads primaryPrefix to decide what to import, so one of the fill
 * methods has to run before it. complete builds a trailer such as ".", "()", "();", "[]" or ";"
 * and chooses parameter names. Then, under the buffer's write lock, it replaces the typed text and
 * may add an import.
 */
package oracle.ide.insight.completion.java;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import javax.swing.text.BadLocationException;

import oracle.ide.insight.InsightModel;
import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.common.CommonUtilities;
import oracle.javatools.parser.java.v2.common.PrimitiveType;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceToken;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.SourceVariableDeclaration;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.jdevimpl.java.util.ExpressionFinder;
import oracle.jdevimpl.java.util.FoundSymbol;

/**
 * Subclasses supply the candidate items through fillDataList and can set forceUpdateData so that
 * the next update rebuilds the list even when the prefix is unchanged.
 */
public abstract class AbstractMemberModel extends AutoImportModel {

    /** Flag to force an update of the data list */
    protected boolean forceUpdateData = false;

    /** The primary prefix of the navigation chain */
    private String primaryPrefix;

    /**
     * Mask used to find a primary prefix.
     */
    @Override
    final int getPrimaryPrefixFilter() {
        // Both fill methods pass this mask to determinePrimaryPrefix, and the method is final, so
        // every subclass locates the prefix the same way.
        return 0;
    }

    AbstractMemberModel(JavaEditorCompletionContext javaInsightContext) {
        super(javaInsightContext);
    }

    /**
     * Default implementation - does nothing.
     */
    protected void insertAdditionalText(JavaItem item) {
    }

    @Override
    public InsightModel.Result complete(JavaItem item) {

        // Keyword items go to the superclass, except this(...) and super(...) constructor calls,
        // which need the parenthesis and parameter handling below.
        if (item.isFlagSet(JavaItem.Flags.KEYWORD) 
          && !item.isFlagSet(JavaItem.Flags.THIS_CONSTRUCTOR)
          && !item.isFlagSet(JavaItem.Flags.SUPER_CONSTRUCTOR))
            return super.complete(item);

        String trailer = "";
        // The item's RETRIGGER flag sets the default result, which the package and method branches
        // below may raise to RETRIGGER.
        InsightModel.Result result = item.isFlagSet(JavaItem.Flags.RETRIGGER) ? InsightModel.Result.RETRIGGER
                : InsightModel.Result.DONE;

        // When an item is inserted, there may be additional actions
        // to take, other than changing the actual text in the
        // buffer. Answer these questions.
        List<String> parameters = Collections.emptyList();
        int itemType = item.getItemType();

        if (!item.isFlagSet(JavaItem.Flags.INSERT_EXACT_NAME)) {

            // For a package, "." is appended and completion is retriggered, so choosing "util"
            // inserts "util." and offers that package's contents next.
            if (itemType == JavaConstants.ELEM_PACKAGE) {
                trailer = ".";
                result = InsightModel.Result.RETRIGGER;

            } else if (itemType == JavaConstants.ELEM_METHOD) {
                JavaMethod javaMethod = (JavaMethod) item.getUnderlyingItem();
                trailer = getMethodTrailer(javaMethod);
                parameters = ModelUtils.getParameterNames(javaMethod);
                // A method with parameters retriggers, so the insight session carries on after the
                // parentheses are inserted; a no-argument method finishes with DONE unless the
                // item asked for a retrigger.
                if (!parameters.isEmpty()) {
                    result = InsightModel.Result.RETRIGGER;
                }
            }
        }

        TextBuffer textBuffer = getInsightContext().getTextBuffer();
        int insightOffset = getInsightContext().getOffset();

        boolean moveAfterParen = false;

        String postfix = item.getPostfix();
        if (postfix != null) {
            trailer = trailer + postfix;
        }

        // Forced parameters replace the method's own parameter names, and they apply even to items
        // that are not methods.
        List<String> forcedParams = item.getForcedParameters();
        if (forcedParams != null) {
            parameters = forcedParams;
        }

        // The trailer pieces are joined in a fixed order: base trailer, postfix, "[]", then ";". A
        // class item with ARRAY and TERMINATE and no postfix gets "[];".
        if (item.isFlagSet(JavaItem.Flags.ARRAY)) {
            trailer = trailer + "[]";
        }

        if (item.isFlagSet(JavaItem.Flags.TERMINATE)) {
            trailer = trailer + ";";
        }

        // Only class items with a result filter check whether the caret sits inside a
        // parenthesized expression, which makes the caret move past the closing parenthesis.
        if (!item.isFlagSet(JavaItem.Flags.INSERT_EXACT_NAME)
            && itemType == JavaConstants.ELEM_CLASS
            && getResultFilter() != null) {

            SourceElement scope = getCallerContext().getSourceScope();
            SourceFile sf = scope.getOwningSourceFile();
            if (sf != null) {

                // Walk up from the element before the caret to decide where the caret ends up
                EnumSet<SourceFile.ElementAtMask> mask = EnumSet.of(SourceFile.ElementAtMask.BEFORE);
                SourceElement cel = sf.getElementAt(insightOffset, mask);
                // The walk climbs parents until it reaches a class element or a wrapper
                // expression; the break inside the switch leaves only the switch, so the
                // assignment to null after it is what ends the loop.
                while (cel != null) {
                    switch (cel.getSymbolKind()) {
                    case JavaConstants.SRC_CLASS:
                        break;
                    case JavaConstants.SRC_WRAPPER_EXPRESSION:
                        moveAfterParen = true;
                        break;
                    default:
                        cel = cel.getParent();
                        continue;
                    }
                    cel = null;
                }
            }
        }

        String importString = null;
        // The import candidate is worked out before the edit, from the current prefix plus the
        // item name; packages and exact-name items never get one.
        if (!item.isFlagSet(JavaItem.Flags.INSERT_EXACT_NAME) && itemType != JavaConstants.ELEM_PACKAGE) {
            importString = determinePossibleImportString(item.getName());
        }

        // The write lock covers the text edit, the import and insertAdditionalText, and the outer
        // finally releases it even if one of them throws.
        textBuffer.writeLock();
        try {
            try {
                // beginEdit is always paired with endEdit in the finally below, so the edit is
                // closed even when an offset is bad.
                getInsightContext().beginEdit(getEditDescriptor());

                int startOffset = getInsertionStartOffset(textBuffer, insightOffset);

                int endOffset = getInsertionEndOffset(item, textBuffer, insightOffset);

                // The text between the start and end offsets is replaced with the item, its
                // parameters and the trailer.
                ModelUtils.completeMethod(
                    getInsightContext(), startOffset, endOffset, item, parameters, trailer,
                    moveAfterParen);

            } catch (BadLocationException e) {
                // A bad offset is only logged; the import step still runs and the chosen result is
                // still returned.
                System.err.println("Exception occurred in completion: " + e);
                e.printStackTrace();
            } finally {
                getInsightContext().endEdit();
            }

            if (!item.isFlagSet(JavaItem.Flags.INSERT_EXACT_NAME) && itemType != JavaConstants.ELEM_PACKAGE) {
                if (importString != null) {
                    autoImport(importString);

                } else if (itemType == JavaConstants.ELEM_CLASS && primaryPrefix.length() == 0) {
                    JavaType javaType = (JavaType) item.getUnderlyingItem();
                    if (!javaType.isMemberClass()) {
                        addImport(javaType.getQualifiedName());
                    }
                }
            }

            // This hook runs after the import and while the lock is still held; by default it does
            // nothing.
            insertAdditionalText(item);

        } finally {
            textBuffer.writeUnlock();
        }

        return result;
    }

    /**
     * Climbs from the caller scope and stops at a block, list expression or wrapper expression.
     * The first variable or field declaration, or assignment, found on the way gives the left-hand
     * type. If the caret is past all of that element's tokens and the method's return type can be
     * assigned to that type, the call gets a terminating semicolon. For example, String s = | with
     * a method returning String yields "();".
     */
    private String getMethodTrailer(JavaMethod javaMethod) {
        String trailer;
        boolean addTerminator = false;
        SourceElement elem = getInsightContext().getCallerContext().getSourceScope();
        while (elem != null) {

            if (elem.getSymbolKind() == JavaConstants.SRC_BLOCK
                || elem.getSymbolKind() == JavaConstants.SRC_LIST_EXPRESSION
                || elem.getSymbolKind() == JavaConstants.SRC_WRAPPER_EXPRESSION) {
                break;
            }

            JavaType lhsType = null;

            if (elem.getSymbolKind() == JavaConstants.SRC_LOCAL_VARIABLE_DECLARATION
                || elem.getSymbolKind() == JavaConstants.SRC_FIELD_DECLARATION) {
                SourceVariableDeclaration decl = (SourceVariableDeclaration) elem;
                SourceTypeReference typeRef = decl.getSourceType();
                if (typeRef != null) {
                    lhsType = typeRef.getResolvedType();
                }
            }

            if (elem.getSymbolKind() == JavaConstants.SRC_ASSIGNMENT_EXPRESSION) {
                SourceAssignmentExpression assign = (SourceAssignmentExpression) elem;
                lhsType = assign.getResolvedType();
            }

            if (lhsType != null) {
                int offset = getInsightContext().getOffset();
                boolean moreTokens = false;
                // A token starting after the caret means the statement continues beyond the
                // completion, so no semicolon is added.
                for (SourceToken token : elem.getTokens()) {
                    if (token.getTokenStart() > offset) {
                        moreTokens = true;
                        break;
                    }
                }

                if (!moreTokens) {
                    JavaType rhsType = javaMethod.getReturnType();
                    if (rhsType != null) {
                        // An Object left-hand side accepts only a method that returns Object,
                        // because almost any return type would otherwise count as assignable.
                        if (!lhsType.getQualifiedName().equals("java.lang.Object")
                            || lhsType.getQualifiedName().equals("java.lang.Object")
                            && rhsType.getQualifiedName().equals("java.lang.Object")) {
                            if (lhsType.isAssignableFrom(rhsType)) {
                                addTerminator = true;
                            }
                        }
                    }
                }
                // Only the nearest declaration or assignment is considered, whether or not it led
                // to a terminator.
                break;
            }
            elem = elem.getParent();
        }

        // No return type for constructor invocation
        JavaType returnType = javaMethod.getReturnType();
        // A void method, a constructor (null return type), or a call that matched its assignment
        // target becomes a full statement "();"; any other call gets "()" so it can be used
        // further.
        if (returnType != null && !returnType.equals(PrimitiveType.getVoidType())
            && !addTerminator) {
            trailer = "()";
        } else {
            trailer = "();";
        }
        return trailer;
    }

    /**
     * Parses the text as an expression in the caller's context and returns what it resolves to, or
     * null when the factory cannot build an expression.
     */
    private JavaHasType resolveExpression(String text) {

        // Create a SourceExpression from the string
        SourceElement scope = getCallerContext().getSourceScope();
        SourceFile sf = scope.getOwningSourceFile();
        if (sf == null) {
            CommonUtilities.panic("No SourceFile instance");
        }

        SourceFactory factory = sf.getFactory();
        SourceExpression e = factory.createExpression(text);
        if (e == null) {
            return null;
        }

        // Resolve the expression to a type or symbol
        e.setContext(getCallerContext());
        return e.getResolvedObject();
    }

    private String determinePossibleImportString(String completionName) {

        // Gets the expression to the left of the end of the completion
        // expression
        String primary = primaryPrefix + completionName;
        int primaryLength = primary.length();
        int currentOffset;
        // Keeps only the leading run of dots and identifier characters, so "a.b(x" is cut to
        // "a.b".
        for (currentOffset = 0; currentOffset < primaryLength; currentOffset++) {
            char c = primary.charAt(currentOffset);
            if (c == '.' || Character.isJavaIdentifierPart(c)) {
                continue;
            } else {
                break;
            }
        }

        String namedPrefix = primary.substring(0, currentOffset);

        // Is it a possible namespace based expression
        int firstDot = namedPrefix.indexOf('.');
        // Without a dot there is no qualified name to import.
        if (firstDot == -1) {
            return null;
        }

        // Is the expression before the first dot potentially a name for a type
        // present on a source path or available on the classpath.
        String firstName = namedPrefix.substring(0, firstDot);
        // If the first segment already resolves, for example as a local variable or a visible
        // type, the expression is not a package path and nothing is imported.
        JavaHasType result = resolveExpression(firstName);
        if (result != null) {
            return null;
        }

        String source = namedPrefix;
        int length = source.length();

        String found = null;
        int nextDot = source.indexOf('.', firstDot + 1);
        // Tries ever longer dotted prefixes ("a.b", then "a.b.C") as type names and remembers the
        // longest one that resolves. If a prefix resolves as an expression but not as a type, the
        // search stops and returns the last type found, which may be null.
        for (;;) {

            if (nextDot == -1) {
                nextDot = length;
            }

            // Does the string from the begining of the expression to the first
            // dot, represent a subpackage of a package name
            String target = source.substring(0, nextDot);
            JavaType jc = getCallerContext().resolveTypeName(target);
            if (jc != null) {
                found = target;
            } else {
                // Does the string from the begining of the expression to the
                // first dot, represent a possible expression. This is to make
                // sure of not reporting the java3.lang case when actually
                // trying to resolve java3. The fully qualified java.lang still
                // won't resolve.
                result = resolveExpression(target);
                if (result != null) {
                    return found;
                }
            }

            if (nextDot == length) {
                return found;
            }

            nextDot = source.indexOf('.', nextDot + 1);
        }
    }

    @Override
    protected final List<JavaItem> fillInitialDataImpl() {

        ReadTextBuffer textBuffer = getInsightContext().getTextBuffer();
        int insightOffset = getInsightContext().getOffset();
        ExpressionFinder finder = getInsightContext().getFinder();

        FoundSymbol foundSymbol = finder.determinePrimaryPrefix(insightOffset,
            getPrimaryPrefixFilter());

        // Reset to empty when no symbol precedes the caret, so fillDataList and complete always
        // see a non-null prefix after this runs.
        primaryPrefix = "";

        if (foundSymbol != null) {
            int start = foundSymbol.startOffset;
            int end = foundSymbol.endOffset;

            primaryPrefix = textBuffer.getString(start, end - start);
        }

        return fillDataList(primaryPrefix);
    }

    @Override
    protected final List<JavaItem> updateDataImpl() {

        ReadTextBuffer textBuffer = getInsightContext().getTextBuffer();
        int insightOffset = getInsightContext().getOffset();
        ExpressionFinder finder = getInsightContext().getFinder();

        FoundSymbol foundSymbol = finder.determinePrimaryPrefix(insightOffset,
            getPrimaryPrefixFilter());

        String newPrefix = "";
        if (foundSymbol != null) {
            int start = foundSymbol.startOffset;
            int end = foundSymbol.endOffset;
            newPrefix = textBuffer.getString(start, end - start);
        }

        // A changed prefix, for example after typing another dotted segment, invalidates the
        // current list and forces a rebuild.
        if (!primaryPrefix.equals(newPrefix)) {
            primaryPrefix = newPrefix;
            forceUpdateData = true;
        }

        List<JavaItem> items = getDataList();
        // The list is rebuilt when the prefix changed or a subclass set the flag; the flag is then
        // cleared so that later updates reuse the list.
        if (forceUpdateData == true) {
            // clean previous items
            clearData();
            items = fillDataList(primaryPrefix);
            forceUpdateData = false;
        }

        return items;
    }

    /**
     * Receives the prefix text found before the caret, which is empty when none was found, and
     * returns the items to offer.
     */
    protected abstract List<JavaItem> fillDataList(String prefix);
}
