/*
 * Runs code completion after the `new` keyword. It finds where the typed name starts, including
 * the `Outer. new Inner` form, and builds a filtered list of types and constructors. It then
 * writes the chosen item into the document, adds an import and may generate an anonymous class
 * body with stubs for any unimplemented methods. The two-argument getAnalysisStartOffset records
 * dotNewPrefix, and fillInitialDataImpl and updateDataImpl record namePrefix before fillDataList
 * reads both. createInsightDataItems adds to the base items: diamond flags, constructor items, an
 * anonymous-body item and the parameter types of an enclosing call. complete holds the buffer's
 * write lock and brackets its document changes with beginEdit and endEdit.
 */
package oracle.ide.insight.completion.java;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoableEdit;

import oracle.ide.insight.InsightModel;
import oracle.ide.insight.java.InsightBundle;
import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.EditDescriptor;
import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.JavaTokens;
import oracle.javatools.parser.java.v2.common.ParameterizedClass;
import oracle.javatools.parser.java.v2.internal.symbol.expr.SimpleNameExpr;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceClassBody;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceName;
import oracle.javatools.parser.java.v2.model.SourceToken;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.SourceVariable;
import oracle.javatools.parser.java.v2.model.SourceVariableDeclaration;
import oracle.javatools.parser.java.v2.model.expression.SourceAssignmentExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceInvokeExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceNewClassExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceSimpleNameExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceExpressionStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceReturnStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceSimpleStatement;
import oracle.javatools.parser.java.v2.util.filter.AssignableFilter;
import oracle.javatools.parser.java.v2.util.filter.JavaFilter;
import oracle.javatools.parser.java.v2.util.filter.OrFilter;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdevimpl.java.JavaHelper;
import oracle.jdevimpl.java.util.CodeGenUtil;
import oracle.jdevimpl.java.util.ExpressionFinder;
import oracle.jdevimpl.java.util.FoundSymbol;

/**
 * Completion model dealing with new Source imported classes.
 * Displays completion in ExpressionInsight.
 *
 */
final class NewModel extends AutoImportModel implements CallerContext.Constants {
    /**
     * One descriptor shared by every instance; complete passes it to beginEdit and
     * getEditDescriptor returns it, so all edits from this model carry the same undo label.
     */
    private static final EditDescriptor editDescriptor = new EditDescriptor(InsightBundle.get("UNDO_NEW"));

    /*
       Contains the FoundSymbol if the preceding prefix contains a '.' and
       "new".  Then, the current prefix is the name prefix following the "."
       and "new" prefix.
     */
    FoundSymbol dotNewPrefix;

    /**
     * Primary constructor
     *
     * @param javaInsightContext The new insight's context.
     */
    NewModel(JavaEditorCompletionContext javaInsightContext, JavaFilter filter) {
        super(javaInsightContext);
        // The filter is stored before fillInitialData runs, because that call builds the first
        // item list.
        setResultFilter(filter);
        fillInitialData();
    }

    @Override
    EditDescriptor getEditDescriptor() {
        return(editDescriptor);
    }

    /**
     * Returns the analysis starting offset for the new model.
     * @param textBuffer The buffer being analyzed.
     * @param caretOffset The caret offset.
     * @return The beginning of the analysis.
     */
    @Override
    int getAnalysisStartOffset(ReadTextBuffer textBuffer, int caretOffset) {
        // The primary prefix is the qualifier typed before the name, such as `java.util.` or
        // `outer.`; when there is none, analysis begins at the identifier under the caret.
        ExpressionFinder finder = getInsightContext().getFinder();
        FoundSymbol foundSymbol = finder.determinePrimaryPrefix(caretOffset, getPrimaryPrefixFilter());
        int identifierStart = getIdentifierStart(textBuffer, caretOffset);
        if (foundSymbol == null) {
            return (identifierStart);
        }
        // For `outer. new Inn|` the found symbol is `outer.`, and the text between its end and the
        // start of `Inn` is ` new `.
        if (foundSymbol.string.endsWith(".")) {
            // Now we know the case "ABC.[space]new|XYZ
            String afterDot = textBuffer.getString(foundSymbol.endOffset, identifierStart - foundSymbol.endOffset);

            // The text between the dot and the name must trim to exactly `new`, and a whitespace
            // character must sit right before the name, so `new` stands as its own word.
            if (afterDot.trim().equals("new") && Character.isWhitespace(textBuffer.getChar(identifierStart - 1))) {
                // Only this line assigns dotNewPrefix, and nothing shown resets it, so once the
                // `Outer. new` form is seen, later list builds keep treating the prefix that way.
                dotNewPrefix = foundSymbol;
                return (identifierStart);
            }
        }
        // For the plain form the start moves past whatever removeInitialNew drops: if `new
        // java.util.` (14 characters) becomes `java.util.` (10), the start is
        // foundSymbol.startOffset + 4.
        String withoutNew = removeInitialNew(foundSymbol.string);
        int difference = foundSymbol.string.length() - withoutNew.length();
        return (foundSymbol.startOffset + difference);
    }

    /**
     * The text typed so far for the name; fillDataList uses it to size the analysis range and
     * complete uses it to build the qualified name for auto-import.
     */
    private String namePrefix;

    /**
     * Called on open of the model; from this point we need to return the current list.
     * We test for current values. And also whether they are finished.
     */
    @Override
    List<JavaItem> fillInitialDataImpl() {
        namePrefix = findCurrentPrefix();       // has to be exec. before fillDataList()
        // fillDataList reads namePrefix to compute its end offset, which is why the prefix must be
        // set first.
        return(fillDataList());
    }

    /** Called when we have already displayed a list and the user has typed one more character.
     * Return: if null: cancel the insight, should not happen for new
     * if empty list: cancel the insight
     * if same list: keep going
     * if different list: update the list with the new results.
     * Must avoid the call the get the same thing we already have.
     */
    @Override
    List<JavaItem> updateDataImpl() {
        // The current list is taken before any clearing so it can be handed back unchanged in both
        // the backspace case and the unchanged-prefix case.
        List<JavaItem> items = getDataList();
        String newPrefix = findCurrentPrefix();
        // A prefix that no longer extends the old one means characters were deleted: for example
        // `Arr` becoming `Ar` clears the data and keeps the list last shown.
        if ( ! newPrefix.startsWith(namePrefix)) {
            // if we do this update case, just terminate it here
            // and return the existing list
            clearData();
            return(items);
        }
        // An extension such as `Arr` to `Arra` rebuilds the list; an identical prefix returns the
        // existing list without another lookup.
        if ( ! namePrefix.equals(newPrefix)) {
            // update the list
            namePrefix = newPrefix;
            items = fillDataList();
        }
        return(items);
    }

    /**
     * Builds the item list for the current name prefix.
     *
     */
    private List<JavaItem> fillDataList() {
        // The range ends on the last character of the prefix: start 100 with prefix `Lis` gives
        // end 102, and an empty prefix leaves end equal to start.
        int startOffset = getAnalysisStartOffset();
        int endOffset = startOffset;
        if (namePrefix.length() > 0)
            endOffset += namePrefix.length() - 1;// expression stops before prefix

        CallerContext.InputOptions inputOptions = new CallerContext.InputOptions();
        inputOptions.input = 134;
        inputOptions.squash = SQUASH_NOT_INSTANTIABLE;

        // Base-class defaults are applied after input and squash are set and before the filter is
        // chosen below.
        setDefaultInsightOptions(inputOptions);

        // The filter choice depends on the form: `outer. new X` limits to member types of outer's
        // type, while plain `new X` uses the context-derived result filter.
        if (dotNewPrefix != null) {
            // it's the "ABC.new XYZ" variety

            JavaFilter resultFilter = getResultFilter();
            // In this branch inputOptions.filter is assigned only when no result filter exists; an
            // existing AssignableFilter is instead replaced with one that requires only a type
            // match against the same target.
            if (resultFilter != null) {
                if (resultFilter instanceof AssignableFilter) {
                    AssignableFilter assignableFilter = (AssignableFilter) resultFilter;

                    setResultFilter(new AssignableFilter(assignableFilter.getTarget(),
                                                         EnumSet.of(AssignableFilter.Require.TYPE)));
                    }
                }
            else {
                // The trailing dot is dropped so `outer.` is resolved as the name `outer`, which
                // the caller context may treat as a variable or a type.
                String prefixName = dotNewPrefix.string;
                if (prefixName.endsWith("."))
                    prefixName = prefixName.substring(0, prefixName.length() - 1);

                JavaHasType javaHasType =
                    getCallerContext().resolveAmbiguousName(prefixName);

                if (javaHasType != null) {
                    JavaType javaType =
                        javaHasType.getResolvedType();

                    // When the name resolves to a type, only that type's member classes pass,
                    // through DotNewFilter.
                    if (javaType != null)
                        inputOptions.filter = new DotNewFilter(javaType);
                    }
                // The packages bit of input is cleared in this branch whether or not the name resolved.
                inputOptions.input &= ~INPUT_PACKAGES;
                }
            }
        else {
            // Plain `new`: the filter comes from the assignment, declaration or return context,
            // and may be null.
            inputOptions.filter = getResultFilter();
        }
        if (inputOptions.filter != null) {
            // Any filter chosen above is widened so that elements PackageFilter accepts are also
            // kept; with no filter nothing is wrapped.
            PackageFilter     pf = new PackageFilter();
            OrFilter          or = new OrFilter(pf, inputOptions.filter);
            inputOptions.filter  = or;
        }
        return(fillDataListHelper(startOffset, endOffset, false, inputOptions));
    }

    /**
     * User chose an item from the new list. Complete the import for this choice.
     *
     * @param item The chosen item.
     */
    @Override
    public InsightModel.Result complete(JavaItem item) {
        String clsItem = item.getName();
        // RETRIGGER is the default, so insight reopens after insertion unless a branch below sets
        // DONE.
        InsightModel.Result result = InsightModel.Result.RETRIGGER;

        //
        // Complete the item. Here we simply insert the item in the current
        // offset to replace the classname that the user has typed.
        //
        JavaEditorCompletionContext javaInsightContext = getInsightContext();
        JTextComponent textComponent = javaInsightContext.getTextComponent();
        Document doc = textComponent.getDocument();
        TextBuffer textBuffer = javaInsightContext.getTextBuffer();
        int insightOffset = javaInsightContext.getOffset();

        // The replaced range is [start, end); insightOffsetInInsertion is the caret's distance
        // into it, for example 3 when start is 40 and the insight offset is 43.
        int start = getInsertionStartOffset(textBuffer, insightOffset);
        int end = getInsertionEndOffset(item, textBuffer, insightOffset);
        final int insightOffsetInInsertion = insightOffset - start;

        // Check whether a '(' or '<' already follows the insertion range.
        boolean allowInwardScanning = true;
        int scannedSinceEnd = end;
        while (scannedSinceEnd < textBuffer.getLength()) {
            char newc = textBuffer.getChar(scannedSinceEnd++);
            if (Character.isWhitespace(newc))
                continue;
            if (newc == '(' || newc == '<') {
                allowInwardScanning = false;
                break;
            }
            break;
        }

        JavaElement element = item.getUnderlyingItem();
        // The write lock spans the text edit, the import and the anonymous-body generation, and
        // the outer finally releases it even on the early return below.
        textBuffer.writeLock();
        try {
            // insertAnonBody, classSuffix and argSuffix collect what the element type and parse
            // tree call for; they are applied only after the name itself is written.
            boolean insertAnonBody = false;
            String classSuffix = "";
            String argSuffix = "";
            try {
                JTextComponent editor = javaInsightContext.getTextComponent();
                // Start edit preparation.  This call stays open until javaInsightContext.endEdit().
                javaInsightContext.beginEdit(editDescriptor);

                // Type items are classes or interfaces chosen by name; an interface or abstract
                // type cannot be instantiated directly, so it needs either a constructor choice or
                // an anonymous body.
                if (element instanceof JavaType) {
                    JavaType type = (JavaType) element;
                    if (type.isInterface() || type.isAbstract()) {
                        // do not retrigger
                        result = InsightModel.Result.DONE;

                        // For an interface IGoo, turn
                        //   new IGoo
                        // into
                        //   new IGoo() { <auto-impl-methods> }
                        // when it has no constructor arguments, and
                        // implement the methods afterwards.

                        // determine if there is a ctor with 0 parameters
                        Collection<JavaMethod> constructors =
                            type.getDeclaredConstructors();
                        // Counts as a no-argument type when it declares no constructors, or
                        // exactly one whose parameter list is empty or holds a single synthetic
                        // parameter; two or more constructors always leave it false.
                        boolean oneEmptyConstructor = false;
                        if (constructors.size() == 0) {
                            oneEmptyConstructor = true;
                        } else if (constructors.size() == 1) {
                            Collection<JavaVariable> params =
                                constructors.iterator().next().getParameters();
                            if (params.isEmpty()) {
                                oneEmptyConstructor = true;
                            } else if (params.size() == 1 &&
                                params.iterator().next().isSynthetic()) {
                                oneEmptyConstructor = true;
                            }
                        }

                        SourceFile sf = javaInsightContext.getSourceFile();

                        // The element just before the caret shows how far the user has typed: a
                        // bare `new`, a type name, or a type name inside an existing
                        // new-expression.
                        SourceElement scope = sf.getElementAt(editor.getCaretPosition() - 1, EnumSet.of(SourceFile.ElementAtMask.BEFORE));

                        // Caret right after a bare `new` with method implementation enabled: a
                        // no-argument type gets `()` plus an empty body, and any other type
                        // retriggers so a constructor can be picked.
                        if (scope instanceof SimpleNameExpr &&
                                "new".equals(scope.getText()) &&
                                getOptions().getImplementMethods()) {
                            if (oneEmptyConstructor) {
                                insertAnonBody = true;
                                classSuffix += "()";
                                argSuffix += "{}";
                            } else {
                                result = InsightModel.Result.RETRIGGER;
                            }
                        } else {
                            // A type name is parsed as a SourceName inside a SourceTypeReference,
                            // so the scope climbs one level before checking for the type
                            // reference.
                            if (scope instanceof SourceName) {
                                scope = scope.getParent();
                            }
                            if (scope instanceof SourceTypeReference) {
                                SourceElement parent = scope.getParent();
                                if (parent instanceof SourceNewClassExpression) {
                                    SourceNewClassExpression newExpr = (SourceNewClassExpression) parent;
                                    SourceListExpression argList = newExpr.getArgumentList();
                                    // The `()` and body are added only when the existing
                                    // new-expression has no argument text yet, so arguments the
                                    // user already typed are never overwritten.
                                    if (oneEmptyConstructor && (argList == null ||
                                            (argList.getText() == null ||
                                                    argList.getText().length() == 0))) {
                                        classSuffix += "()";
                                        if (getOptions().getImplementMethods()) {

                                            if (scope instanceof SourceTypeReference) {
                                                argSuffix += "{}";
                                                // When the new-expression is a statement of its own
                                                // that lacks a terminator, `;` is appended: `new
                                                // Runnable` becomes `new Runnable(){};`.
                                                if (newExpr.getParent() instanceof SourceExpressionStatement) {
                                                    SourceExpressionStatement expressionStatement = (SourceExpressionStatement) newExpr.getParent();
                                                    if (!expressionStatement.getText().endsWith(";")) {
                                                        argSuffix += ";";
                                                    }
                                                }
                                            }
                                            insertAnonBody = true;
                                        }

                                    } else {
                                        // Arguments already present, or several constructors:
                                        // insight retriggers instead of guessing a body.
                                        result = InsightModel.Result.RETRIGGER;
                                    }
                                }
                            }
                        }
                    }
                } else if (element instanceof JavaMethod) {
                    // A method item here is a constructor; its owner decides whether an anonymous
                    // body must follow the parameters.
                    JavaMethod method = (JavaMethod) element;
                    JavaClass owningClass = method.getOwningClass();

                    // Unlike the type case, result is not set to DONE here, so NewParametersModel
                    // below still decides whether insight retriggers.
                    if (owningClass.isInterface() || owningClass.isAbstract()) {
                        SourceFile sf = javaInsightContext.getSourceFile();
                        SourceElement scope = sf.getElementAt(editor.getCaretPosition() - 1,
                                                              EnumSet.of(SourceFile.ElementAtMask.BEFORE));
                        // The body is appended only when the caret follows a type name inside a
                        // type reference; other positions leave argSuffix empty.
                        if (scope instanceof SourceName) {
                            scope = scope.getParent();

                            if (scope instanceof SourceTypeReference) {
                                argSuffix += "{}";
                                insertAnonBody = true;

                                if (scope.getParent() instanceof SourceNewClassExpression) {
                                    if (scope.getParent().getParent() instanceof SourceExpressionStatement) {
                                        SourceExpressionStatement expressionStatement =
                                            (SourceExpressionStatement) scope.getParent().getParent();
                                        if (!expressionStatement.getText().endsWith(";")) {
                                            argSuffix += ";";
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The `{...}` item built in createInsightDataItems carries this flag; choosing it
                // always ends insight and always generates method stubs.
                if (item.isFlagSet(JavaItem.Flags.ANONYMOUS_BODY)) {
                    insertAnonBody = true;
                    result = InsightModel.Result.DONE;
                }

                // currentText is what the user typed over the range; replacementText is the item
                // name plus any `()` chosen above.
                String currentText = textBuffer.getString(start, end - start);
                String replacementText = clsItem + classSuffix;

                // When the text already matches, a type needs no edit; returning here still runs
                // both finally blocks, so endEdit and the unlock happen, but imports and method
                // stubs are skipped. Constructors go on so their parameters are written.
                if (currentText.equals(replacementText) && ! (element instanceof JavaMethod))
                    return(InsightModel.Result.DONE);

                // if the current text already computes, but it's an instance
                // method, let it go since we want the parameters to go in
                if (replacementText.startsWith(currentText)) {
                    // optimization: we can just insert characters
                    // This also rescues us when we want to add parens
                    // and the cursor is already there
                    int insertionPoint = editor.getCaretPosition() - insightOffsetInInsertion;
                    // Only the missing tail is inserted: typed `Arr`, replacement `ArrayList()`
                    // inserts `ayList()`. insertionPoint equals start when the caret is still at
                    // the insight offset, so the caret lands right after the full replacement.
                    doc.insertString(start + currentText.length(), replacementText.substring(currentText.length()), null);
                    editor.setCaretPosition(insertionPoint + replacementText.length());
                }
                else {
                    // The typed text is not a prefix of the replacement, so the whole range is
                    // removed and replaced.
                    doc.remove(start, end - start);
                    doc.insertString(start, replacementText, null);
                }

                // Write out the constructor's parameter text.
                if (element instanceof JavaMethod) {
                    // Constructor parameter text is written after the name, and the returned
                    // result replaces the current one.
                    result = NewParametersModel.completeParameterText(result,
                                                                     javaInsightContext,
                                                                     doc,
                                                                     (JavaMethod) element,
                                                                     editor);
                }

                if (argSuffix.length() > 0) {
                    // write out the arg info we computed into the existing expression.
                    SourceFile sf = javaInsightContext.getSourceFile();
                    // The body suffix goes after the end of the argument list found just before
                    // the caret; if that element is not a list expression, the suffix is not
                    // written.
                    SourceElement scope = sf.getElementAt(editor.getCaretPosition() - 1,
                                                          EnumSet.of(SourceFile.ElementAtMask.BEFORE));
                    if (scope instanceof SourceListExpression) {
                        doc.insertString(scope.getEndOffset(), argSuffix, null);
                        }
                    }
            } catch (BadLocationException e) {
                // The exception is only logged; endEdit still runs, and the import and body steps
                // below still run with whatever text was inserted.
                System.err.println("Exception occurred in completion: " + e);
                e.printStackTrace();
            } finally {
                // Alert code insight of the user selecting an item.
                javaInsightContext.endEdit();
            }

            // If found a class with a package or "new AA.b", add import statement if necessary.
            if (namePrefix.length() > 0) {
                // The prefix and chosen name are joined: a prefix of `java.util.` with item `List`
                // asks to import `java.util.List`.
                autoImport(namePrefix + clsItem);
            }
            else if (namePrefix.length() == 0 && item.getItemType() == JavaConstants.ELEM_CLASS) {
                // With no prefix, a class item is imported by its qualified name unless it is
                // a member class.
                JavaType javaType = (JavaType) item.getUnderlyingItem();
                // Member classes are skipped because importing their qualified name is not done
                // here.
                if ( ! javaType.isMemberClass())
                    addImport(javaType.getQualifiedName());
            }

            if (insertAnonBody) {
                // Stubs are generated last, after the name, the arguments and the import are in
                // place, and still under the write lock.
                implementMethods();
            }
        }
        finally {
            textBuffer.writeUnlock();
        }

        return(result);
    }

    @Override
    String identifySelf() {
        return("New");
    }

    @Override
    protected List<JavaItem> createInsightDataItems(CallerContext.Output output, JavaPackage packagePrimary, JavaHasType hasTypePrimary) {
        // The base items come first and keep their order; extra items are appended after them.
        List<JavaItem> items = super.createInsightDataItems(output, packagePrimary, hasTypePrimary);
        List<JavaItem> allItems = new ArrayList<JavaItem>();
        
        // Work out the declared variable type and the enclosing new expression
        // at the offset, so that matching constructors and types can be offered.
        boolean useDiamond = false;
        JavaType lhsType = null;
        // Four walks up the parse tree follow, each starting again from elem, the element just
        // before the insight offset.
        int offset = getInsightContext().getOffset();
        SourceVariable sv = null;
        SourceElement elem = getInsightContext().getSourceFile().getElementAt(offset, EnumSet.of(SourceFile.ElementAtMask.BEFORE));
        
        SourceElement se = elem;
        while (se != null) {
            // The walk stops at a block, a class body, or an argument list that strictly contains
            // the offset, so it never reads a declaration from outside the current expression or
            // statement.
            if ((se instanceof SourceBlock) ||
                ((se instanceof SourceListExpression) && (offset > se.getStartOffset()) && (offset <= se.getEndOffset())) ||
                (se instanceof SourceClassBody)) {
                break;
            } else if (se instanceof SourceVariableDeclaration) {
                SourceVariableDeclaration decl = (SourceVariableDeclaration) se;
                // Only a single-variable declaration is narrowed to its variable; with two or more
                // variables the walk climbs past the declaration and lhsType stays null.
                if (decl.getVariables().size() == 1) {
                    se = decl.getVariables().get(0);
                }
            }
            
            if (se instanceof SourceVariable) {
                sv = (SourceVariable) se;
                lhsType = sv.getResolvedType();
                if (lhsType != null) {
                    // `List<String> l = new Arr|` gives lhsType `List<String>`, which has type
                    // arguments, so on a JDK 7 or later project generic classes are offered with
                    // the diamond `<>`.
                    if (lhsType.hasActualTypeArguments() && ModelUtils.isJDK7orAbove(getInsightContext().getProject())) {
                        useDiamond = true;
                    }
                }
                break;
            }
            se = se.getParent();
        }
        
        se = elem;
        SourceNewClassExpression newExpr = null;
        // Finds the nearest new-expression that is a statement or part of a larger expression,
        // using the same stopping rules as the first walk.
        while (se != null) {
            if ((se instanceof SourceBlock) ||
                ((se instanceof SourceListExpression) && (offset > se.getStartOffset()) && (offset <= se.getEndOffset())) ||
                (se instanceof SourceClassBody)) {
                break;
            } else if (se instanceof SourceNewClassExpression) {
                if ((se.getParent() instanceof SourceSimpleStatement) ||
                    (se.getParent() instanceof SourceExpression)) {
                    newExpr = (SourceNewClassExpression) se;
                    break;
                }
            }
            se = se.getParent();
        }
        
        se = elem;
        // When no new-expression encloses the caret, the variable's initializer is used if it is
        // one, as in `Foo f = new Bar(...)` with the caret elsewhere in the declaration.
        if ((newExpr == null) && (sv != null)) {
            SourceExpression expr = sv.getInitializer();
            if (expr instanceof SourceNewClassExpression) {
                newExpr = (SourceNewClassExpression) expr;
            }
        }
        
        JavaType type = null;
        // The type being constructed is taken from the new-expression.
        if (newExpr != null) {
            type = newExpr.getResolvedType();
        }
        if (newExpr != null) {
            SourceTypeReference typeRef = newExpr.getSourceType();
            // With the caret before the type name, as in `new | Foo()`, the constructors offered
            // follow the declared variable type instead.
            if (offset < typeRef.getStartOffset()) {
                type = lhsType;
            }
        }
  
        se = elem;
        // Applies only when no new-expression was found and the element is a whole declaration, as
        // in `List<String> l = new |;`.
        if ((newExpr == null) &&
            (se instanceof SourceVariableDeclaration)) {
            SourceToken token;
            boolean afterNew = false;
            // With no new expression, the declaration's tokens are scanned. The token after the
            // `new` token decides whether the declared type applies, and scanning stops at
            // the token holding the caret.
            for (Iterator iterator = se.getTokens().iterator(); iterator.hasNext(); ) {
                token = (SourceToken) iterator.next();
                // The token right after `new` decides: the caret before it, or exactly at the
                // start of a `;` following `new`, selects the declared type.
                if (afterNew) {
                    if (offset < token.getTokenStart()) {
                        type = lhsType;
                    } else if ((token.getTokenValue() == JavaTokens.TK_SEMICOLON) && (offset <= token.getTokenStart())) {
                        type = lhsType;
                    }
                    break;
                } else {
                    if (token.getTokenValue() == JavaTokens.KW_NEW) {
                        afterNew = true;
                    }
                }
                // Scanning stops at the token holding the caret; with the caret right at the end
                // of `new`, the loop breaks before the next token is seen and type stays null.
                if (offset <= token.getTokenEnd()) {
                    break;
                }
            }
        }
  
        se = elem;
        // The caret at or past the end of an argument list of a new-expression that is itself a
        // call argument, as in `foo(new Bar(x)|`, picks that new-expression so the anonymous-body
        // item can be offered; type stays null, so no constructors are added.
        if ((newExpr == null) &&
            (type == null) &&
            (se instanceof SourceListExpression) &&
            (offset >= se.getEndOffset()) &&
            (se.getParent() instanceof SourceNewClassExpression) &&
            (se.getParent().getParent() instanceof SourceListExpression)) {
            newExpr = (SourceNewClassExpression) se.getParent();
        }
        
        for (JavaItem item : items) {
            // Every base item is kept; the only change is the diamond flag on class items that
            // declare type parameters.
            allItems.add(item);
            // need to set diamond on all appropriate completions
            JavaElement element = item.getUnderlyingItem();
            if (element.getElementKind() == JavaConstants.ELEM_CLASS) {
                // It is a class, so work with generics
                JavaClass jClass = (JavaClass) element;
                if (useDiamond && jClass.hasTypeParameters()) {
                    item.setFlag(JavaItem.Flags.DIAMOND, true);
                }
            }
        }
        if (newExpr != null) {
            SourceListExpression listExpr = newExpr.getArgumentList();
            SourceClass anonClass = newExpr.getAnonymousClass();
            // A `{...}` item is offered once the arguments hold text, the caret is at or past
            // their end and no anonymous class exists yet, as in `new Runnable()|`.
            if ((listExpr != null) && (listExpr.getText() != null) && (listExpr.getText().length() > 0) &&
                (offset >= listExpr.getEndOffset()) && (anonClass == null)) {
                // A missing terminator makes the item insert `{};` rather than `{}` when the
                // new-expression is a statement of its own.
                boolean needTerminator = (newExpr.getParent() instanceof SourceExpressionStatement) && !newExpr.getParent().getText().endsWith(";");
                WrappedItem anonBodyItem = new WrappedItem("{...}", InsightBundle.get("ITEM_ANONYMOUS_BODY"), needTerminator ? "{};" : "{}");
                // Group 50 and NO_FILTER keep the item in the list whatever name prefix is typed.
                anonBodyItem.setGroup(50);
                anonBodyItem.setFlag(JavaItem.Flags.ANONYMOUS_BODY, true);
                anonBodyItem.setFlag(JavaItem.Flags.NO_FILTER, true);
                allItems.add(anonBodyItem);
            }
            // Constructors are listed only when the caret is at or before the start of the
            // argument list and a type is known; a parameterized type is reduced to its erasure
            // first.
            if ((listExpr != null) && (offset <= listExpr.getStartOffset()) && (type != null)) {
                if (type instanceof ParameterizedClass) {
                    type = ((ParameterizedClass) type).getTypeErasure();
                }
                for (JavaItem constructorItem : NewParametersModel.getConstructorItems((JavaClass) type, useDiamond && type.hasTypeParameters())) {
                    allItems.add(constructorItem);
                }
            }
        }
        
        // Parameter types of an enclosing method call are appended last, so their duplicate check
        // also sees the constructor items.
        addParameterTypes(allItems, elem);
        return allItems;
    }
    
    /**
     * Adds the parameter types an enclosing call expects at the argument where `new` is being
     * typed, as in `foo(new |)`.
     */
    private void addParameterTypes(List<JavaItem> items, SourceElement se) {
        SourceInvokeExpression invokeExpression = null;
        SourceListExpression listExp = null;

        // The argument list is either the element itself or the parent of a simple name typed
        // inside it, and must belong to a method call.
        if ((se instanceof SourceListExpression) && (se.getParent() instanceof SourceInvokeExpression)) {
            listExp = (SourceListExpression)se;
        } else if ((se instanceof SourceSimpleNameExpression) && (se.getParent() instanceof SourceListExpression) &&
                   (se.getParent().getParent() instanceof SourceInvokeExpression)) {
            listExp = (SourceListExpression)se.getParent();
        }
        if (listExp != null) {
            int caretOffset = getInsightContext().getOffset();
            // -1 stands for no token before the caret. In `foo(new |)` the `(` and `new` start
            // before the caret and `)` does not, so lastToken is `new` when the loop meets `)` and
            // the call is taken.
            short lastToken = -1;
            // The last token starting before the caret decides. If it is `new`, the enclosing
            // invocation is used.
            for (SourceToken token : listExp.getTokens()) {
                if (token.getTokenStart() < caretOffset) {
                    lastToken = token.getTokenValue();
                    continue;
                }
                if (lastToken == JavaTokens.KW_NEW) {
                    invokeExpression = (SourceInvokeExpression)listExp.getParent();
                }
                break;
            }
            // When every token starts before the caret, the loop ends without reaching the check
            // above, so it is repeated here.
            if ((invokeExpression == null) && (lastToken == JavaTokens.KW_NEW)) {
                invokeExpression = (SourceInvokeExpression)listExp.getParent();
            }
        }
        // type name of a new expression used as an invocation argument
        if ((invokeExpression == null) &&
            (se instanceof SourceName) && (se.getParent() instanceof SourceTypeReference) &&
            (se.getParent().getParent() instanceof SourceNewClassExpression) &&
            (se.getParent().getParent().getParent() instanceof SourceListExpression) &&
            (se.getParent().getParent().getParent().getParent() instanceof SourceInvokeExpression)) {
            // Type name typed inside `foo(new Ba|)`: the name sits under the type reference,
            // new-expression, argument list and call, four levels up.
            invokeExpression = (SourceInvokeExpression)se.getParent().getParent().getParent().getParent();
        }

        // argument list of a new expression used as an invocation argument
        if ((invokeExpression == null) && (se instanceof SourceListExpression) &&
            (se.getParent() instanceof SourceNewClassExpression) &&
            (se.getParent().getParent() instanceof SourceListExpression) &&
            (se.getParent().getParent().getParent() instanceof SourceInvokeExpression)) {
            // The caret on the argument list of a new-expression that is itself a call argument:
            // the call is three levels up.
            invokeExpression = (SourceInvokeExpression)se.getParent().getParent().getParent();
        }

        if (invokeExpression != null) {
            // Each overload is checked, so an argument position typed differently across overloads
            // can add several types.
            Collection<JavaMethod> invokedMethods = ModelUtils.findOverloadedMethods(invokeExpression);
            if (!invokedMethods.isEmpty()) {
                Iterator<JavaMethod> invokedMethodIter = invokedMethods.iterator();
                while (invokedMethodIter.hasNext()) {
                    JavaMethod invokedMethod = invokedMethodIter.next();
                    JavaType targetType = ModelUtils.findTargetParameterType(getInsightContext(), invokeExpression, invokedMethod);
                    // Primitive parameter types are skipped because they cannot follow `new`.
                    if ((targetType != null) && !targetType.isPrimitive()) {
                        boolean skipItem = false;
                        // An item equal to the target type, including one added for an earlier
                        // overload, prevents a duplicate, so two overloads taking the same type
                        // add it once.
                        for (JavaItem item : items) {
                            if (targetType.equals(item.getUnderlyingItem())) {
                                skipItem = true;
                                break;
                            }
                        }
                        if (!skipItem) {
                            JavaItem typeItem = new JavaItem(targetType);
                            typeItem.setGroup(50);
                            // RETRIGGER reopens insight after the type is chosen, and NO_FILTER
                            // keeps the item visible whatever prefix is typed.
                            typeItem.setFlag(JavaItem.Flags.RETRIGGER, true);
                            typeItem.setFlag(JavaItem.Flags.NO_FILTER, true);
                            items.add(typeItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Compute the result filter for the insight.
     * In case of variable declaration: constrain by the variable type.
     * <p>In case of something returned: constrain to the methods return type.
     * @return result filter.
     */
    @Override
    JavaFilter getResultFilter() {
        int insightOffset = getInsightContext().getOffset();
        // A missing source file leaves se null, skipping the walk and returning a null filter.
        SourceFile sf = getInsightContext().getJavaManager().getSourceFile(getInsightContext().getURL());
        SourceElement se = (sf == null) ? null : sf.getElementAt(insightOffset, EnumSet.of(SourceFile.ElementAtMask.BEFORE));
        JavaType type = null;
        // Climbs from the element before the insight offset until a block or class body; the first
        // assignment, declaration, return or non-empty argument list found decides.
        while (se != null) {
            if ((se instanceof SourceBlock) || (se instanceof SourceClassBody)) {
                break;
            } else if (se instanceof SourceExpressionStatement && ((SourceExpressionStatement) se).getExpression() instanceof SourceAssignmentExpression) {
                se = ((SourceExpressionStatement) se).getExpression();
            }

            if (se instanceof SourceAssignmentExpression) {
                SourceAssignmentExpression assignExpr = (SourceAssignmentExpression) se;
                // `x = new |` takes the assignment's resolved type.
                type = assignExpr.getResolvedType();
                break;
            }
            if (se instanceof SourceVariableDeclaration) {
                SourceVariableDeclaration decl = (SourceVariableDeclaration) se;
                // `Foo f = new |` takes the declared type even when the declaration holds several
                // variables.
                type = decl.getSourceType().getResolvedType();
                break;
            }
            // `return new |` takes the return type of the nearest enclosing method; with no method
            // found the type stays null.
            if (se instanceof SourceReturnStatement) {
                SourceElement methodElem = se.getParent();
                while (methodElem != null) {
                    if (methodElem instanceof SourceMethod) {
                        SourceMethod method = (SourceMethod) methodElem;
                        type = method.getReturnType();
                        break;
                    }
                    methodElem = methodElem.getParent();
                }
                break;
            }
            // A non-empty argument list means the caret is inside call or constructor arguments,
            // so no constraint is derived and the result is null.
            if (se instanceof SourceListExpression && se.getEndOffset() > se.getStartOffset()) {
                break;
            }
            se = se.getParent();
        }
        JavaFilter filter = null;
        if (type != null) {
            // For a type such as Runnable, types assignable to Runnable are kept together with all
            // constructor elements; with no type, no filter is applied.
            filter = new OrFilter(new AssignableFilter(type, EnumSet.of(AssignableFilter.Require.TYPE)),
                                  new ElementFilter(java.util.EnumSet.of(ElementFilter.Requires.CONSTRUCTOR)));
        }
        return (filter);
    }

    /**
     * Accepts only the member classes of one type; fillDataList installs it for the `outer. new
     * Inner` form.
     */
    class DotNewFilter implements JavaFilter {
        private JavaType classType;
        /**
         * Lazily filled from classType.getClasses() on the first accepts call, then reused for
         * every later element.
         */
        private Collection memberClasses; // lazily filled from classType.getClasses()

        DotNewFilter(JavaType classType) {
            this.classType = classType;
        }

        @Override
        public boolean accepts(JavaElement element) {
            if (memberClasses == null) {
                memberClasses = classType.getClasses();

                // A null result is replaced with an empty list, so the filter then rejects every
                // element.
                if (memberClasses == null) {
                    // no member classes returned: use an empty list
                    memberClasses = new ArrayList(0);
                }
            }
            Iterator classIter = memberClasses.iterator();
            while (classIter.hasNext()) {
                JavaClass memberClass = (JavaClass) classIter.next();
                // Elements are matched by equals against each member class in turn; anything not
                // found is rejected.
                if (memberClass.equals(element))
                    return (true);
            }

            return (false);
        }
    }

    /**
     * For an item just inserted which represents a class
     * that possesses unimplemented methods (implied by the fact we're
     * dealing with an interface or abstract class), let's implement the
     * methods!
     */
    private void implementMethods() {

        SourceFile sf = getInsightContext().getSourceFile();
        int offset = getInsightContext().getOffset();
        // The element two characters before the insight offset is inspected; it is either an
        // anonymous class body already in the text or a type name inside a new-expression.
        SourceElement se = sf.getElementAt(offset - 2);
        SourceClassBody body = null;
        boolean doSelection = true;
        // A class body reached directly is implemented and its first stub selected; for a type
        // name, the new-expression's anonymous class body is used and selection is turned off.
        if (se instanceof SourceClassBody) {
            body = (SourceClassBody)se;
        } else if (se instanceof SourceName && ((SourceName)se).getParent() instanceof SourceTypeReference &&
                   ((SourceName)se).getParent().getParent() instanceof SourceNewClassExpression) {
            SourceNewClassExpression newExpr =
                (SourceNewClassExpression)((SourceName)se).getParent().getParent();
            SourceClass anonClass = newExpr.getAnonymousClass();
            if (anonClass != null) {
                body = anonClass.getSourceBody();
            }
            doSelection = false;
        }

        if (body != null) {
            
            boolean success = false;
            boolean implemented = false;
            
            // All stubs go into one transaction, so they are committed as one undoable change or
            // not at all.
            SourceTransaction trans = sf.beginTransaction();
            
            try {
                SourceClass sourceClass = (SourceClass)body.getParent();
                if (sourceClass != null) {

                    // Each unimplemented method of the anonymous class is generated and appended
                    // to its body in the order the collection returns.
                    Collection<JavaMethod> methods = JavaHelper.getUnimplementedMethods(sourceClass);
                    
                    for (JavaMethod method : methods) {
                        
                        SourceMethod implementedMethod =
                            CodeGenUtil.implementMethod(method, sourceClass, method.getModifiers() & 7, 
                                                        false, true, null, false);
                        
                        implementedMethod.addSelf(body);
                        implemented = true;
                    }
                }
               
               // The transaction is committed only when at least one stub was added; the commit is
               // recorded as a single undo entry.
               if ( implemented) {
                   UndoableEdit edit = trans.commit();
                   getInsightContext().recordUndo(InsightBundle.get("UNDO_ANONYMOUS_BODY"), edit);
                    success = true;
                } 
                    
            } finally {
                // Nothing implemented, or an exception thrown while generating, aborts the
                // transaction so no partial stubs remain.
                if ( !success) {
                    trans.abort();
                } 
            }
            
            // select the first unimplementedMethod - if any!
            if (success && doSelection) {
                // Selects the first lexical child of the first method's block: the caret is set to
                // its end, then moved to its start, leaving it selected so typing replaces it.
                // Nothing is selected when the body's first child is not a method or the block is
                // empty.
                List<SourceElement> children = body.getChildren();
                if (children!= null && children.size() > 0) {
                    SourceElement child = children.get(0);
                    if (child instanceof SourceMethod) {
                        SourceMethod firstMethod = (SourceMethod)child;
                        List<SourceElement> methodContent =
                            firstMethod.getBlock().getChildren(JavaConstants.CHILDREN_LEXICAL);
                        if (methodContent != null && methodContent.size() > 0) {
                            SourceElement selectContent = methodContent.get(0);
                            getInsightContext().getTextComponent().
                                setCaretPosition(selectContent.getEndOffset());
                            getInsightContext().getTextComponent().moveCaretPosition(selectContent.getStartOffset());
                        }
                    }
                }
            }
        }
    }
}
