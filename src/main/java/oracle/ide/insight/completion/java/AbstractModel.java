/*
 * Backs Java code completion: it holds the candidate list for one completion session, works out
 * the text typed before the caret, filters and sorts the candidates, and writes the chosen one
 * into the document. Subclasses supply the candidates through fillInitialDataImpl and
 * updateDataImpl, and can build them with fillDataListHelper, which resolves the text between two
 * offsets as an expression or package and lists the names it offers. fillInitialData records the
 * offset where analysis starts, and updateData compares the current offset with that one, so
 * fillInitialData has to run first. complete replaces the identifier around the caret with the
 * chosen name, and partialComplete inserts the longest prefix that all candidates share.
 */
package oracle.ide.insight.completion.java;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import oracle.ide.config.Preferences;
import oracle.ide.insight.InsightModel;
import oracle.ide.insight.completion.CompletionModel;
import oracle.ide.insight.filter.DefaultInsightFilter;
import oracle.ide.insight.filter.DefaultInsightSorter;
import oracle.ide.insight.filter.InsightFilter;
import oracle.ide.insight.filter.InsightSorter;
import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.EditDescriptor;
import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.common.CommonUtilities;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.util.filter.JavaFilter;
import oracle.jdeveloper.style.CodingStyleManager;
import oracle.jdeveloper.style.CodingStyleOptions;
import oracle.jdevimpl.java.insight.JavaInsightOptions;
import oracle.jdevimpl.java.util.ExpressionFinder;
import oracle.jdevimpl.java.util.FoundSymbol;

/**
 * Per-session state is the candidate list, the cached prefix and the analysis start offset;
 * clearData resets all three together.
 */
abstract class AbstractModel implements CompletionModel<JavaItem>
{

    /**
     * The flag is static, so one setting applies to every model; setDefaultInsightOptions reads it
     * to add SQUASH_HIDDEN.
     */
    public static boolean getSuppressHidden()
    {
        return _suppressHidden;
    }

    public static void setSuppressHidden(boolean newValue)
    {
        _suppressHidden = newValue;
    }

    /**
     * complete appends this suffix to the item name; while it is null, only the name is inserted.
     */
    void setInsertSuffix(String insertSuffix)
    {
        _insertSuffix = insertSuffix;
    }

    abstract EditDescriptor getEditDescriptor();

    abstract String identifySelf();

    abstract List<JavaItem> fillInitialDataImpl();

    abstract List<JavaItem> updateDataImpl();

    /**
     * By default the replaced text starts at the run of identifier characters just before the
     * caret; overrides change what complete and partialComplete replace.
     */
    int getInsertionStartOffset(ReadTextBuffer textBuffer, int caretOffset)
    {
        return getIdentifierStart(textBuffer, caretOffset);
    }

    /**
     * complete passes the chosen item, while partialComplete passes null, so an override must
     * accept a null item.
     */
    int getInsertionEndOffset(JavaItem completionItem,
                              ReadTextBuffer textBuffer,
                              int caretOffset)
    {
        return getIdentifierEnd(textBuffer, caretOffset);
    }

    /**
     * The expression finder looks for the primary prefix before the caret under
     * getPrimaryPrefixFilter(); without one, this falls back to the identifier start, and the
     * result is what fillInitialData stores and updateData compares.
     */
    int getAnalysisStartOffset(ReadTextBuffer textBuffer, int caretOffset)
    {
        ExpressionFinder finder = _completionContext.getFinder();
        FoundSymbol foundSymbol =
            finder.determinePrimaryPrefix(caretOffset, getPrimaryPrefixFilter());

        if (foundSymbol == null)
            return getIdentifierStart(textBuffer, caretOffset);
        return foundSymbol.startOffset;
    }

    /**
     * A value of 0 is passed to determinePrimaryPrefix unless a subclass overrides this.
     */
    int getPrimaryPrefixFilter()
    {
        return 0;
    }

    /**
     * Returns null when no coding style manager is available, so callers must check before use.
     */
    static CodingStyleOptions getCodingStyleOptions()
    {
        CodingStyleManager csm = CodingStyleManager.getCodingStyleManager();

        if (csm != null)
            return csm.getCodingStyleOptions();

        return null;
    }

    static JavaInsightOptions getOptions()
    {
        return JavaInsightOptions.getInstance(Preferences.getPreferences());
    }

    /**
     * The provider and caller context are taken once here and are not reread later from the
     * completion context.
     */
    AbstractModel(JavaEditorCompletionContext javaInsightContext)
    {
        this._completionContext = javaInsightContext;
        provider = javaInsightContext.getJavaProvider();
        this._callerContext = javaInsightContext.getCallerContext();
    }

    protected InsightFilter<JavaItem> getInputFilter()
    {
        return _filter;
    }

    protected InsightSorter<JavaItem> getInputSorter()
    {
        return _sorter;
    }

    /**
     * With a result filter set, the filtered list replaces _dataList, so the narrowing persists
     * for getDataList, getDefaultItem and partialComplete; items flagged NO_FILTER are kept
     * whatever the filter says.
     */
    public List<JavaItem> getItems()
    {
        JavaFilter filter = getResultFilter();
        if (filter == null)
            return _dataList;

        List<JavaItem> filterDataList = new ArrayList<JavaItem>();
        for (JavaItem item : _dataList) {
            if (item.isFlagSet(JavaItem.Flags.NO_FILTER) ||
                filter.accepts(item.getUnderlyingItem()))
                filterDataList.add(item);
        }

        _dataList = filterDataList;

        return _dataList;
    }

    protected final List<JavaItem> getDataList()
    {
        return _dataList;
    }

    public List<JavaItem> getMatchingItems()
    {
        _matchingDataList = getMatchingDataImpl();
        return _matchingDataList;
    }

    /**
     * getItems() runs first, so the result filter is applied before the input filter matches
     * against the prefix.
     */
    protected List<JavaItem> getMatchingDataImpl()
    {
        String prefix = getCurrentPrefix();
        InsightFilter<JavaItem> inputFilter = getInputFilter();
        return inputFilter.getMatchingDataItems(getItems(), prefix);
    }

    /**
     * Group 50 marks preferred items: the first one in match order whose name starts with the
     * prefix is the default; if preferred items exist but none starts with it, there is no
     * default; otherwise only items with group above 50 are candidates for the closest match.
     */
    @Override
    public JavaItem getDefaultItem()
    {
        String prefix = getCurrentPrefix();
        boolean preferred = false;

        InsightFilter<JavaItem> inputFilter = getInputFilter();
        List<JavaItem> sortedItems = inputFilter.getMatchingDataItems(getItems(), prefix);

        // see if there is a preferred item (group 50) starting with the prefix
        for (JavaItem item : sortedItems) {
            // startsWith is case-sensitive, so a group 50 item the input filter matched can still
            // fail here.
            if (item.getGroup() == 50) {
                preferred = true;
                if (item.getName().startsWith(prefix))
                    return item;
            }
        }

        // there is a default but no exact match, no default
        if (preferred)
            return null;

        // no default, find closest non preferred item
        List<JavaItem> tempItems = new ArrayList<JavaItem>(_dataList.size());
        // Groups below 50 are never offered as a default; the list read here was already narrowed
        // by getItems().
        for (JavaItem item : _dataList) {
            if (item.getGroup() > 50)
                tempItems.add(item);
        }

        return inputFilter.findClosestDataItem(tempItems, prefix);
    }

    public String getMatchingText()
    {
        return getCurrentPrefix();
    }

    /**
     * The result is cached until clearData or updateData resets it. Example: with "foo.bar" and
     * the caret after "bar", the insertion start lands after the dot and the prefix is "bar".
     */
    protected String getCurrentPrefix()
    {
        if (_currentPrefix == null) {
            ReadTextBuffer textBuffer = _completionContext.getTextBuffer();
            int insightOffset = _completionContext.getOffset();
            int prefixStart = getInsertionStartOffset(textBuffer, insightOffset);
            int prefixLength = insightOffset - prefixStart;
            _currentPrefix = textBuffer.getString(prefixStart, prefixLength);
        }
        return _currentPrefix;
    }

    /**
     * Replaces the text from insertion start to insertion end with the name plus any suffix. If
     * that text already equals it, only the caret moves, past the text, and the document is not
     * edited.
     */
    @Override
    public InsightModel.Result complete(JavaItem item)
    {
        Document document = _completionContext.getTextComponent().getDocument();
        ReadTextBuffer textBuffer = _completionContext.getTextBuffer();
        int insightOffset = _completionContext.getOffset();
        int startOffset = getInsertionStartOffset(textBuffer, insightOffset);
        int endOffset = getInsertionEndOffset(item, textBuffer, insightOffset);
        String itemName = item.getName();
        String insertedText = ( _insertSuffix == null ? itemName : itemName + _insertSuffix );
        try {
            String removeText = document.getText(startOffset, endOffset - startOffset);
            if (removeText.equals(insertedText)) {
                _completionContext.getTextComponent()
                       .setCaretPosition(startOffset + insertedText.length());
                return InsightModel.Result.DONE;
            }
        }
        catch (BadLocationException e) {
            System.err.println("Exception occurred in completion: " + e);
            e.printStackTrace();
            return InsightModel.Result.DONE;
        }
        // beginEdit and endEdit bracket the removal, insertion and InsertHelper step as one edit;
        // the finally block closes it even when an exception returns early.
        _completionContext.beginEdit(getEditDescriptor());
        // The result starts as RETRIGGER for items with that flag, and InsertHelper can replace it
        // through insertContext.result.
        InsightModel.Result result =
            item.isFlagSet(JavaItem.Flags.RETRIGGER) ? InsightModel.Result.RETRIGGER : InsightModel.Result.DONE;
        try {
            // Removal comes first, so the new text goes in at the same start offset where the old
            // identifier began.
            document.remove(startOffset, endOffset - startOffset);
            document.insertString(startOffset, insertedText, null);
            int offset = startOffset + insertedText.length();
            InsertHelper.InsertContext insertContext =
                new InsertHelper.InsertContext(_completionContext, item, offset, result);
            InsertHelper.insert(insertContext);
            result = insertContext.result;
        }
        catch (BadLocationException e) {
            System.err.println("Exception occurred in completion: " + e);
            e.printStackTrace();
            return InsightModel.Result.DONE;
        }
        finally {
            _completionContext.endEdit();
        }
        return result;
    }

    /**
     * Offsets and strings are read under the buffer's read lock, and then the part of the
     * candidates' common prefix that the user has not typed yet is inserted after the identifier.
     * Example: "ge|t" with common prefix "getName" inserts "Name" after "get", and the caret ends
     * after "getName".
     */
    public void partialComplete()
    {
        final ReadTextBuffer textBuffer = _completionContext.getTextBuffer();

        int startOffset;
        int endOffset;
        int caretToStartOffset;
        String userPrefix;
        String userText;

        // readUnlock runs in the finally block, so the lock is released even if a read throws.
        textBuffer.readLock();

        try {
            int insightOffset = _completionContext.getOffset();
            startOffset = getInsertionStartOffset(textBuffer, insightOffset);
            endOffset = getInsertionEndOffset(null, textBuffer, insightOffset);

            int prefixLength = insightOffset - startOffset;
            userPrefix = textBuffer.getString(startOffset, prefixLength);
            userText = textBuffer.getString(startOffset, endOffset - startOffset);
            caretToStartOffset = insightOffset - startOffset;
        }
        finally {
            textBuffer.readUnlock();
        }

        InsightFilter inputFilter = getInputFilter();
        // The common prefix is taken over the whole current list, not over the matched subset.
        String commonPrefix = inputFilter.findCommonPrefix(_dataList, userPrefix);

        if (commonPrefix == null || commonPrefix.length() == 0)
            return;

        // A prefix that only matches some names when case is ignored is not inserted.
        if (!isExactCommonPrefix(commonPrefix))
            return;

        // The trimmed prefix is rejected when its quotes or brackets do not balance.
        if (prefixNotSuitable(commonPrefix.trim()))
            return;
        // userText includes identifier characters after the caret, so the inserted prefix must
        // extend all of it.
        if (userText.length() > 0 && !commonPrefix.startsWith(userText))
            return;

        /**
         * There is a common prefix.
         * Re-retrieve the user text to see if it is the same as it was
         */

        JTextComponent editor = _completionContext.getTextComponent();
        Document newDocument = editor.getDocument();
        ReadTextBuffer newTextBuffer = _completionContext.getTextBuffer();

        _completionContext.beginEdit(getEditDescriptor());

        try {
            String currentUserText = null;
            try {
                // The buffer may have changed since the read lock was released; if the text
                // differs or the old offsets no longer fit, the method quits, and the finally
                // block still ends the edit.
                currentUserText = newTextBuffer.getString(startOffset, endOffset - startOffset);
                if (!userText.equals(currentUserText))
                    return;
            }
            catch (IndexOutOfBoundsException ex) {
                return;
            }
            // The earlier distance from start to caret is subtracted, so this equals startOffset
            // when the caret has not moved, and the caret lands at the end of the common prefix.
            int insertionPoint = editor.getCaretPosition() - caretToStartOffset;
            newDocument.insertString(startOffset + currentUserText.length(),
                                     commonPrefix.substring(currentUserText.length()),
                                     null);
            editor.setCaretPosition(insertionPoint + commonPrefix.length());
        }
        catch (BadLocationException e) {
            System.err.println("Exception occurred in partial completion: " + e);
            e.printStackTrace();
            return;
        }
        finally {
            _completionContext.endEdit();
        }
    }

    /**
     * Returns false when some name starts with the prefix only when case is ignored. Example:
     * common prefix "getname" and item "getName" gives false. With a null list it returns true.
     */
    private boolean isExactCommonPrefix(String commonPrefix)
    {
        if (_dataList != null) {
            String lowerCommonPrefix = commonPrefix.toLowerCase();
            for (JavaItem item : _dataList) {
                String name = item.getName();
                if (name.toLowerCase().startsWith(lowerCommonPrefix) &&
                    !name.startsWith(commonPrefix))
                    return false;
            }
        }
        return true;
    }

    /**
     * Each kind of quote toggles between 0 and 1, and brackets are counted only outside quotes;
     * any nonzero count means unsuitable. Example: "foo(" leaves parenCount at 1 and returns true,
     * while "a[0]" returns false.
     */
    private boolean prefixNotSuitable(String commonPrefix)
    {
        int quoteCount = 0;
        int singleCount = 0;
        int curlyCount = 0;
        int bracketCount = 0;
        int parenCount = 0;

        for (int index = 0; index < commonPrefix.length(); index++) {
            char c = commonPrefix.charAt(index);
            switch (c) {
            case '"':
                if (quoteCount == 0)
                    quoteCount++;
                else
                    quoteCount--;
                break;
            case '\'':
                if (singleCount == 0)
                    singleCount++;
                else
                    singleCount--;
                break;
            case '(':
                if (quoteCount == 0 && singleCount == 0)
                    parenCount++;
                break;
            case ')':
                if (quoteCount == 0 && singleCount == 0)
                    parenCount--;
                break;
            case '[':
                if (quoteCount == 0 && singleCount == 0)
                    bracketCount++;
                break;
            // A backslash skips the next character, so an escaped quote does not toggle; continue
            // bypasses the break.
            case '\\':
                index++;
                continue;
            case ']':
                if (quoteCount == 0 && singleCount == 0)
                    bracketCount--;
                break;
            case '{':
                if (quoteCount == 0 && singleCount == 0)
                    curlyCount++;
                break;
            case '}':
                if (quoteCount == 0 && singleCount == 0)
                    curlyCount--;
                break;
            }
        }

        return (curlyCount != 0 || quoteCount != 0 || singleCount != 0 ||
                bracketCount != 0 || parenCount != 0);
    }

    /**
     * New lists are allocated rather than cleared, so a list handed out earlier keeps its
     * contents.
     */
    void clearData()
    {
        _dataList = new ArrayList<JavaItem>();
        _matchingDataList = new ArrayList<JavaItem>();
        _currentPrefix = null;
    }

    /**
     * clearData must come before the offset is recorded and the subclass fills the list, because
     * the fill reads _analysisStartOffset through getAnalysisStartOffset().
     */
    protected final void fillInitialData()
    {
        clearData();

        ReadTextBuffer textBuffer = _completionContext.getTextBuffer();

        int insightOffset = _completionContext.getOffset();
        _analysisStartOffset = getAnalysisStartOffset(textBuffer, insightOffset);
        _dataList = fillInitialDataImpl();
    }

    protected int getAnalysisStartOffset()
    {
        return _analysisStartOffset;
    }

    protected CallerContext getCallerContext()
    {
        return _callerContext;
    }

    /**
     * When the analysis start has moved, the list is emptied and no update or sort happens; it
     * stays empty until fillInitialData runs again.
     */
    public final void updateData()
    {
        ReadTextBuffer textBuffer = _completionContext.getTextBuffer();
        int insightOffset = _completionContext.getOffset();
        int newAnalysisStartOffset = getAnalysisStartOffset(textBuffer, insightOffset);
        if (newAnalysisStartOffset != _analysisStartOffset) {
            clearData();
            return;
        }

        _dataList = updateDataImpl();

        // The prefix cached from the previous round is reset first, so sorting uses the prefix
        // read from the buffer at the new offset.
        _currentPrefix = null;
        getInputSorter().sort(_dataList, getCurrentPrefix());
    }

    /**
     * With equal offsets nothing is parsed, and names are listed for a null primary. Otherwise the
     * text is parsed in the caret's scope: a resolved expression becomes the primary, and
     * unresolved text that is a valid qualified name is looked up as a package; other unresolved
     * text yields an empty list.
     */
    protected List<JavaItem> fillDataListHelper(int startOffset, int endOffset,
                                                boolean expression,
                                                CallerContext.InputOptions options)
    {
        clearData();
        JavaPackage packagePrimary = null;
        JavaHasType primary = null;
        if (startOffset != endOffset) {
            TextBuffer textBuffer = _completionContext.getTextBuffer();
            String inputText = textBuffer.getString(startOffset, endOffset - startOffset);
            SourceElement scope = _callerContext.getSourceScope();
            SourceFile file = scope.getOwningSourceFile();
            if (file == null) {
                CommonUtilities.panic("No SourceFile instance");
            }
            SourceFactory factory = file.getFactory();
            SourceExpression e = factory.createExpression(inputText);
            // A null expression leaves both primaries null, which lists names as for empty input.
            if (e != null) {
                e.setContext(_callerContext);
                primary = e.getResolvedObject();
                if (primary == null) {
                    if (!CommonUtilities.isValidQualifiedName(inputText))
                        return new ArrayList<JavaItem>();
                    packagePrimary = provider.getPackage(inputText);
                }
            }
        }
        CallerContext.Output output;
        if (packagePrimary != null)
            output = _callerContext.listNames(packagePrimary, options);
        else
            output = _callerContext.listNames(primary, options);
        // Thread.interrupted() clears the interrupt flag, and an interrupted listing gives an
        // empty list instead of partial results.
        if (Thread.interrupted())
            return new ArrayList<JavaItem>();

        return createInsightDataItems(output, packagePrimary, primary);
    }

    /**
     * Wraps each element of output.all in a JavaItem in the same order; subclasses may override to
     * use the primaries passed in.
     */
    protected List<JavaItem> createInsightDataItems(CallerContext.Output output,
                                                    JavaPackage packagePrimary,
                                                    JavaHasType hasTypePrimary)
    {

        ArrayList<JavaElement> list = output.all;


        List<JavaItem> outList = new ArrayList<JavaItem>(list.size());
        for (JavaElement javaElement : list) {
            outList.add(new JavaItem(javaElement));
        }
        return outList;
    }

    /**
     * Covers the text from the recorded analysis start up to the identifier before the caret, with
     * trailing whitespace removed, and returns "" when the two offsets coincide.
     */
    protected String findCurrentPrefix()
    {
        ReadTextBuffer textBuffer = _completionContext.getTextBuffer();
        int insightOffset = _completionContext.getOffset();
        int prefixStart = _analysisStartOffset;
        int prefixEnd = getIdentifierStart(textBuffer, insightOffset);
        if (prefixEnd == prefixStart)
            return "";
        // If there is a name preceding this one, and there is
        // only whitespace between that name and the current
        // one, then don't include the whitespace in the prefix
        // that we return.  That is, for "Arrays a<CARET>",
        // the prefix is "a".
        for (; Character.isWhitespace(textBuffer.getChar(prefixEnd - 1)); --prefixEnd)
            ;
        int prefixLength = prefixEnd - prefixStart;
        return textBuffer.getString(prefixStart, prefixLength);
    }

    protected JavaEditorCompletionContext getInsightContext()
    {
        return _completionContext;
    }

    /**
     * Scans back while characters are Java identifier parts. Example: "a.foo" with offset 5 scans
     * o, o, f, stops at the dot and returns 2. A non-identifier character just before the offset
     * returns the offset itself, and a scan reaching index 0 returns 0.
     */
    protected int getIdentifierStart(ReadTextBuffer textBuffer, int offset)
    {
        int checkPos = offset - 1;

        for (; checkPos >= 0; --checkPos) {
            char c = textBuffer.getChar(checkPos);
            if (!Character.isJavaIdentifierPart(c))
                break;
        }
        return checkPos + 1;
    }

    /**
     * Scans forward and returns the first offset holding a non-identifier character, or the buffer
     * length when the identifier runs to the end.
     */
    protected static int getIdentifierEnd(ReadTextBuffer textBuffer, int offset)
    {
        int checkPos = offset;
        int bufferLength = textBuffer.getLength();
        for (; checkPos < bufferLength; checkPos++) {
            char c = textBuffer.getChar(checkPos);
            if (!Character.isJavaIdentifierPart(c))
                break;
        }
        return checkPos;
    }

    /**
     * Removes a leading "new" and the whitespace after it. Example: "new  Foo" gives "Foo", while
     * "newFoo" and "new" come back unchanged and "new " gives "".
     */
    protected static String removeInitialNew(String src)
    {
        if (!src.startsWith("new"))
            return src;
        if (src.length() <= 3 || !Character.isWhitespace(src.charAt(3)))
            return src;
        int srcLength = src.length();
        int checkPos = 4;
        for (checkPos = 4; checkPos < srcLength; checkPos++) {
            char c = src.charAt(checkPos);
            if (!Character.isWhitespace(c))
                break;
        }
        return src.substring(checkPos);
    }

    JavaFilter getResultFilter()
    {
        return resultFilter;
    }

    /**
     * The assert runs only when assertions are enabled, and the filter takes effect on the next
     * getItems() call.
     */
    void setResultFilter(JavaFilter filter)
    {
        assert _dataList != null;
        resultFilter = filter;
    }

    /**
     * Flags are only ORed in, so squash bits already set by the caller stay set; each option that
     * is turned off adds its flag.
     */
    protected void setDefaultInsightOptions(CallerContext.InputOptions inputOptions)
    {
        JavaInsightOptions options = getOptions();


        if (!options.getShowTopLevelPackages())
            inputOptions.squash |= CallerContext.Constants.SQUASH_TOP_LEVEL_PACKAGES;

        if (!options.getShowImportedClasses())
            inputOptions.squash |= CallerContext.Constants.SQUASH_IMPORTED_CLASSES;

        if (!options.getShowDeprecated())
            inputOptions.squash |= CallerContext.Constants.SQUASH_DEPRECATED;

        if (getSuppressHidden())
            inputOptions.squash |= CallerContext.Constants.SQUASH_HIDDEN;
            
            
        if (!options.getShowObjectMethods())
            inputOptions.squash |= CallerContext.Constants.SQUASH_OBJECT_METHODS;
    }

    /**
     * Read once when the class loads; Boolean.getBoolean is true only when the system property
     * equals "true", ignoring case.
     */
    private static boolean _suppressHidden = 
        Boolean.getBoolean("insight.suppresshidden");  //NOI18N    

    /**
     * Each model owns its own filter and sorter, and subclasses can substitute others by
     * overriding getInputFilter and getInputSorter.
     */
    private final InsightFilter<JavaItem> _filter = new DefaultInsightFilter();
    private final InsightSorter<JavaItem> _sorter = new DefaultInsightSorter();
    private final JavaEditorCompletionContext _completionContext;
    protected JavaProvider provider;
    private CallerContext _callerContext;
    /**
     * Methods replace this list rather than changing it in place, apart from the sort in
     * updateData.
     */
    private List<JavaItem> _dataList = new ArrayList<JavaItem>();
    private String _currentPrefix;
    private List<JavaItem> _matchingDataList = new ArrayList<JavaItem>();
    /**
     * Set only by fillInitialData and compared in updateData to detect that the analyzed
     * expression changed.
     */
    private int _analysisStartOffset;
    protected int optionsMask = 0;
    private JavaFilter resultFilter;

    static final String DOT_LOCATION = "{|}";
    static final String MARK_LOCATION = "{+}";

    private String _insertSuffix;

}
