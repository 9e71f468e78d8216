package oracle.ide.insight.completion.java;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.ide.insight.completion.java.annotations.AnnotationElementValueContext;
import oracle.ide.insight.completion.java.annotations.AnnotationElementValueInsightDataItem;
import oracle.ide.insight.completion.java.annotations.AnnotationElementValueProvider;
import oracle.ide.insight.completion.java.annotations.InsightProviders;
import oracle.ide.model.Project;
import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.parser.LexerToken;
import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.JavaTokens;
import oracle.javatools.parser.java.v2.common.QuickComponent;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.util.filter.JavaFilter;
import oracle.jdeveloper.style.CodingStyleOptions;
import oracle.jdevimpl.java.util.ExpressionFinder;

/**
 * Provides the Java completion insight model for annotations.
 * @see MemberModel
 */
class AnnotationModel extends MemberModel {
    /**
     * Indicates whether to show annotation element names instead of
     * regular java types or names.
     */
    private boolean showAnnotationElementNames = false;
    
    /**
     * Indicate the cursor is at a value pane of some annotation element.
     */
    private boolean showAnnotationValues = false;
    
    /**
     * Indicates that the cursor is in an annotation but is not
     * at an editable pane so show nothing.
     */
    private boolean showNothing = false;
    
    /**
     * Indicates that the current insight annotation supports the 
     * compact form so if the cursor is at value then this flag will be true.
     */
    private boolean showPossibleCompactForm = false;
    
    /**
     * The annotation element name at the cursor. This will be a value
     * such as {@code a} from @MyAnnotation(a="text").
     */
    private String currentAnnotationElementName;
    
    /**
     * The value preceding the cursor.
     */
    private String currentValuePrefix;
    
    /**
     * Annotation enclosing the caret and its type. Either may be null.
     */
    private SourceAnnotation currentAnnotation;
    private JavaType currentAnnotationType;

    AnnotationModel(JavaEditorCompletionContext javaInsightContext,
                    int tokenStart) {
        super(javaInsightContext);
        ExpressionFinder finder = javaInsightContext.getFinder();
        int insightOffset = javaInsightContext.getOffset();

        // Walk up from the caret's scope to the nearest enclosing annotation. The result is null
        // when the caret is not inside one.
        SourceElement scope =  getCallerContext().getSourceScope();
        while(scope != null && !(scope instanceof SourceAnnotation)) {
            scope = scope.getParent();
        }
        
        currentAnnotation = (SourceAnnotation)scope;
        
        if(currentAnnotation != null ) {
            currentAnnotationType = currentAnnotation.getAnnotationType();
            if(currentAnnotationType != null ) {
                Collection<JavaMethod> methods = currentAnnotationType.getDeclaredMethods();
                Iterator<JavaMethod> methodIter = methods.iterator();
                // Count required elements by starting from all declared elements and subtracting
                // each with a default. The name kept is the last required element seen.
                int nonDefaultMethodCount = methods.size();
                boolean hasValueMethod = false;
                while(methodIter.hasNext()) {
                    JavaMethod method = methodIter.next();
                    
                    if(method.getDefaultValue() != null) {
                        // Method has default value so method is optional
                        nonDefaultMethodCount--;
                    }
                    else {
                        currentAnnotationElementName = method.getName();
                    }
                    
                    if(method.getName().equals("value")) {
                        hasValueMethod = true;
                    }
                }
                
                
                // Compact form applies when value is the only required element, or when every
                // element is optional and one is named value. Example: value() required and
                // other() with a default gives count 1 and name "value".
                if(nonDefaultMethodCount == 1 &&
                        currentAnnotationElementName != null &&  
                        currentAnnotationElementName.equals("value")) {
                    showPossibleCompactForm = true;
                }
                else if(hasValueMethod && nonDefaultMethodCount == 0) {
                    // Only optional elements, one of them is "value"
                    currentAnnotationElementName = "value";
                    showPossibleCompactForm = true;
                }
                else {
                    // No element is implied otherwise, so the name must later come from the text
                    // at the caret.
                    currentAnnotationElementName = null;
                }
            }
        }
        
        showAnnotationElementNames = 
                finder.isCursorAtAnnotationElementName(tokenStart, 
                                                     insightOffset);
        // The compact form is offered only where an element name could also be typed.
        if(!showAnnotationElementNames) {
            showPossibleCompactForm = false;
        }
        
        LexerToken lastLexerToken = null;

        // Value positions are checked for the compact form, or when the caret is not at an element
        // name.
        if(showPossibleCompactForm || !showAnnotationElementNames) {

            boolean currentTokenOnly = false;
            lastLexerToken = 
                    finder.isCursorAtAnnotationElementValue(tokenStart, 
                                                            insightOffset, 
                                                            currentTokenOnly);
            // Only in the compact case, retry with the lookup limited to the current token.
            if(lastLexerToken == null && showPossibleCompactForm) {
                currentTokenOnly = showPossibleCompactForm;
                lastLexerToken = 
                        finder.isCursorAtAnnotationElementValue(tokenStart, 
                                                                insightOffset, 
                                                                currentTokenOnly);
            }
                    
            if(lastLexerToken != null) {
                int lastTokenValue = lastLexerToken.getToken();
                
                // These literal tokens, and a string literal when the caret is at or past its end,
                // mean no completion is offered.
                if(lastTokenValue == JavaTokens.TK_DOUBLE_LITERAL ||
                   lastTokenValue == JavaTokens.TK_FLOAT_LITERAL ||
                   lastTokenValue == JavaTokens.TK_INT_LITERAL  ||
                   lastTokenValue == JavaTokens.TK_LONG_LITERAL ||
                   lastTokenValue == JavaTokens.TK_CHAR_LITERAL) {
                    showNothing = true;
                }
                else if(lastTokenValue == JavaTokens.TK_STRING_LITERAL && 
                        insightOffset >= lastLexerToken.getEndOffset()) {
                    // After the string literal
                    showNothing = true;
                }
                else {
                    
                    // In compact form the name stays "value". Otherwise the name written before
                    // the value is read.
                    if(!showPossibleCompactForm) {
                        currentAnnotationElementName = 
                                finder.getAnnotationElementNameAtCursor(tokenStart, 
                                                                        insightOffset);
                    }
                    
                    currentValuePrefix = 
                            finder.getAnnotationElementValuePrefix(tokenStart, 
                            insightOffset, 
                            showPossibleCompactForm);
                    
                    // Values are listed only when both the annotation and the element name are
                    // known.
                    if(currentAnnotation != null &&
                       currentAnnotationElementName != null) {
                        // Valid annotation and annotation element name
                        showAnnotationValues = true;
                    }
                }
            }
        }
    }
    
    @Override
    void setResultFilter(JavaFilter memberFilter) {
        // Any non-null member filter suppresses all results and is not passed on.
        if(memberFilter != null) {
            // Always show nothing if a member filter was set.
            showNothing = true;
        }
        else {
            // memberFilter is null here. When listing element names outside the compact form, only
            // QuickComponent elements are kept.
            JavaFilter smartFilter = memberFilter;
            if(showAnnotationElementNames && !showPossibleCompactForm) {
                smartFilter = new JavaFilter() {
                    public boolean accepts(JavaElement element) {
                        return element instanceof QuickComponent;
                    }
                };
            }            
            // Forces the data to be updated for the newly chosen filter.
            forceUpdateData = true;
            super.setResultFilter(smartFilter);
        }
    }
    
    /**
     * Indicates the type of model being used.
     * @return "Annotation", the model type of this model.
     */
    @Override
    String identifySelf() {
        return "Annotation";
    }
    
    /**
     * {@inheritDoc}
     */
    protected List<JavaItem> fillDataListHelper(int startOffset, 
                                              int endOffset,
                                              boolean onDotTabKey,
                                              CallerContext.InputOptions options) {
        if(showNothing) {
            return Collections.emptyList();
        }
        else if (showAnnotationElementNames) {
            // Sets the annotation-element bit on the caller's options, which the superclass lookup
            // below receives.
            options.input |= INPUT_ANNOTATION_ELEMENTS;
        }
        if (showAnnotationValues) {

            // currentAnnotation is non-null here, since showAnnotationValues is only set when it
            // is.
            JavaType annotationType = currentAnnotation.getAnnotationType();
            if (annotationType != null) {
                annotationType = annotationType.getResolvedType();
            }
            
            String qualifiedName = null;
            if (annotationType != null) {
                qualifiedName = annotationType.getRawName();
            }
            // Providers are looked up by the resolved raw name, which stays null when the
            // annotation type is missing.
            List<AnnotationElementValueProvider> valueProviders = 
                                                        InsightProviders.getAnnotationElementValueProviders(qualifiedName);
            
            List<AnnotationElementValueInsightDataItem> allResults = new ArrayList<AnnotationElementValueInsightDataItem>();
      
            AnnotationElementValueContext annotationContext = 
                new AnnotationElementValueContext() {
                    public Project getProject() {
                        return getInsightContext().getProject();
                    }
    
                    public SourceAnnotation getAnnotation() {
                        return currentAnnotation;
                    }
    
                    public String getAnnotationElementName() {
                        return currentAnnotationElementName;
                    }
    
                    public String getValuePrefix() {
                        return currentValuePrefix;
                    }
    
                    public SourceElement getSourceCope() {
                        return getCallerContext().getSourceScope();
                    }
                };
            // Results of all providers are merged in order, and a null result is skipped.
            for(AnnotationElementValueProvider provider : valueProviders) {
                List<AnnotationElementValueInsightDataItem> result = 
                    provider.getAnnotationElementValues(annotationContext);
                if(result != null) {                    
                    allResults.addAll(result);
                }
            }
            
            if(allResults.size() > 0) {
                // Inside a string literal: strip the surrounding quotes from
                // the completion text and insert the names exactly.
                if(currentValuePrefix != null && 
                   currentValuePrefix.startsWith("\"")) {
                    for(AnnotationElementValueInsightDataItem item : allResults) {
                        String name = item.getName().trim();
                      
                        // Example: a name "\"RED\"" becomes RED, because the opening quote is
                        // already in the source.
                        boolean startsWith = name.startsWith("\"");
                        boolean endsWith = name.endsWith("\"");
    
                        // If name starts or ends with quotes
                        if (startsWith || endsWith) {
                            if (startsWith) {
                                name = name.substring(1);
                            }
                            if (endsWith) {
                                name = name.substring(0, name.length() -1);
                            }
                            // Quotes are removed so reset the name.
                            item.setCompletionText(name);
                            
                        }
                      
                        // Set the item to always use the explicit name.
                        item.setFlag(JavaItem.Flags.INSERT_EXACT_NAME, true);
                    }
                }

                return (List<JavaItem>)(List)allResults;
            }
        }

        // No additional results were found. So we will attempt to add
        // additional results if possible.

        if (currentValuePrefix != null && currentValuePrefix.startsWith("\"")) {
            // No overriding handlers were defined for Strings or Enums
            // so there is not much we can do
            return Collections.emptyList();
        }
        
        // Outside a string, fall back to the member lookup.
        List<JavaItem> dataItems = super.fillDataListHelper(startOffset, endOffset, onDotTabKey, options);

        if (showAnnotationElementNames && dataItems != null && !dataItems.isEmpty()) {
            String equalPostFix = null;
          
            // Wrap each element name item so the completion includes the equals sign.
          
            for (int x = 0; x < dataItems.size(); ++x) {
                JavaItem item = dataItems.get(x);
                Object elem = item.getUnderlyingItem();
                if(elem instanceof QuickComponent) {
                    // The suffix is looked up at most once per call, and only if an element name
                    // item is present.
                    if(equalPostFix == null) {
                        equalPostFix = getEqualPostFix();
                    }
                    WrappedItem wrapped = new WrappedItem(item.getUnderlyingItem());
                    // Example: element "value" completes as "value = " with spaces around
                    // assignment, otherwise as "value=".
                    wrapped.setCompletionText(wrapped.getName() + equalPostFix);
                    dataItems.set(x, wrapped);
                }
          }
        }
        
        return dataItems;
    }
    
    /**
     * Determines the proper start offset for the inserted text within the
     * supplied text buffer.
     * 
     * @param textBuffer The document text into which the completion will be 
     *      inserted.
     * @param caretOffset The offset at which the caret is found in the text.
     * 
     * @return The offset at which the completion text should be inserted.
     */
    @Override
    int getInsertionStartOffset(ReadTextBuffer textBuffer, int caretOffset) {
        // Inside a string, replacement starts just after the nearest quote before the caret that
        // is not preceded by a backslash. With no such quote the superclass offset is used.
        // Example: for "ab with the caret after b, the result is the offset of a.
        if(currentValuePrefix != null && 
           currentValuePrefix.startsWith("\"")) {
            // Look backward for the start quote
            for (int checkPos = caretOffset-1; checkPos >= 0; --checkPos) {
              char c = textBuffer.getChar(checkPos);
              char prev = checkPos > 0 ? textBuffer.getChar(checkPos - 1) : ' ';
              if (c == '"' && prev != '\\') {
                return checkPos + 1;
              }
            }
        }
        return super.getInsertionStartOffset(textBuffer, caretOffset);
    }
    
    /**
     * Determines the proper end offset for the inserted text associated with 
     * the {@code insertedItem} within the supplied text buffer.
     * 
     * @param insertedItem The item with the inserted text.
     * @param textBuffer The document text into which the completion will be
     *      inserted.
     * @param caretOffset The offset at which the caret is found in the text.
     * 
     * @return The offset at which the replaced text ends.
     */
    @Override
    int getInsertionEndOffset(JavaItem insertedItem, 
                              ReadTextBuffer textBuffer, 
                              int caretOffset) {
 
        // Inside a string, replacement ends at the closing quote, which is kept. A character after
        // a backslash is skipped, and with no closing quote the rest of the buffer is replaced.
        if(currentValuePrefix != null &&  
           currentValuePrefix.startsWith("\"")) {
            // Look forward for the closing quote, skipping escaped
            // characters such as \"

            for (int checkPos = caretOffset; checkPos < textBuffer.getLength(); ++checkPos) {
              char c = textBuffer.getChar(checkPos);
              if(c == '\\') {
                // Skip the escape
                ++checkPos;
              }
              else if (c == '"') {
                return checkPos;
              }
            }
            return textBuffer.getLength();
        }
        else if(showAnnotationElementNames && 
                insertedItem != null && 
                insertedItem.getName() != null &&
                insertedItem.getName().trim().endsWith("=")) {
          // In an annotation member so we are going to replace the equals sign
          // that we added by searching for name [ spaces ] + "=" + [space]?
          // Example: @InterfaceAnn(value= [this is replaced] );
          
          int checkPos = caretOffset;
          
          // Reached only for items ending in "=", as produced by the wrapping above. A caret on
          // whitespace or at the buffer end falls to the superclass.
          final int length = textBuffer.getLength();
          
          if(checkPos < length) {
            if(!Character.isWhitespace(textBuffer.getChar(checkPos)))
            {
              // Skip any characters that may exist to form the identifier

              while(checkPos < length && 
                    Character.isJavaIdentifierPart(textBuffer.getChar(checkPos))) {
                ++checkPos;
              }
              
              int nameEndPos = checkPos;
              // Skip whitespace up to the equals (=) token
              while(checkPos < length &&
                    Character.isWhitespace(textBuffer.getChar(checkPos))) {
                ++checkPos;
              }

              // We are at the equals character
              if(checkPos < length && textBuffer.getChar(checkPos) == '='){
                // If we have an equal characters then let's replace it
                ++checkPos;
                
                if(checkPos < length &&
                   Character.isWhitespace(textBuffer.getChar(checkPos))) {
                  // Also replace a single whitespace character after it
                  ++checkPos;
                }
                // Example: in @Ann(val|ue = 1) the text "ue = " is replaced, leaving 1. Without an
                // '=', only the rest of the identifier is replaced and trailing spaces stay.
                nameEndPos = checkPos;
              }
              // Change the end position to after the name and optional = sign
              checkPos = nameEndPos;

              return checkPos;
            }
          }
        }
        
        return super.getInsertionEndOffset(insertedItem, textBuffer, caretOffset);
    }
    
    /** 
     * Gets the offset from which the local analysis should begin.
     * @param textBuffer The document buffer.
     * @param offset The offset at which the cursor is located.
     * @return The analysis start position.
     */
    @Override
    int getAnalysisStartOffset(ReadTextBuffer textBuffer, 
                               int offset) {
     
     if(currentValuePrefix != null && 
        currentValuePrefix.startsWith("\"")) {
       // Inside a string, analysis starts where insertion does, just after the opening quote.
       return getInsertionStartOffset(textBuffer, offset);
     }
     else {
       return super.getAnalysisStartOffset(textBuffer, offset);
     }
    }
    
    private String getEqualPostFix() {
        String equalPostFix = null;
        // " = " is used only when style options exist and ask for spaces around assignment.
        // Otherwise "=" is used.
        CodingStyleOptions styleOptions = getCodingStyleOptions();
        if(styleOptions != null) {
            if(styleOptions.getSpaceAroundAssignment()) {
                equalPostFix = " = ";
            }
        }
        if(equalPostFix == null) {
            equalPostFix = "=";
        }
        return equalPostFix;
    }
}
