package oracle.ide.insight.completion.java;

import java.util.EnumSet;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import oracle.ide.insight.InsightModel;
import oracle.ide.insight.java.InsightBundle;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.EditDescriptor;
import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.JavaTokens;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.util.filter.AndFilter;
import oracle.javatools.parser.java.v2.util.filter.AnnotationFilter;
import oracle.javatools.parser.java.v2.util.filter.AssignableFilter;
import oracle.javatools.parser.java.v2.util.filter.JavaFilter;
import oracle.javatools.parser.java.v2.util.filter.OrFilter;
import oracle.jdevimpl.java.util.ExpressionFinder;

/**
 * Completion model for class names, e.g. after extends, implements, throws,
 * catch or an annotation.
 */
final class ClassModel extends AutoImportModel implements JavaTokens {
    /** Name prefix typed so far. */
    private String namePrefix;
    /** What types we want to display */
    private int showMode;
    /** We're looking for classes that can be subclassed. */
    private static final int SHOW_EXTENDIBLE_CLASSES = 1;
    /** We're looking for interfaces that can be sub-interfaced. */
    private static final int SHOW_EXTENDIBLE_INTERFACES = 2;
    /** We're looking for potential implementation interfaces. */
    private static final int SHOW_ALL_INTERFACES = 3;
    /** We're looking for throwables. */
    private static final int SHOW_THROWABLES = 4;
    /** We're looking for annotations. */
    private static final int SHOW_ANNOTATIONS = 5;
    /** We're looking for possible types */
    private static final int SHOW_TYPES = 7;
    /** Show everything we can find. */
    private static final int SHOW_EVERYTHING = 8;
    /** Name of this edit for the undo stack. */
    private static final EditDescriptor classDescriptor;

    static {
      String editName = InsightBundle.get( "UNDO_CLASS" );
      classDescriptor = new EditDescriptor( editName);
    }

    @Override
    EditDescriptor getEditDescriptor()
    {
      return classDescriptor;
    }

    @Override
    String identifySelf()
    {
      return "Class";
    }
    
    /**
     * Creates the model.
     * @param javaInsightContext insight context
     * @param definingToken token that triggered the completion
     * @param filter filter
     */
    ClassModel(JavaEditorCompletionContext javaInsightContext, int definingToken, JavaFilter filter) {
      super(javaInsightContext);
      // determineContext must run before fillInitialData, because fillDataList reads showMode;
      // left at 0 it would hit the default branch and throw.
      setResultFilter(filter);
      determineContext(definingToken);
      fillInitialData();
    }

    /**
     * Replaces the currently selected token (and anything following it, if
     * anything) with the selected name.
     * @param item The item the user selected.
     * @return DONE or RETRIGGER, if needed.
     */
    @Override
    public InsightModel.Result complete(JavaItem item)
    {
      String className = item.getName();
      InsightModel.Result result = InsightModel.Result.DONE;
      JavaEditorCompletionContext javaInsightContext = getInsightContext();
      Document document = javaInsightContext.getTextComponent().getDocument();
      TextBuffer textBuffer = javaInsightContext.getTextBuffer();
      int insightOffset = javaInsightContext.getOffset();
      int startOffset = getInsertionStartOffset( textBuffer, insightOffset );
      int endOffset = getInsertionEndOffset( item, textBuffer, insightOffset );
      String classSuffix = "";
      /**
       * If we're completing a package, we must add a period.
       */
      int caretToStartOffset = insightOffset - startOffset;
      // Package items get a trailing dot and a RETRIGGER result, so completion continues after
      // the dot.
      boolean isPackage = (item.getItemType() == JavaConstants.ELEM_PACKAGE);
      if (isPackage) {
        classSuffix = ".";
        result = InsightModel.Result.RETRIGGER;
        // A dot already following the range is taken into the replaced span, so the appended
        // suffix never doubles it.
        if (textBuffer.getLength() > endOffset
            && textBuffer.getChar( endOffset ) == '.')
        {
          // there's a pre-existing period, but beyond the classSuffix we're
          // inserting, so we should remove it.
          endOffset++;
        }
      }
      // The write lock spans both the text edit and the import, and the outer finally releases it
      // even if either throws.
      textBuffer.writeLock();
      try { 
        JTextComponent editor = javaInsightContext.getTextComponent();
        // beginEdit/endEdit group the change as one undo step; endEdit is in finally, so it also
        // runs after a BadLocationException.
        javaInsightContext.beginEdit( classDescriptor );
        try {
          /* If we're replacing something that's part of the name but
           * beyond the cursor, we don't need to replace that part.
           * Create the from string first.
           */
          String currentText = textBuffer.getString( startOffset, endOffset -
                                                                 startOffset );
          String replacementText = className + classSuffix;
          boolean remove = true;
          // When the replacement begins with the text already in the range, only the missing tail
          // is inserted. For example, with "Str" present and "String" chosen, only "ing" goes in
          // at startOffset + 3, and the caret moves to the end of "String".
          if (replacementText.startsWith( currentText )) {
            // Only insert stuff that is different from the current file.
            int insertionPoint = editor.getCaretPosition() - caretToStartOffset;
            String insertion = replacementText.substring(
                currentText.length() );
            document.insertString( startOffset + currentText.length(),
                insertion, null);
            editor.setCaretPosition( insertionPoint + replacementText.length());
            remove = false; // Just insertion. No replacement.
          }
          // Otherwise the whole range is removed and the full text inserted; the caret is not
          // moved explicitly here.
          if (remove) {
            document.remove( startOffset, endOffset - startOffset );
            document.insertString( startOffset, className + classSuffix, 
                               null );          
          }
        } catch (BadLocationException ex) {
          System.err.println( "Exception occurred in completion: " + ex );
          ex.printStackTrace();
        } finally {
          javaInsightContext.endEdit();
        }
        // A typed prefix goes to autoImport joined with the class name. With no prefix, only
        // class items add an import, and member classes are skipped.
        if (!isPackage && namePrefix.length() > 0) {
          autoImport( namePrefix +  className );
        } else if (namePrefix.length() == 0 && item.getItemType() ==
                   JavaConstants.ELEM_CLASS )
        {
          JavaType javaType = (JavaType)item.getUnderlyingItem();
          // Member classes are not imported directly.
          if (!javaType.isMemberClass())
            addImport( javaType.getQualifiedName() );
        }
      } finally {
        textBuffer.writeUnlock();
      }
      return result;      
    }

    /**
     * Find the current context of the token under the cursor so we can make
     * a decision as to the kind of classes we should display.
     * @param definingToken Token that started this. If you're using ":" as a
     * a defining token, this is not going to work.
     */
    private void determineContext(int definingToken)
    {
      // Each token code selects a show mode; any other code throws, so only these codes may reach
      // the constructor.
      switch (definingToken) {
        case TK_AT:
          showMode = SHOW_ANNOTATIONS;
          break;              
          
        case KW_EXTENDS:
          // We're either building a class or an interface,
          // so check the token preceding the extends.
          
          ExpressionFinder finder = getInsightContext().getFinder();
          int insightOffset = getInsightContext().getOffset();
          String returnedName[] = new String[1];
          int tokenPrecedingExtends = finder.tokenPrecedingExtends( 
                                    insightOffset, returnedName );
          // The mode depends on the token the finder reports before the current one; anything
          // unrecognised shows all types.
          switch (tokenPrecedingExtends) {
             case KW_INTERFACE:
               showMode = SHOW_EXTENDIBLE_INTERFACES;
               break;
             case KW_CLASS:
               showMode = SHOW_EXTENDIBLE_CLASSES;
               break;
             default:
               showMode = SHOW_TYPES;                      
             }
           break;        
            
        case KW_IMPLEMENTS:
          showMode = SHOW_ALL_INTERFACES;
          break;
          
        // Both codes share SHOW_THROWABLES through fall-through.
        case KW_THROW:
          // Only allow Throwables.
        case KW_THROWS:
          showMode = SHOW_THROWABLES;
          break;
        default:
          throw new RuntimeException("Should not be reachable");
      }
    }

    /**
     * Fill the list of classes to show.
     * @return The list of things to display.
     */
    private List<JavaItem> fillDataList()
    {
      int startOffset = getAnalysisStartOffset();
      // endOffset is the last prefix character, inclusive: a prefix "Str" starting at 10 gives 12,
      // and an empty prefix leaves it equal to start.
      int endOffset = startOffset;
      if (namePrefix.length() > 0) {
        endOffset += namePrefix.length() - 1;
      }
      CallerContext.InputOptions options = new CallerContext.InputOptions();
      options.input = 134;
      // Squash bits are ORed, so each setting adds to the others.
      if (!getOptions().getShowDeprecated() )
        options.squash |= CallerContext.Constants.SQUASH_DEPRECATED;
      if (getSuppressHidden()) {
        options.squash |= CallerContext.Constants.SQUASH_HIDDEN;
      }            
      switch (showMode) {        
        case SHOW_EXTENDIBLE_CLASSES:
        // Only the two extends modes add SQUASH_NOT_EXTENDABLE.
        options.squash |= CallerContext.Constants.SQUASH_NOT_EXTENDABLE;
        options.filter =  new TypeFilter(EnumSet.of(TypeFilter.Require.CLASS, TypeFilter.Require.NONFINAL ));
          break;
        case SHOW_EXTENDIBLE_INTERFACES:
        options.squash |= CallerContext.Constants.SQUASH_NOT_EXTENDABLE;
        options.filter =  new TypeFilter(EnumSet.of(TypeFilter.Require.INTERFACE, TypeFilter.Require.NONFINAL ));
          break;
        case SHOW_ALL_INTERFACES:
        options.filter =  new TypeFilter(EnumSet.of(TypeFilter.Require.INTERFACE)); 
          break;
        case SHOW_THROWABLES:
          JavaType throwable = 
            provider.getClassByVMName( "java/lang/Throwable" );          
          // If Throwable cannot be resolved, no filter is set, and with no filter the package
          // wrapping below is skipped too.
          if (throwable != null) {
            JavaFilter notNullFilter = new NotNullFilter();
            options.filter = new AndFilter(new JavaFilter[] {
              new AssignableFilter(throwable),
              notNullFilter
            });
          }
          break;
        case SHOW_ANNOTATIONS:          
          int insightOffset = getInsightContext().getOffset();
          SourceFile file = getInsightContext().getSourceFile();
          EnumSet<SourceFile.ElementAtMask> mask = EnumSet.of( SourceFile.ElementAtMask.BEFORE );
          SourceElement element = file.getElementAt( insightOffset, mask );
          // For an annotation, use the enclosing element.
          if (element.getSymbolKind() == JavaConstants.SRC_ANNOTATION)
          {
            element = element.getParent();
          }
          if (element instanceof SourceMember) {
            SourceMember member = (SourceMember)element;
            options.filter = new  AnnotationFilter(member);
          }      
          else {
            int symKind = element.getSymbolKind();
            switch ( symKind ) {
            case JavaConstants.SRC_FORMAL_PARAMETER:
            case JavaConstants.SRC_FORMAL_PARAMETER_LIST:
            case JavaConstants.SRC_LOCAL_VARIABLE:
            case JavaConstants.SRC_LOCAL_VARIABLE_DECLARATION:
            case JavaConstants.SRC_PACKAGE:
              options.filter = new  AnnotationFilter(symKind);
              break;
            default:
              break;
            }
          }
          // Annotation mode always ends with some AnnotationFilter, the unrestricted one when no
          // member or listed kind matched.
          if (options.filter == null) {
            options.filter = new AnnotationFilter();
          }
          break;
        case SHOW_TYPES:
          options.filter = new TypeFilter( EnumSet.noneOf(TypeFilter.Require.class) );
          break;
        case SHOW_EVERYTHING:
          break;
        default:
          throw new RuntimeException("Not a showMode"); //NOPMD
      }
      // Items accepted by PackageFilter are listed whatever the mode filter rejects.
      if (options.filter != null) {
        PackageFilter pf = new PackageFilter();
        options.filter = new OrFilter( pf, options.filter );
      }
      return fillDataListHelper( startOffset, endOffset, false, options);
    } // fillDataList()

  @Override
  List<JavaItem> fillInitialDataImpl()
  {
    namePrefix = findCurrentPrefix();
    return fillDataList();
  }

  @Override
  List<JavaItem> updateDataImpl()
  {
    List<JavaItem> items = getDataList(); 
    String newPrefix = findCurrentPrefix();
    // A prefix that no longer extends the old one, such as "St" after "Str", clears the data
    // instead of narrowing it.
    if (!newPrefix.startsWith( namePrefix )) {
      clearData();
      return items;
    }
    // An unchanged prefix reuses the list without a new query.
    if (!namePrefix.equals( newPrefix )) {
      namePrefix = newPrefix;
      items = fillDataList();
    }
    return items;
  }
  
  @Override
  public JavaItem getDefaultItem()
  {
    // In annotation mode the default is the first case-insensitive prefix match, or the first item
    // when nothing is typed. Otherwise, or with no match, the superclass decides.
    if (showMode == SHOW_ANNOTATIONS) {
      List<JavaItem> dataItems = getMatchingItems();
      String prefix = getCurrentPrefix().toLowerCase();
      if (prefix.length() == 0) {
        if (!dataItems.isEmpty())
          return dataItems.get(0);
      }
      else {
        for (JavaItem item : dataItems) {
          if (item.getName().toLowerCase().startsWith( prefix )) 
            return item;
        }
      }
    }
    return super.getDefaultItem();
  }
}
