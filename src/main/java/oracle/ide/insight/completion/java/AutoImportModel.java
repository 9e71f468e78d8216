/*
 * Shortens a just-completed fully qualified class name and adds an import for it, as a base for
 * the Java completion models. autoImport asks SimplifyTypeHelper how the name should read in the
 * current scope. It then either adds the import and removes the package prefix in one locked
 * buffer write (doImport), or only removes the prefix through a Swing document edit
 * (doDropPrefix). addImport adds an import without touching the typed text. The input filter and
 * sorter are read from the preferences on every call, and the two filters are shared static
 * instances.
 */
package oracle.ide.insight.completion.java;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoableEdit;

import oracle.ide.Context;
import oracle.ide.config.Preferences;
import oracle.ide.insight.filter.CamelCaseInsightFilter;
import oracle.ide.insight.filter.InsightFilter;
import oracle.ide.insight.filter.InsightSorter;
import oracle.ide.insight.java.InsightBundle;
import oracle.ide.insight.options.InsightOptions;
import oracle.javatools.buffer.OffsetMark;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.EditDescriptor;
import oracle.javatools.parser.java.v2.common.CommonUtilities;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.util.SimplifyTypeHelper;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdevimpl.java.Context2ParserHelper;
import oracle.jdevimpl.java.JavaArb;
import oracle.jdevimpl.java.JavaHelper;
import oracle.jdevimpl.java.insight.JavaInsightOptions;

abstract class AutoImportModel extends AbstractModel {
  /**
   * Cached camel-case filters for input.
   */
  private static CamelCaseInsightFilter<JavaItem> camelCaseInsightInputFilter =
    new CamelCaseInsightFilter<JavaItem>(false);
  /**
   * Matches by camel case or by contained substring; returned instead of the plain camel-case
   * filter when the filter-by-contains option is on.
   */
  private static CamelCaseInsightFilter<JavaItem> camelCaseOrContainsInputFilter =
    new CamelCaseInsightFilter<JavaItem>(true);

  /**
   * Undo label for the edit that removes a package prefix; it is built once from the resource
   * bundle.
   */
  static final EditDescriptor dropPackageDescriptor;

  static {
    String editName = InsightBundle.get("UNDO_DROPPREFIX");
    dropPackageDescriptor = new EditDescriptor(editName);
  }

  AutoImportModel(JavaEditorCompletionContext javaInsightContext) {
    super(javaInsightContext);
  }

  @Override
  protected InsightFilter<JavaItem> getInputFilter() {
    InsightOptions options = InsightOptions.getInstance(Preferences.getPreferences());
    // The option is read on every call, so a preference change applies to the next completion
    // without recreating the filters.
    if (options.isFilterByContains()) {
      return camelCaseOrContainsInputFilter;
    } else {
      return camelCaseInsightInputFilter;
    }
  }

  @Override
  protected InsightSorter<JavaItem> getInputSorter() {
    // read the sorter from the preferences
    JavaInsightOptions options = JavaInsightOptions.getInstance(Preferences.getPreferences());
    return options.getSorter();
  }

  //*---------------------------------------------------------------------------
  // General completion and action functions
  //*---------------------------------------------------------------------------

  /**
   * After a completion occurs, we auto-import appropriate classes.
   */
  void autoImport(String fqClassName) {
    // Nothing happens when auto-import is turned off or the inserted text is not a valid qualified
    // name.
    if (!getOptions().getAutoImport() || !CommonUtilities.isValidQualifiedName(fqClassName)) {
      return;
    }

    SourceElement scope = getCallerContext().getSourceScope();

    // Simplify type name.
    SimplifyTypeHelper helper = SimplifyTypeHelper.simplifyTypeName(scope, fqClassName);

    // A null helper means the name cannot be simplified in this scope, so the text is left as
    // typed.
    if (helper == null) {
      return;
    }

    int nameStartOffset = -1;
    String simplifiedName = helper.getSimplifiedName();

    if (simplifiedName != null) {
      int fqLength = fqClassName.length();
      int simpleLength = simplifiedName.length();
      // The fully qualified name is taken to start at the analysis start offset, so the simple
      // name begins where the prefix ends: with start 100, "java.util.List" (14) and "List" (4),
      // nameStartOffset is 110.
      nameStartOffset = getAnalysisStartOffset() + fqLength - simpleLength;
    }

    String addImportName = helper.getImportName();

    if (addImportName != null) {
      // doImport with dropPrefix needs a real nameStartOffset, which stays -1 when there is no
      // simplified name, so this pairing is treated as a fatal inconsistency.
      if (simplifiedName == null) {
        CommonUtilities.panic("Add-import implies drop-prefix.");
      }

      doImport(nameStartOffset, addImportName, true);
    }
    else if (simplifiedName != null) {
      // No import is needed but the name can still be shortened, so only the package prefix is
      // removed.
      doDropPrefix(nameStartOffset);
    }
  }

  void addImport(String fqClassName) {
    // dropPrefix is false, so the offset of 0 is never used and the typed text stays untouched.
    doImport(0, fqClassName, false);
  }

  private void doDropPrefix(int nameStartOffset) {
    int packageStart = getAnalysisStartOffset();
    // The prefix runs from the analysis start up to the simple name: with the numbers above, 110 -
    // 100 = 10 characters, "java.util.".
    int packageLength = nameStartOffset - packageStart;
    JTextComponent editor = getInsightContext().getTextComponent();
    Document document = editor.getDocument();
    // The finally block closes the edit even when remove fails, so beginEdit and endEdit always
    // stay paired.
    getInsightContext().beginEdit(dropPackageDescriptor);
    try {
      document.remove(packageStart, packageLength);
    } catch (BadLocationException e) {
      System.err.println("Exception occurred in completion: " + e);
      e.printStackTrace();
      return;
    } finally {
      getInsightContext().endEdit();
    }
  }

  private void doImport(int nameStartOffset, String importString, boolean dropPrefix) {
    TextBuffer textBuffer = getInsightContext().getTextBuffer();
    // The write lock covers both the import insertion and the prefix removal, and the outer
    // finally releases it on every path.
    textBuffer.writeLock();

    try {
      Context context = getInsightContext().getContext();
      JavaManager manager = Context2ParserHelper.createHelper(context).getJavaManager();
      SourceFile file = manager.getSourceFile(textBuffer);
      OffsetMark packageStartPosition = null;
      OffsetMark packageEndPosition = null;

      if (dropPrefix) {
        // Offset marks hold the prefix range because inserting the import line earlier in the file
        // shifts later positions; the range is read back from the marks only after that insertion.
        packageStartPosition = textBuffer.addOffsetMark(getAnalysisStartOffset());
        packageEndPosition = textBuffer.addOffsetMark(nameStartOffset);
      }

      // Add any necessary imports.
      boolean addedImport = false;
      UndoableEdit edit = null;
      SourceTransaction transaction = file.beginTransaction();
      try {
        // The transaction is committed only when addImport returns a result; in every other case,
        // including an exception, the finally block aborts it.
        if (JavaHelper.addImport(file, importString) != null) {
          edit = transaction.commit();
          addedImport = true;
        }
      } finally {
        if (!addedImport) {
          transaction.abort();
        }
      }

      if (dropPrefix) {
        int packageStart = packageStartPosition.getOffset();
        int packageEnd = packageEndPosition.getOffset();
        // The marks are removed as soon as their offsets are read so they do not stay in the
        // buffer.
        textBuffer.removeOffsetMark(packageStartPosition);
        textBuffer.removeOffsetMark(packageEndPosition);

        UndoableEdit newEdit = textBuffer.remove(packageStart, packageEnd - packageStart);
        // The prefix removal is merged into the import edit so that a single undo reverts both;
        // when no import was added, the removal is not recorded here.
        if (edit != null) {
          edit.addEdit(newEdit);
        }
      }

      if (addedImport) {
        // Undo is recorded and feedback is shown only when an import was actually added.
        getInsightContext().recordUndo(JavaArb.getString(53), edit);
        String feedbackMessage = JavaArb.format(41, importString);
        getInsightContext().showFeedback(feedbackMessage);
      }
    } finally {
      textBuffer.writeUnlock();
    }
  }
}
