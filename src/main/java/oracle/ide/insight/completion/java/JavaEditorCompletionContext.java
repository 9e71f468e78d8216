package oracle.ide.insight.completion.java;

import java.util.EnumSet;

import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoableEdit;

import oracle.ide.Context;
import oracle.ide.config.Preferences;
import oracle.ide.insight.InsightAdapter;
import oracle.ide.insight.completion.CompletionContext;
import oracle.ide.insight.completion.CompletionController;
import oracle.ide.insight.completion.EditorCompletionSupport;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.EditDescriptor;
import oracle.javatools.editor.language.LanguageSupport;
import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdevimpl.java.Context2ParserHelper;
import oracle.jdevimpl.java.insight.JavaInsightOptions;
import oracle.jdevimpl.java.util.ExpressionFinder;

/**
 * Parser helper for one completion request. Offset, text component and context are fetched through
 * the completion support's adapter on each call, not stored.
 */
final class JavaEditorCompletionContext extends Context2ParserHelper
{
  private final CompletionContext<EditorCompletionSupport> completionContext;
  private final boolean isUpdate;

  /**
   * Created on the first getFinder call and then reused for the life of this context.
   */
  private ExpressionFinder finder = null;
 
  /**
    * Create a context for editor completion.
    * @param completionContext A context for completion allowing to access this and other completion providers' results.
    * @param isUpdate If true, then a filter was typed.
    */
  public JavaEditorCompletionContext(final CompletionContext<EditorCompletionSupport> completionContext, final boolean isUpdate) {
    this.completionContext = completionContext;
    this.isUpdate = isUpdate;
  }
  
  /**
    * Returns true if completion was triggered by typing a filter.
    */
  public boolean isUpdate() {
    return isUpdate;
  }

  private InsightAdapter<BasicEditorPane, CompletionController> getAdapter() {
    return completionContext.getSupport().getAdapter();
  }

  public int getOffset()
  {
    return getAdapter().getOffset();
  }

  /**
   * Looked up afresh on each call.
   */
  public JavaInsightOptions getJavaInsightOptions()
  {
    return JavaInsightOptions.getInstance(Preferences.getPreferences());
  }
  
  public JTextComponent getTextComponent()
  {
    return getAdapter().getTextComponent();
  }

  public void beginEdit(EditDescriptor editDescriptor)
  {
    getAdapter().beginEdit(editDescriptor);
  }

  public void endEdit()
  {
    getAdapter().endEdit();
  }

  public ExpressionFinder getFinder()
  {
    if (finder == null)
    {
      // Assumes the editor document is a BasicDocument and the text component a BasicEditorPane.
      // Any other type fails with ClassCastException.
      LanguageSupport support =
        ((BasicDocument)
          getAdapter().getTextComponent().getDocument()).getLanguageSupport();
      finder = new ExpressionFinder(getTextBuffer(), support);
    }
    return finder;
  }
  
  public TextBuffer getTextBuffer()
  {
    return ((BasicEditorPane)getAdapter().getTextComponent()).getTextBuffer();
  }
  
  public CallerContext getCallerContext()
  {
    // a source file supplied through the context property takes precedence
    SourceFile sf = (SourceFile) getContext().getProperty("test-source-file");
    SourceFile sourceFile = sf != null ? sf : getSourceFile();
      
    int insightOffset = getOffset();
    SourceElement sourceScope = sourceFile.getElementAt(insightOffset,
      EnumSet.of(SourceFile.ElementAtMask.BEFORE));
    // When the element just before the offset is a name and the offset lies past its end,
    // that element's parent becomes the scope.
    if (sourceScope != null && sourceScope.getSymbolKind() == JavaConstants.SRC_NAME
          && insightOffset > sourceScope.getEndOffset())
    {
      // don't use the local var as scope for a nested create in initializer statement
      // to prevent local variable from being used forward
      // however, local var may be used as scope if creation is within variable initializer
      sourceScope = sourceScope.getParent();
    }
    if (sourceScope != null)
    {
      return CallerContext.createContext(sourceScope);
    }
    else
    {
      // offset not in any element
      return CallerContext.createContext(sourceFile);
    }
  }

  public void showFeedback(String message)
  {
    getAdapter().showFeedback(message);
  }

  public Context getContext()
  {
    return completionContext.getSupport().getContext();
  }

  public void recordUndo(String s, UndoableEdit undoableEdit) {
    getAdapter().recordUndo(s, getContext(), undoableEdit);
  }

  public CompletionContext getCompletionContext()
  {
    return completionContext;
  }

  /**
   * New context invoked as AUTO that shares this request's support and multi-provider.
   */
  public CompletionContext createAutoCompletionContext()
  {
    return new CompletionContext(completionContext.getSupport(), CompletionContext.Invoked.AUTO,
        completionContext.getMultiProvider());
  }

}
