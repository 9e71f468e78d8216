/*
 * Builds the completion list offered inside a catch clause: exception types or packages for the
 * parameter type, and suggested names for the catch parameter. The constructor locates the
 * enclosing catch clause from the caret offset. The fill and update methods then decide from caret
 * position and Java level which kinds of items apply. Thrown exceptions gathered from the try
 * statement are merged with filtered lookup results. Filters built from the other catch clauses of
 * the same try drop types already handled earlier or that would shadow a later clause. Items for
 * thrown exceptions and for their shared ancestors are placed in their own groups.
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

import oracle.ide.insight.java.InsightBundle;
import oracle.javatools.editor.EditDescriptor;
import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceCatchParameter;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceLexicalComment;
import oracle.javatools.parser.java.v2.model.SourceLocalVariableDeclaration;
import oracle.javatools.parser.java.v2.model.SourceName;
import oracle.javatools.parser.java.v2.model.SourceTryResourcesElement;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.SourceVariable;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceInvokeExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceMethodCallExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceNewClassExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceSimpleNameExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceCatchClause;
import oracle.javatools.parser.java.v2.model.statement.SourceThrowStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceTryStatement;
import oracle.javatools.parser.java.v2.util.SourceVisitor;
import oracle.javatools.parser.java.v2.util.filter.AndFilter;
import oracle.javatools.parser.java.v2.util.filter.AssignableFilter;
import oracle.javatools.parser.java.v2.util.filter.JavaFilter;
import oracle.javatools.parser.java.v2.util.filter.OrFilter;
import oracle.jdeveloper.java.util.VariableNaming;

/** Java Insight completion model implementation for catch clause's parameter type or name. */
final class ExceptionModel extends AutoImportModel {
    
    /**
     * Prefix captured when data was last filled; updateDataImpl compares the new prefix against it
     * to decide whether to clear, refill or keep the list.
     */
    private String packagePrefix;
    
    private final SourceCatchClause sourceCatchClause;
    
    /**
     * Shared by every instance; its name comes from the resource bundle and labels the undoable
     * edit this model reports through getEditDescriptor.
     */
    private static final EditDescriptor editDescriptor;
    
    /**
     * Exceptions the owning try statement can raise, set by offerExceptionTypesAndPackages and
     * later pruned there by the catch-order filters.
     */
    private Collection<JavaType> thrownExceptions;
    
    /**
     * Filled as a side effect of the lookup filter, so createInsightDataItems can add only the
     * thrown exceptions the lookup did not return itself.
     */
    private Set<JavaType> thrownExceptionsFound;
    
    private Collection<JavaType> commonUncaughtExceptions;
    
    private CaughtExceptions caughtExceptions;
    
    private boolean isJava7OrAbove = false;
    
    final SourceElement deepestBeforeElement;
    
    final int insightOffset;
    
    /**
     * Types from the catch clauses of the same try, split by position relative to this clause; the
     * current clause's types go into all three sets.
     */
    private static final class CaughtExceptions {
        private final Collection<JavaType> precedingAndCurrent = new HashSet<JavaType>();
        private final Collection<JavaType> successiveAndCurrent = new HashSet<JavaType>();
        private final Collection<JavaType> currentOnly = new HashSet<JavaType>();
    }
    
    static {
        String editName = InsightBundle.get("UNDO_CATCH_CLAUSE");
        editDescriptor = new EditDescriptor(editName);
    }
    
    /**
     * Takes the element just before the caret and climbs to its enclosing catch clause; every
     * later step reads that clause, so the caret must sit inside one.
     */
    ExceptionModel(final JavaEditorCompletionContext javaInsightContext) {
        super(javaInsightContext);
        
        this.insightOffset = javaInsightContext.getOffset();
        SourceFile file = javaInsightContext.getSourceFile();
        EnumSet<SourceFile.ElementAtMask> mask = EnumSet.of(SourceFile.ElementAtMask.BEFORE);
        SourceElement e = file.getElementAt(this.insightOffset, mask);
        this.sourceCatchClause = (SourceCatchClause)ModelUtils.findParentElement(e, JavaConstants.SRC_CATCH_CLAUSE);
        this.deepestBeforeElement = ModelUtils.findDeepestBeforeElement(this.sourceCatchClause, this.insightOffset);
        this.isJava7OrAbove = sourceCatchClause.getJdkVersion().isJdk7OrAbove();
    }
    
    @Override
    EditDescriptor getEditDescriptor() {
        return editDescriptor;
    }
    
    @Override
    String identifySelf() {
        return "CatchClause";
    }
    
    @Override
    List<JavaItem> fillInitialDataImpl() {
        this.packagePrefix = findCurrentPrefix();
        return fillDataList();
    }
    
    @Override
    List<JavaItem> updateDataImpl() {
        List<JavaItem> items = getDataList();
        String newPrefix = findCurrentPrefix();
        // Typing further keeps the old prefix as a start, e.g. "java" to "java.i"; deleting back
        // past it fails this test and the data is cleared instead of refilled.
        if (!newPrefix.startsWith(this.packagePrefix)) {
            clearData();
            return items;
        }
        // An unchanged prefix reuses the current list, so only a real extension triggers a new
        // lookup.
        if (!this.packagePrefix.equals(newPrefix)) {
            this.packagePrefix = newPrefix;
            items = fillDataList();
        }
        return items;
    }
    
    private List<JavaItem> fillDataList() {
        // Once the caret is past the end of the parameter name, nothing further is offered and an
        // empty list is returned.
        if (isAfterVariableName() ) {
            return new ArrayList<JavaItem>();
        }
        // Computed before either kind of item is built, since both the type filters and the name
        // suggestion read it.
        this.caughtExceptions = gatherCaughtExceptions();
        int startOffset = getAnalysisStartOffset();
        int endOffset = startOffset;
        // The end offset covers the prefix, e.g. start 100 with prefix "java." gives end 104; an
        // empty or one-character prefix leaves start equal to end, which tells
        // offerExceptionTypesAndPackages not to include packages.
        if (this.packagePrefix.length() > 0) {
            endOffset += this.packagePrefix.length() - 1;
        }
        List<JavaItem> items = new ArrayList<JavaItem>();
        if (offerExceptionTypeOrPackage()) {
            items = offerExceptionTypesAndPackages(startOffset, endOffset);
        }
        
        if(offerParameterName()) {
            String exceptionTypeName = "";
            // The exception type name only guides the name suggestion when the current clause
            // holds exactly one type; with a multi-catch list the empty name is passed instead.
            if(this.caughtExceptions.currentOnly.size()==1) {
                exceptionTypeName = this.caughtExceptions.currentOnly.iterator().next().getName();
            }
            for (final String parameterName : VariableNaming.suggestNames(sourceCatchClause,
                                                                     exceptionTypeName, 
                                                                     VariableNaming.VariableType.PARAMETER,
                                                                     getCurrentPrefix())) {
                WrappedItem item = new WrappedItem(parameterName, "", parameterName);
                item.setGroup(50);
                // Each name is inserted at the front, so the names precede the type items and end
                // up in reverse of the order suggestNames returned them.
                items.add(0, item);
            }
        }
        return items;
    }
    
    @Override
    protected List<JavaItem> createInsightDataItems(final CallerContext.Output output, final JavaPackage packagePrimary, final JavaHasType hasTypePrimary) {
        final ArrayList<JavaElement> list = output.all;
        final List<JavaItem> outList;
        outList = new ArrayList<JavaItem>(list.size());
        
        // Add thrown exceptions that the filter did not already find
        for (final JavaType thrownException : this.thrownExceptions) {
            if (!this.thrownExceptionsFound.contains(thrownException)) {
                // When the user qualified with a package, a missing thrown exception is added only
                // if its raw name starts with that package plus a dot, e.g. "java.io." for
                // java.io.IOException.
                if ((packagePrimary != null)) {
                    final String name = packagePrimary.getName() + '.';
                    if (!thrownException.getRawName().startsWith(name)) {
                        continue;
                    }
                }
                else if (hasTypePrimary instanceof JavaType) {
                    final JavaClass cls = thrownException.getOwningClass();
                    if (!hasTypePrimary.equals(cls)) {
                        continue;
                    }
                }
                // Appends directly to the lookup's own list, so the loop below wraps these
                // additions together with the lookup results.
                list.add(thrownException);
            }
        }
        
        for (final JavaElement javaElement : list) {
            final JavaItem javaItem = new JavaItem(javaElement);
            
            // Thrown exceptions take precedence: an element that is both thrown and a common
            // ancestor gets group 50, not 51.
            if (this.thrownExceptions.contains(javaElement)) {
                javaItem.setGroup(50);
            }
            else if (this.commonUncaughtExceptions.contains(javaElement)) {
                javaItem.setGroup(51);
            }
            
            outList.add(javaItem);
        }
        
        return outList;
    }
    
    private List<JavaItem> offerExceptionTypesAndPackages(final int startOffset, final int endOffset) {
        // Packages are requested only when the prefix spans more than one character, as computed
        // in fillDataList.
        boolean offerPackage = startOffset != endOffset;
        
        final CallerContext.InputOptions options = new CallerContext.InputOptions();
        options.input = 132;
        if (offerPackage) {
            options.input |= CallerContext.Constants.INPUT_PACKAGES;
        }
        
        // Thrown exceptions must exist before the filter below runs, because the anonymous filter
        // reads and records into these collections during the lookup.
        this.thrownExceptions = gatherThrownExceptions();
        this.thrownExceptionsFound = new HashSet<JavaType>();
        // Uses the unpruned thrown set, since the catch-order pruning happens further down.
        this.commonUncaughtExceptions = findCommonUncaughtExceptions(this.caughtExceptions);
        
        final JavaType runtimeException = this.provider.getClassByVMName("java/lang/RuntimeException");
        
        final JavaType exception = this.provider.getClassByVMName("java/lang/Exception");
        // A candidate passes if it is a RuntimeException subtype, exactly java.lang.Exception, or
        // one of the thrown exceptions; the last case is also recorded in thrownExceptionsFound.
        options.filter = new OrFilter(new JavaFilter[] {
            new AssignableFilter(runtimeException),
            new JavaFilter() {
                @Override
                public boolean accepts(final JavaElement element) {
                    if (exception.equals(element)) {
                        return true;
                    }
                    else if (ExceptionModel.this.thrownExceptions.contains(element)) {
                        ExceptionModel.this.thrownExceptionsFound.add((JavaType)element);
                        return true;
                    }
                    return false;
                }
            }
        });
        
        final JavaFilter notNullFilter = new NotNullFilter();
        
        // Rejects a type that some preceding or current clause already covers, e.g.
        // FileNotFoundException after an earlier catch of IOException, since that clause would
        // catch it first.
        final JavaFilter notChildExceptions = new JavaFilter() {
            
            @Override
            public boolean accepts(final JavaElement element) {
                if (!(element instanceof JavaHasType)) {
                    return false;
                }
                final JavaType subject = ((JavaHasType)element).getResolvedType();
                for (final JavaType precedingCaught : ExceptionModel.this.caughtExceptions.precedingAndCurrent) {
                    if (precedingCaught.isAssignableFrom(subject)) {
                        return false;
                    }
                }
                return true;
            }
        };
        
        // Rejects a type that is the same as or a supertype of a later or current clause's type,
        // e.g. IOException before a catch of FileNotFoundException, which would make the later
        // clause unreachable.
        final JavaFilter notParentExceptions = new JavaFilter() {
            
            @Override
            public boolean accepts(final JavaElement element) {
                // Non-type elements such as packages fail here, which is why packages are let back
                // in by the separate OrFilter below.
                if (!(element instanceof JavaType)) {
                    return false;
                }
                final JavaType subject = (JavaType)element;
                for (final JavaType successiveCaught : ExceptionModel.this.caughtExceptions.successiveAndCurrent) {
                    if (subject.isAssignableFrom(successiveCaught)) {
                        return false;
                    }
                }
                return true;
            }
        };
        
        final JavaFilter thrownFilter = new AndFilter(new JavaFilter[] {
            notNullFilter, 
            notChildExceptions, 
            notParentExceptions
        });
        // Pruning uses the same catch-order rules, so thrown exceptions re-added in
        // createInsightDataItems cannot reintroduce types the lookup filter would reject.
        Iterator<JavaType> iter = this.thrownExceptions.iterator();
        while (iter.hasNext()) {
            JavaType thrownException = iter.next();
            if (!thrownFilter.accepts(thrownException)) {
                iter.remove();
            }
        }
        
        // The earlier OrFilter is combined with the catch-order filters, so a candidate must meet
        // both the exception-kind test and the ordering rules.
        options.filter = new AndFilter(new JavaFilter[] {
            options.filter, 
            notNullFilter, 
            notChildExceptions, 
            notParentExceptions
        });
        if (offerPackage) {
            options.filter = new OrFilter(options.filter, new PackageFilter());
        }
        setDefaultInsightOptions(options);
        final List<JavaItem> res = fillDataListHelper(startOffset, endOffset, false, options);
        // When the text since the deepest preceding element has an uncommented space but no
        // uncommented '|', every item is flagged so it is inserted with a pipe separator for a
        // multi-catch alternative.
        if (shouldPrefixPipeSeparator()) {
            for (JavaItem item : res) {
                item.setFlag(JavaItem.Flags.PIPE, true);
            }
        }
        return res;
    }
    
    /**
     * Finds ancestors shared by uncaught thrown exceptions; e.g. thrown FileNotFoundException and
     * EOFException each walk IOException, Exception, Throwable before stopping at Object, so all
     * three reach count 2 and are returned.
     */
    private Collection<JavaType> findCommonUncaughtExceptions(final CaughtExceptions caughtExceptions) {
        final JavaType objectType = this.provider.getClassByVMName("java/lang/Object");
        final Collection<JavaType> res = new ArrayList<JavaType>();
        final Map<JavaType, Integer> parentExceptionCounter = new HashMap<JavaType, Integer>();
        
        // Count every parent exception (below Object) of each possibly thrown exception that is not caught
        for (final JavaType thrownException : this.thrownExceptions) {
            final Collection<JavaType> caughtExceptionsP = caughtExceptions.precedingAndCurrent;
            final Collection<JavaType> caughtExceptionsS = caughtExceptions.successiveAndCurrent;
            // Only exact matches in the caught sets exclude an exception here; a thrown type
            // caught through a supertype still contributes its ancestors.
            if (!caughtExceptionsP.contains(thrownException) && !caughtExceptionsS.contains(thrownException)) {
                // The thrown type itself is not counted, only its superclasses, and Object is
                // excluded so it never qualifies as a common ancestor.
                for (JavaType parentException = thrownException.getSuperclass(); parentException != null
                                                                                && !objectType.equals(parentException);
                     parentException = parentException.getSuperclass()) {
                    final Integer parentExceptionCount = parentExceptionCounter.get(parentException);
                    parentExceptionCounter.put(parentException,
                                               parentExceptionCount == null ? 1 : parentExceptionCount + 1);
                }
            }
        }
        
        // If there are more than 1 then some exceptions has a common parent exception
        for (final Map.Entry<JavaType, Integer> parentExceptionEntry : parentExceptionCounter.entrySet()) {
            if (parentExceptionEntry.getValue() > 1) {
                res.add(parentExceptionEntry.getKey());
            }
        }
        
        return res;
    }
    
    /**
     * Walks the catch clauses in source order; the flag flips at this clause so earlier types land
     * in the preceding set and later ones in the successive set.
     */
    private CaughtExceptions gatherCaughtExceptions() {
        boolean preceding = true;
        boolean currentCatch = false;
        CaughtExceptions res = new CaughtExceptions();
        for (SourceCatchClause catchClause : this.sourceCatchClause.getOwningTry().getCatchClauses()) {
            if (this.sourceCatchClause == catchClause) {
                preceding = false;
                currentCatch = true;
            }
            for (SourceTypeReference typeRef : getCatchClauseException(catchClause)) {
                JavaType caughtType = typeRef.getResolvedType();
                // Types that fail to resolve are skipped, so an unresolved catch type imposes no
                // ordering restriction.
                if (caughtType != null) {
                    if(currentCatch) {
                        res.currentOnly.add(caughtType);
                        res.precedingAndCurrent.add(caughtType);
                        res.successiveAndCurrent.add(caughtType);
                    } else {
                        if (preceding) {
                            res.precedingAndCurrent.add(caughtType);
                        } else {
                            res.successiveAndCurrent.add(caughtType);
                        }
                    }
                }
            }
            // Reset after each clause so only this clause's own types go into currentOnly.
            currentCatch = false;
        }
        return res;
    }
    
    /**
     * Returns the declared types of the clause, several for a multi-catch; a catch variable that
     * is not a SourceCatchParameter yields an empty list.
     */
    private List<SourceTypeReference> getCatchClauseException(final SourceCatchClause catchClause) {
        SourceVariable variableSym = catchClause.getCatchVariable();
        if (variableSym instanceof SourceCatchParameter) {
            return ((SourceCatchParameter)variableSym).getSourceTypes();
        }
        return Collections.emptyList();
    }
    
    private SourceFormalParameterList getParameterList( SourceCatchClause catchClause) {
        SourceVariable catchVariable = catchClause.getCatchVariable();
        // The catch variable's parent is taken as the parameter list; a clause without a catch
        // variable gives null, which both callers check.
        return catchVariable==null?null:(SourceFormalParameterList) catchVariable.getParent();
    }
    
    /**
     * Collects the exceptions of throw statements and of the declared exceptions of called methods
     * and constructors found by visiting the owning try statement.
     */
    private Collection<JavaType> gatherThrownExceptions() {
        final Collection<JavaType> thrownExceptions = new HashSet<JavaType>();
        
        final SourceTryStatement tryStatement = this.sourceCatchClause.getOwningTry();
        tryStatement.visitSelf(new SourceVisitor() {
            
            public void whenEnterThrowStatement(final SourceThrowStatement construct) {
                final SourceExpression expression = construct.getExpression();
                // A throw whose expression is missing or does not resolve adds nothing.
                if (expression != null) {
                    final JavaType exception = expression.getResolvedType();
                    if (exception != null) {
                        thrownExceptions.add(exception);
                    }
                }
            }
            
            public void whenEnterMethodCallExpression(final SourceMethodCallExpression sourceMethodCallExpression) {
                checkSourceInvokeExpression(sourceMethodCallExpression);
            }
            
            public void whenEnterNewClassExpression(final SourceNewClassExpression sourceNewClassExpression) {
                checkSourceInvokeExpression(sourceNewClassExpression);
            }
            
            private void checkSourceInvokeExpression(final SourceInvokeExpression construct) {
                final JavaMethod method = construct.getResolvedMethod();
                if (method != null) {
                    thrownExceptions.addAll(method.getExceptions());
                }
            }
        });
        // At Java 7 and above, resources of try-with-resources add the exceptions declared by
        // their type's close method, since closing happens inside the try.
        if (this.isJava7OrAbove && tryStatement.hasTryResourcesElements()) {
            for (SourceTryResourcesElement element : tryStatement.getTryResourcesElements()) {
                // Resources appear either as declarations, whose declared type is used, or as
                // simple names, whose resolved type is used; other resource kinds add nothing.
                if(element.getSymbolKind()==JavaConstants.SRC_LOCAL_VARIABLE_DECLARATION) {
                    SourceTypeReference typeReference = ((SourceLocalVariableDeclaration)element).getSourceType();
                    if(typeReference!=null) {
                        JavaType javaType = typeReference.getResolvedType();
                        if(javaType!=null) {
                            JavaMethod javaMethod = javaType.getMethod("close", null);
                            if(javaMethod!=null) {
                                thrownExceptions.addAll(javaMethod.getExceptions());
                            }
                        }
                    }
                } else if(element.getSymbolKind()==JavaConstants.SRC_SIMPLE_NAME_EXPRESSION) {
                    JavaType javaType = ((SourceSimpleNameExpression)element).getResolvedType();
                    if(javaType!=null) {
                        JavaMethod javaMethod = javaType.getMethod("close", null);
                        if(javaMethod!=null) {
                            thrownExceptions.addAll(javaMethod.getExceptions());
                        }
                    }
                }
            }
        }
        return thrownExceptions;
    }
    
    /**
     * Parameter names are offered only once at least one type is written, the caret is after the
     * last type, within any existing name, and no uncommented '|' follows the last type, since a
     * pipe means another type is expected.
     */
    private boolean offerParameterName() {
        List<SourceTypeReference> catchClauseExceptions = getCatchClauseException(this.sourceCatchClause);
        if(catchClauseExceptions.isEmpty()) {
            return false;
        }
        SourceName variableNameElement = this.sourceCatchClause.getCatchVariable().getNameElement();
        if (variableNameElement != null
                && (variableNameElement.getStartOffset() > this.insightOffset
                || variableNameElement.getEndOffset() < this.insightOffset)) {
            return false;
        }
        SourceTypeReference lastTypeReference = catchClauseExceptions.get(catchClauseExceptions.size()-1);
        if(lastTypeReference.getEndOffset()>=this.insightOffset) {
            return false;
        }
        SourceFormalParameterList formalParameterList = getParameterList(sourceCatchClause);
        if(formalParameterList!=null) {
            
            // Converts the last type's end to an index into the parameter list text, e.g. list at
            // 200 and type ending at 215 give index 15; findCharIndexes adds 215 back to map hits
            // to file offsets.
            int afterLastExceptionOffset = lastTypeReference.getEndOffset()-formalParameterList.getStartOffset();
            String afterLastExceptionString = formalParameterList.getText().substring(afterLastExceptionOffset);
            if(containsUncommentedCharacter(afterLastExceptionString, '|', lastTypeReference.getEndOffset())) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Returns true at the first occurrence whose element at that file offset is not a lexical
     * comment, so a pipe or space written inside a comment is ignored.
     */
    private boolean containsUncommentedCharacter(final String stringWithPossibleSeekedCharacter, final char charToFind , final int defaultOffset) {
        List<Integer> charIndexes = findCharIndexes(stringWithPossibleSeekedCharacter, charToFind, defaultOffset);
        if(charIndexes.isEmpty()) {
            return false;
        } else {
            SourceFile sourceFile = getInsightContext().getSourceFile();
            EnumSet<SourceFile.ElementAtMask> mask = EnumSet.of(SourceFile.ElementAtMask.ALL, SourceFile.ElementAtMask.BEFORE);
            for (Integer charIndex : charIndexes) {
                SourceElement e = sourceFile.getElementAt(charIndex, mask);
                if(!(e instanceof SourceLexicalComment)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Searches repeatedly from just past the previous hit, returning each index shifted by
     * defaultOffset; null or empty input returns an empty list.
     */
    private List<Integer> findCharIndexes(final String stringWithPossibleChars, final char charToFind, final int defaultOffset) {
        List<Integer> res = new ArrayList<Integer>();
        if(stringWithPossibleChars==null || stringWithPossibleChars.isEmpty()) {
            return res;
        }
        int charIndex = -1;
        do {
            charIndex = stringWithPossibleChars.indexOf(charToFind, charIndex+1);
            if(charIndex!=-1) {
                res.add(defaultOffset+charIndex);
            }
        } while( charIndex != -1 );
        return res;
    }
    
    /**
     * Examines the text from the start of deepestBeforeElement up to the caret, e.g. "IOException
     * " has a space and no pipe, so the next type needs a pipe prefixed.
     */
    private boolean shouldPrefixPipeSeparator(){
        SourceFormalParameterList formalParameterList = getParameterList(sourceCatchClause);
        if(deepestBeforeElement!=null && formalParameterList!=null) {
            int startOffset = deepestBeforeElement.getStartOffset()-formalParameterList.getStartOffset();
            int endOffset = this.insightOffset-formalParameterList.getStartOffset();
            String stringAfterType = formalParameterList.getText().substring(startOffset, endOffset);
            if(!containsUncommentedCharacter(stringAfterType, ' ', deepestBeforeElement.getStartOffset())) {
                return false;
            }
            if(containsUncommentedCharacter(stringAfterType, '|',deepestBeforeElement.getStartOffset() )) {
                return false;
            }
            return true;
        }
        return false;
    }
    
    /**
     * A missing catch variable or name element means the caret cannot be past the name, so this
     * returns false.
     */
    private boolean isAfterVariableName() {
        SourceVariable catchVariable = this.sourceCatchClause.getCatchVariable();
        SourceName nameElement = catchVariable!=null?catchVariable.getNameElement():null;
        return nameElement!=null && nameElement.getEndOffset()<this.insightOffset;
    }
    
    /**
     * Java 7 and above allows multi-catch, so types may always be offered; earlier levels offer
     * them only while no type is written or the caret is still within the single type.
     */
    private boolean offerExceptionTypeOrPackage() {
        if(isJava7OrAbove) {
            return true;
        }
        List<SourceTypeReference> catchClauseExceptions = getCatchClauseException(this.sourceCatchClause);
        if(catchClauseExceptions.isEmpty()) {
            return true;
        } else if(catchClauseExceptions.size()==1 && catchClauseExceptions.get(0).getEndOffset()>=insightOffset) {
            return true;
        }
        return false;
    }
}
