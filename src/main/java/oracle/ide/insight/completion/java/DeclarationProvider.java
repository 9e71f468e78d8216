package oracle.ide.insight.completion.java;

import java.awt.Color;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.undo.UndoableEdit;

import oracle.ide.Context;
import oracle.ide.ceditor.UndoableEditCommand;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.insight.completion.CompletionContext;
import oracle.ide.insight.completion.ui.HtmlDetailView;
import oracle.ide.insight.completion.ui.InsightViewCustomizer;
import oracle.ide.insight.java.InsightBundle;
import oracle.ide.util.Assert;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.common.CommonUtilities;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceLocalVariableDeclaration;
import oracle.javatools.parser.java.v2.model.SourceTypeArgument;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceMethodCallExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceExpressionStatement;
import oracle.javatools.parser.java.v2.util.filter.JavaFilter;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.javatools.ui.ColorUtils2;
import oracle.jdeveloper.java.util.VariableNaming;
import oracle.jdevimpl.java.JavaHelper;
import oracle.jdevimpl.java.util.JavaText;

/**
 * Adds method calls to the editor under dotted expressions in the form of a
 * proper declaration.
 *
 */
public final class DeclarationProvider extends AbstractProvider
{
  public DeclarationProvider()
  {
  }

  @Override
  public AbstractModel getModel(CompletionContext context)
  {
    // Only methods with a non-void return type pass.
    JavaFilter filter = new ReturnableMethodFilter();
    final JavaEditorCompletionContext javaInsightContext = 
                 new JavaEditorCompletionContext( context, false );

    SourceElement se = javaInsightContext.getCallerContext().getSourceScope();
    if (se == null)
      return null;
    
    // Any other scope needs its kind and its parents checked.
    if (se.getSymbolKind() != JavaConstants.SRC_BLOCK)
    { 
      // For a list expression, a cursor past its end means the parent is examined instead.
      if ( se.getSymbolKind() == JavaConstants.SRC_LIST_EXPRESSION )
      {
        final int offset = javaInsightContext.getOffset();
        if ( offset > se.getEndOffset() )
        {
          se = se.getParent();
        }
      }
      // Only these five kinds may start the ancestor walk.
      if ((se.getSymbolKind() != JavaConstants.SRC_NAME)
          && (se.getSymbolKind() != JavaConstants.SRC_DOT_EXPRESSION)
          && (se.getSymbolKind() != JavaConstants.SRC_EXPRESSION_STATEMENT)
          && (se.getSymbolKind() != JavaConstants.SRC_METHOD_CALL_EXPRESSION)
          && (se.getSymbolKind() != JavaConstants.SRC_SIMPLE_NAME_EXPRESSION))
          
      {
        return null;
      }
      else
      {
        // Walk up the parents until an accepted one is found.
        SourceElement parent = se.getParent();
        // Ancestors are climbed until one accepts or rejects. Blocks and expression statements
        // accept, and dot and simple-name expressions are passed through. Assignments and method
        // calls pass only at a line end, and a method call also passes for a name scope. The root
        // or any other kind rejects.
        parentLoop:
        while (true)
        {
          if (parent == null)
            return null;
          switch ( parent.getSymbolKind() ) {
            case JavaConstants.SRC_BLOCK:
            case JavaConstants.SRC_EXPRESSION_STATEMENT:
              break parentLoop;
            case JavaConstants.SRC_ASSIGNMENT_EXPRESSION:
              if (isEolInsight( javaInsightContext, parent, se ) == false )
                return null;            
              break;
            case JavaConstants.SRC_METHOD_CALL_EXPRESSION:
              if (isEolInsight( javaInsightContext, parent, se ) == false
                  && se.getSymbolKind() != JavaConstants.SRC_NAME )
                return null;            
              break;
            case JavaConstants.SRC_DOT_EXPRESSION:
            case JavaConstants.SRC_SIMPLE_NAME_EXPRESSION:
              break;
            // For a name scope under a local variable declaration in a block, the walk accepts
            // when the cursor's character is a line break or the cursor sits exactly at the text
            // end. Otherwise control falls into default and rejects.
            case JavaConstants.SRC_TYPE_REFERENCE:
              if (se.getSymbolKind() == JavaConstants.SRC_NAME) {
                final SourceElement grandParent = parent.getParent();
                final SourceElement greatGrandParent = grandParent!=null?grandParent.getParent():null;
                if ((grandParent.getSymbolKind() == JavaConstants.SRC_LOCAL_VARIABLE_DECLARATION) && 
                    (greatGrandParent.getSymbolKind() == JavaConstants.SRC_BLOCK))
                {
                  final int cursorOffset = javaInsightContext.getOffset();
                  final String typeText = parent.getText();
                  final int nameStartOffset = se.getStartOffset();
                  if (cursorOffset > nameStartOffset) {
                    // For example, a name starting at 40, the cursor at 45 and text "Foo x\n" give
                    // index 5, which is '\n', so the walk accepts.
                    final int adjCursorOffset = cursorOffset - nameStartOffset;
                    if (adjCursorOffset < typeText.length()) {
                      final char cursorChar = typeText.charAt(adjCursorOffset);
                      if ((cursorChar == '\n') || (cursorChar == '\r'))
                        break parentLoop;
                    }
                    else if (adjCursorOffset == typeText.length()) {
                      break parentLoop;
                    }
                  }
                }                  
              }
            default:
              return null;
          }
          parent = parent.getParent();
        }
      }
    }
    
    DeclarationInsightHelper dih = new DeclarationInsightHelper();
    AbstractModel model = dih.getInsightModel( javaInsightContext, filter );
    postProcessItems(model);
    return model;
  }
      
  /**
   * True only when the cursor is after se's start and the character at that distance into parent's
   * text is '\n' or '\r'. A cursor at or before the start, or an index past the text, gives false.
   */
  private boolean isEolInsight(final JavaEditorCompletionContext javaInsightContext,
                               final SourceElement parent, final SourceElement se)
  {
    final int cursorOffset = javaInsightContext.getOffset();
    final String parentText = parent.getText();
    final int seStartOffset = se.getStartOffset();
    if (cursorOffset > seStartOffset)
    {
      final int adjCursorOffset = cursorOffset - seStartOffset;
      if (adjCursorOffset < parentText.length())
      {
        final char cursorChar = parentText.charAt(adjCursorOffset);
        if ((cursorChar == '\n') || (cursorChar == '\r'))
          return true;
      }
    }
    return false;
  }

  /**
   * Determines if a JavaType is a void type.
   * @param javaType The javaType to be examined.
   * @return True if it is void, false otherwise.
   */
  private static boolean isVoid(JavaType javaType)
  {
    // Compares by reference with the keyword table entry, not by equals; a null type counts as not
    // void.
    return
        javaType != null && javaType.getName() == JavaConstants.KW_words[45];
  }
  /**
   * Filters out things that can't be returned.
   */
  private static class ReturnableMethodFilter implements JavaFilter
  {
    @Override
    public boolean accepts(JavaElement element)
    {
      if (element instanceof JavaMethod) {
        JavaMethod javaMethod = (JavaMethod) element;
        JavaType returnType = javaMethod.getReturnType();
        if (!isVoid( returnType ))
          return true;
      }
      return false;
    }
  }

  /**
   * Insight helper for declarations.
   */
  private static class DeclarationInsightHelper extends RegularInsightHelper
  {
    @Override
    protected MemberModel createMemberInsightData(
        JavaEditorCompletionContext javaInsightContext)
    {
      return new DeclarationModel( javaInsightContext);
    }
  }

  /**
   * Model for Declarations.
   */
  private static class DeclarationModel extends MemberModel
  {
    DeclarationModel(JavaEditorCompletionContext javaInsightContext)
    {
      super(javaInsightContext);
    }
  
    @Override
    protected List<JavaItem> createInsightDataItems(CallerContext.Output output,
        JavaPackage packagePrimary,
        JavaHasType hasTypePrimary)
    {
      List<JavaItem> declarationDataItems = new ArrayList<JavaItem>();
      // Keeps only method items with a non-void return, each wrapped to show its return type.
      for (JavaItem dataItem : super.createInsightDataItems(output, packagePrimary, hasTypePrimary))
      {
        if (!(dataItem.getUnderlyingItem() instanceof JavaMethod)) 
        {
          continue;
        }
        JavaMethod javaMethod = (JavaMethod) dataItem.getUnderlyingItem();
        if (isVoid(javaMethod.getReturnType()))
          continue;
        declarationDataItems.add(new DeclarationDataItem(dataItem));
      }
      return declarationDataItems;
    }

    /**
     * Turns the expression statement at the caret into a local variable
     * declaration of the method's return type.
     */
    @Override
    protected void insertAdditionalText(JavaItem item)
    {
      SourceFile sf = getInsightContext().getSourceFile();
      SourceElement elem = sf.getElementAt( getInsightContext().getOffset() ,
                                            EnumSet.of( SourceFile.ElementAtMask.BEFORE));

      JavaMethod javaMethod = 
                   (JavaMethod)item.getUnderlyingItem();
      
      // Stops at the first method-call ancestor; its explicit type arguments, when all resolve,
      // parameterize the method so the return type reflects them.
      SourceElement parent = elem;
      while (parent != null) {
        if (parent.getSymbolKind() == JavaConstants.SRC_METHOD_CALL_EXPRESSION) {
          SourceMethodCallExpression methodCall = (SourceMethodCallExpression)parent;
          List<SourceTypeArgument> typeArgList = methodCall.getTypeArguments();
          if (typeArgList.size() > 0) {
            SourceTypeArgument[] typeArguments = new SourceTypeArgument[typeArgList.size()];
            typeArguments = typeArgList.toArray(typeArguments);
            JavaType[] typeArgTypes = new JavaType[typeArguments.length];
            for (int i = 0; i < typeArgTypes.length; i++) {
              typeArgTypes[i] = typeArguments[i].getResolvedType();
              if (typeArgTypes[i] == null) {
                typeArgTypes = null; // an unresolved argument leaves the method unparameterized
                break;
              }
            }
            if (typeArgTypes != null) {
              javaMethod = CommonUtilities.createParameterizedMethod(
                  sf.getProvider(), 
                  javaMethod, typeArgTypes);
            }
          }
          break;
        }
        parent = parent.getParent();
      }
      
      JavaType returnType = javaMethod.getReturnType();

      // The return type is erased when a type-variable argument is declared on the method, or when
      // an enclosing class exists and does not declare it. For example, List<T> with T a
      // method parameter becomes raw List.
      if (returnType.hasActualTypeArguments()) {
        // find the current type (if any) to try and identify and erase type parameters
        JavaClass currentClass = null;
        parent = elem.getParent();
        while (parent != null) {
          if (parent.getSymbolKind() == JavaConstants.SRC_CLASS) {
            currentClass = (JavaClass)parent;
            break;
          }
          parent = parent.getParent();
        }
        Collection typeArguments = returnType.getActualTypeArguments();
        for (Iterator iterator = typeArguments.iterator();
           iterator.hasNext();) {
          JavaType typeArgument = (JavaType)iterator.next();
          if (typeArgument.getElementKind() == JavaConstants.ELEM_TYPE_VARIABLE) {
            boolean eraseType = false;
            // is there a type variable for this type argument on the method
            if (javaMethod.getTypeParameter(typeArgument.getName()) != null) {
              eraseType = true;
            }
            else if (currentClass != null ) {
              // is there a type variable for this type argument on the current type
              if (currentClass.getTypeParameter(typeArgument.getName()) == null) {
                eraseType = true;
              }
            }
            if (eraseType) {
              returnType = returnType.getTypeErasure();
              break;
            }
          }
        }
      }

      // Find the expression statement in which the caret (and thus the elem) resides
      while (true) {
        if (elem instanceof SourceExpressionStatement) {
          break;
        }
        elem = elem.getParent();
        if (elem == null)
          return;
      }
      
      SourceExpressionStatement source = (SourceExpressionStatement)elem;
      SourceExpression expression = source.getExpression();

      TextBuffer textBuffer = getInsightContext().getTextBuffer();
      textBuffer.writeLock();      
      try 
      { 
        Context editorContext = getInsightContext().getContext();
        UndoableEditCommand command = 
          new UndoableEditCommand( InsightBundle.get( "INSIGHT_DECLARATION_INSERT"), 
                             editorContext);
        boolean success = false;
        SourceTransaction transaction = sf.beginTransaction();
        try
        { 
          final SourceFactory factory = sf.getFactory();
          SourceTypeReference typeRef = factory.createType( returnType.getUnqualifiedName() );

          List<String> names = VariableNaming.suggestNames(expression,
                                                           returnType.getName(),
                                                           VariableNaming.VariableType.LOCAL,
                                                             null );
          // The lowercased type name is the fallback. If it clashes, name0 to name99 are tried and
          // the first usable one wins; if none is usable, the fallback stays.
          String name = returnType.getName().toLowerCase();
          if (names.size() > 0) {
            name = names.get(0);
          }
          else if (!VariableNaming.canIntroduceVariable( expression, name )) {
            // Try numbered variants of the name.
            for (int i=0; i < 100; i++)
            {
              String newName = name + String.valueOf(i);
              if (VariableNaming.canIntroduceVariable( expression, newName ))
              {
                name = newName;
                break; 
              }
            }
          }

          // The expression is detached and reused as the initializer, and the statement is
          // replaced by the declaration, so "foo.bar();" returning String becomes "String <name> =
          // foo.bar();".
          expression.removeSelf();
          final SourceLocalVariableDeclaration decl = factory.createLocalVariableDeclaration( typeRef, name, expression );
          elem.replaceSelf( decl );
          // The type reference uses the unqualified name, so the raw name is imported.
          JavaHelper.addImport( sf, returnType.getRawName() );


          UndoableEdit edit = transaction.commit();
          command.addEdit( edit );
          success = true;
        }
        finally
        {
          // Any throw before commit leaves success false, and the transaction is aborted.
          if (!success)
            transaction.abort();
        }
        // The command runs after the transaction ends; its exceptions are printed, not propagated.
        try
        {
          CommandProcessor commandProcessor = CommandProcessor.getInstance();
          commandProcessor.invoke( command  );
        } catch (Exception ex) {
          Assert.printStackTrace(ex);
        }
      } finally {
        textBuffer.writeUnlock();
      }
    }
  }
  
  
  /**
   * Decorates JavaItems so we can see the return type in the right hand 
   * column.  
   */
  private static class DeclarationDataItem extends JavaItem
  {     
    /**
     * Name to use, this contains just the signature without the return type,
     * this is cached.
     */
    private AttributedString signature = null;
        
    /**
     * @param item The item to decorate.
     */
    public DeclarationDataItem(JavaItem item)
    {      
      super(item.getUnderlyingItem());
    }
    
    /**
     * @return The name of the method without the return type.
     */
    @Override
    protected AttributedString getDisplayCellName()
    {
      // The display name is computed once and cached; the type cell is rebuilt on each call.
      if (signature == null) {
        JavaMethod javaMethod = 
                  (JavaMethod)getUnderlyingItem();
        signature = JavaText.methodText(javaMethod);        
      }
      return signature;
    }
    
    /**
     * @return The return type of the method.
     */
    @Override
    protected AttributedString getDisplayCellType()
    {
      JavaMethod javaMethod= 
                               (JavaMethod)getUnderlyingItem();
      JavaType returnType = javaMethod.getReturnType(); 
      // A null return type shows just "... =".
      String type = returnType ==null ?"... =" :
                returnType.getUnqualifiedName() + " ... =";


      
      return new AttributedString(type);
    }   
  }
  

  @Override
  public boolean isExactMatch( AbstractModel data )
  {
    // Never reports an exact match.
    return false;
  } 
  
  
  @Override
  public AbstractModel updateModel(CompletionContext context, AbstractModel lastModel)
  {
    // Rebuilds the model from the context each time, ignoring lastModel.
    return getModel( context );
  }
  
  
  public String getDisplayName()
  {
    return InsightBundle.get( "INSIGHT_DECLARATION_INSERT" );
  }
  
  public Collection<Character> getTriggerCharacters()
  {
    List<Character> chars = new ArrayList<Character>( 2 );
    chars.add( Character.valueOf( '.' ) );
    chars.add( Character.valueOf( '@' ) );
    return chars;
  }

  @Override
  public void customizeView( InsightViewCustomizer customizer )
  {
    customizer.setRegularBackground( 
      ColorUtils2.getCompliment(InsightViewCustomizer.DEFAULT_BACKGROUND));
    customizer.setRenderer(new JavaCellRenderer(customizer));
    customizer.setOptions( createOptions(customizer));

    HtmlDetailView htmlDetailView = new HtmlDetailView();
    htmlDetailView.getDetailComponent().setBorder( BorderFactory.createLineBorder(Color.DARK_GRAY) );
    customizer.setDetailView(htmlDetailView);                      
  }
}
