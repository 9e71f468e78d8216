/*
 * Completion model for positions inside a class body. fillDataList gathers member candidates
 * through the shared helper and, when the prefix has no dot, adds override, implement and default
 * items for inherited methods. complete intercepts those items: completeOverrideMethod builds the
 * method source in a throwaway transaction, replaces the text at the insertion point, selects the
 * first line of the body, and then imports the types in the method's signature through addImport.
 * The project's source JDK version and its java.lang.Object class are looked up once, in the
 * constructor.
 */
package oracle.ide.insight.completion.java;

import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.swing.text.Document;

import oracle.ide.config.Preferences;
import oracle.ide.insight.InsightModel;
import oracle.ide.insight.java.InsightBundle;
import oracle.ide.util.VersionNumber;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.EditDescriptor;
import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.JdkVersion;
import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaTypeVariable;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.compiler.BuildSystemConfiguration;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdevimpl.java.JavaHelper;
import oracle.jdevimpl.java.insight.JavaInsightOptions;
import oracle.jdevimpl.java.util.CodeGenUtil;
import oracle.jdevimpl.java.util.JavaText;

final class ClassBodyModel extends AbstractMemberModel
                           implements CallerContext.Constants {

  /**
   * Decides whether interface members also get DEFAULT items, which are offered only for JDK 8 or
   * above.
   */
  private final JdkVersion projectJdkVersion;
  /**
   * Resolved through the project's JavaManager; when it is null, isMethodOfObject answers false
   * for every method.
   */
  private final JavaClass OBJECT_CLASS;

  /**
   * Undo label for the edits this model makes to the class body.
   */
  private static final EditDescriptor editDescriptor;
  static {
    String editName = InsightBundle.get("UNDO_CLASSBODY");
    editDescriptor = new EditDescriptor(editName);
  }

  @Override
  EditDescriptor getEditDescriptor() {
    return editDescriptor;
  }

  @Override
  String identifySelf() {
    return "ClassBody";
  }

  ClassBodyModel(JavaEditorCompletionContext javaInsightContext) {
    super(javaInsightContext);
    BuildSystemConfiguration buildSysConfig =
      BuildSystemConfiguration.getInstance(javaInsightContext.getProject());
    projectJdkVersion = buildSysConfig.getSourceJdkVersion();
    JavaManager javaManager = JavaManager.getInstance(javaInsightContext.getProject());
    OBJECT_CLASS = javaManager.getClass(Object.class.getName());
  }

  //*---------------------------------------------------------------------------
  // General completion and action functions
  //*---------------------------------------------------------------------------

  @Override
  public InsightModel.Result complete(JavaItem item) {
    // Only override-style items are handled here; every other item falls through to the inherited
    // completion.
    if (item instanceof OverrideMethodJavaItem) {
      boolean addModifierDefault = ((OverrideMethodJavaItem) item).getMethodType() ==
                                   OverrideMethodJavaItem.MethodType.DEFAULT;
      completeOverrideMethod(((OverrideMethodJavaItem) item).getUnderlyingItem(),
                             ModelUtils.getSourceClass(getInsightContext()),
                             addModifierDefault);
      return InsightModel.Result.DONE;
    }
    return super.complete(item);
  }

  private void completeOverrideMethod(JavaMethod javaMethod,
                                      SourceClass sourceClass,
                                      boolean addModifierDefault) {
    // Implement method.  Start by creating the source method object, then
    // insert the text into the buffer.
    SourceFile sf = getInsightContext().getSourceFile();
    // The transaction serves only to generate the method text and is always aborted in finally, so
    // the source model is left unchanged; the text is inserted through the document instead.
    SourceTransaction transaction = sf.beginTransaction();
    String methodRawText;
    try {
      // remove the 'abstract' modifier and add the 'default' modifier (if applicable)
      int modifiers = javaMethod.getModifiers() & ~JavaConstants.ACC_ABSTRACT;
      if (addModifierDefault) {
        modifiers |= JavaConstants.ACC_DEFAULT;
      } else {
        modifiers &= ~JavaConstants.ACC_DEFAULT;
      }
      SourceMethod srcMethod =
        CodeGenUtil.implementMethod(javaMethod, sourceClass, modifiers,
                                    false, true, null, false);
      Collection<JavaAnnotation> annotations = srcMethod.getAnnotations();
      // check if @Override is already present
      boolean hasOverride = false;
      for (JavaAnnotation annotation : annotations) {
        // Annotations are matched by their simplified name only, so any annotation whose simple
        // name is Override counts.
        if ("Override".equals(annotation.getUnresolvedType().
                       getSimplifiedName())) {
          hasOverride = true;
          break;
        }
      }
      // if not, and the method has an owning class, add @Override
      if (!hasOverride) {
        JavaClass originalOwner = javaMethod.getOwningClass();
        // @Override is added only when the source method has an owning class.
        if (originalOwner != null) {
          addOverrideAnnotation(sourceClass.getOwningSourceFile(), srcMethod);
        }
      }
      methodRawText = srcMethod.getText();
    } finally {
      transaction.abort();
    }
    assert(methodRawText != null) : "Source code for method "+javaMethod+" was not created";

    // Compute offsets/etc...
    JavaEditorCompletionContext insightContext = getInsightContext();
    Document document = insightContext.getTextComponent().getDocument();
    TextBuffer textBuffer = insightContext.getTextBuffer();
    int insightOffset = insightContext.getOffset();

    // The text between these two offsets, from the inherited insertion helpers, is removed and
    // replaced by the generated method.
    int startOffset = getInsertionStartOffset(textBuffer, insightOffset);
    int endOffset = getInsertionEndOffset(null,textBuffer,insightOffset);


    // Do the work.
    insightContext.beginEdit(getEditDescriptor());
    try {
      // remove the extra whitespace just after the insight word
      // and insert the text of the method generated
      document.remove(startOffset, endOffset - startOffset);
      document.insertString(startOffset,methodRawText,null);

      // Select the first line of the method body, from after the
      // whitespace following the opening { to the end of that line.
      // Note: code may be \r\n instead of \n

      int e = methodRawText.lastIndexOf('}');
      int s = methodRawText.indexOf('{');

      if (s != -1) {
        // skip whitespace after {
        ++s;
        // The skip stops at the last '}', so an empty body cannot carry s past the closing brace.
        while (s < e && Character.isWhitespace(methodRawText.charAt(s))) {
          s++;
        }
      }
      // end of that line
      e = methodRawText.indexOf('\n', s)-1;

      // The selection is made only when a '{' was found and a newline follows it; otherwise the
      // caret stays where the insertion left it.
      if (s != -1 && e > -1) {
        insightContext.getTextComponent().setCaretPosition(e + startOffset + 1);
        insightContext.getTextComponent().moveCaretPosition(s + startOffset);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      getInsightContext().endEdit();
    }

    // Add any necessary imports.
    addTypeImports(javaMethod);
  }

  private void addTypeImports(JavaMethod javaMethod) {
    // A set removes duplicates among the resolved return type, its type arguments, the bounds of
    // the method's type parameters, and each parameter type with its type arguments.
    Collection<JavaType> typesToImport = new HashSet<JavaType>();
    JavaType returnType = javaMethod.getReturnType().getResolvedType();
    if (returnType != null) {
      typesToImport.add(returnType);
      typesToImport.addAll(resolveTypes(returnType.getActualTypeArguments()));
    }
    for (JavaTypeVariable methodTypeParameter :
         javaMethod.getTypeParameters()) {
      typesToImport.addAll(resolveTypes(methodTypeParameter.getBounds()));
    }
    for (JavaType parameterType : javaMethod.getParameterTypes()) {
      if (parameterType != null) {
        typesToImport.add(parameterType);
        typesToImport.addAll(resolveTypes(parameterType.getActualTypeArguments()));
      }
    }
    // Drops any null entry so that getQualifiedName below is never called on null.
    typesToImport.remove(null);
    for (JavaType typeToImport : typesToImport) {
      // Each type is handed to addImport, which skips the buffer edit when JavaHelper.addImport
      // reports no import added.
      addImport(typeToImport.getQualifiedName());
    }
  }

  private Collection<JavaType> resolveTypes(Collection<JavaType> typesToResolve) {
    Collection<JavaType> res = new HashSet<JavaType>();
    for (JavaType typeToResolve : typesToResolve) {
      res.add(typeToResolve.getResolvedType());
    }
    // Types that fail to resolve yield null, which is removed here so callers get only resolved
    // types.
    res.remove(null);
    return res;
  }

  @Override
  protected List<JavaItem> fillDataList(String primaryPrefix) {

    List<JavaItem> items;

    // endOffset points at the last character of the prefix: a prefix "toS" at 200 gives 202, and
    // an empty prefix leaves it equal to the start.
    int startOffset = getAnalysisStartOffset();
    int endOffset = startOffset;
    if (primaryPrefix.length() > 0)
      endOffset += primaryPrefix.length() -1;

    CallerContext.InputOptions inputOptions = new CallerContext.InputOptions();
    inputOptions.input = 6;
    inputOptions.filter = new NotNullFilter();
    setDefaultInsightOptions(inputOptions);
    items = fillDataListHelper(startOffset, endOffset, true, inputOptions);

    // Override items are offered only when the prefix contains no dot.
    if (primaryPrefix != null && !primaryPrefix.contains(".")) {
      // override/implement items can only appear if the primary prefix  does
      // not contain members (methods/package members), or is going to add
      // members (protected/other methods)
      items.addAll(fillOverrideMethods());
    }

    // Do additional processing.
    AdditionalHelper.processItems(getInsightContext(), items);

    // Process any keywords we can handle now.
    KeywordProcessor.processMemberModifiers(getInsightContext(), items);

    return items;
  }

  private List<JavaItem> fillOverrideMethods() {
    SourceClass activeClass = ModelUtils.getSourceClass(getInsightContext());
    if (activeClass == null) {
      return Collections.emptyList();
    }

    Collection<JavaMethod> unimplementedMethods =
      JavaHelper.getUnimplementedMethods(activeClass);
    Collection<JavaMethod> toOverride =
      JavaHelper.getOverrideEligibleMethods(activeClass);

    List<JavaItem> res = new ArrayList<JavaItem>(toOverride.size());
    for (JavaMethod toOverrideMethod: toOverride) {
      // For an interface, each eligible method yields an OVERRIDE item. A DEFAULT item is added as
      // well when the project is JDK 8 or above and Object declares no method with the same name
      // and parameter types.
      if (activeClass.isInterface()) {
        JavaItem overrideMethod =
          new OverrideMethodJavaItem(toOverrideMethod,
                                     OverrideMethodJavaItem.MethodType.OVERRIDE);

        // Set a future sort positions after most possible sort positions.
        overrideMethod.setGroup(90);
        res.add(overrideMethod);
        if (projectJdkVersion.isJdk8OrAbove() &&
            !isMethodOfObject(toOverrideMethod)) {
          JavaItem defaultMethod =
            new OverrideMethodJavaItem(toOverrideMethod,
                                       OverrideMethodJavaItem.MethodType.DEFAULT);
          defaultMethod.setGroup(90);
          res.add(defaultMethod);
        }
      } else {
        // In a class, methods still unimplemented become IMPLEMENT items, and the rest become
        // OVERRIDE items.
        boolean isImplement = unimplementedMethods.contains(toOverrideMethod);
        JavaItem javaItem =
          new OverrideMethodJavaItem(toOverrideMethod,
                                     isImplement ? OverrideMethodJavaItem.MethodType.IMPLEMENT :
                                                   OverrideMethodJavaItem.MethodType.OVERRIDE);

        // An abstract class does not need to implement methods, so display
        // them with a future sort position.
        boolean mustImplement = (isImplement && !activeClass.isAbstract());
        // Group 50 is used only for IMPLEMENT items in a concrete class: an abstract class with an
        // unimplemented run() still gets group 90.
        javaItem.setGroup(mustImplement ? 50 : 90);
        res.add(javaItem);
      }
    }
    return res;
  }

  private void addOverrideAnnotation(SourceFile file, SourceMethod srcMethod) {
    JProjectLibraries libs =
      JProjectLibraries.getInstance(getInsightContext().getContext().getProject());
    // @Override is added only when the project's JDK version number passes the isAfter check
    // against 1.5.
    if (libs.getJdkVersionNumber().isAfter(new VersionNumber("1.5"), true)) {
      SourceAnnotation annotation =
        file.getFactory().createAnnotationFromText("@Override");
      annotation.addSelf(srcMethod);
    }
  }

  private boolean isMethodOfObject(JavaMethod toOverrideMethod) {
    if (OBJECT_CLASS == null) {
      return false;
    }
    // A method counts as one of Object's when Object declares a method with the same name and
    // parameter types.
    JavaMethod objectMethod =
      OBJECT_CLASS.getMethod(toOverrideMethod.getName(),
                             toOverrideMethod.getParameterTypes());
    return objectMethod != null;
  }

  /**
   * Completion item for an inherited method; its display text carries a suffix for its MethodType.
   */
  private static final class OverrideMethodJavaItem extends JavaItem {
    private static final String SUFFIX_OVERRIDE = "override";
    private static final String SUFFIX_IMPLEMENT = "implement";
    private static final String SUFFIX_DEFAULT = "default";

    enum MethodType {
      IMPLEMENT,
      OVERRIDE,
      DEFAULT;
    }

    private final MethodType methodType;

    public OverrideMethodJavaItem(JavaMethod javaMethod,
                                  MethodType methodType) {
      super(javaMethod);
      this.methodType = methodType;
    }

    public MethodType getMethodType() {
      return methodType;
    }

    @Override
    public JavaMethod getUnderlyingItem() {
      return (JavaMethod)super.getUnderlyingItem();
    }

    @Override
    protected String getDisplayTextImpl() {
      // The display text is the inherited text plus a space and the suffix, for example "...
      // override".
      return super.getDisplayTextImpl()
          + " " + getMethodModifierText();
    }

    private String getMethodModifierText() {
      switch (methodType) {
      case OVERRIDE:
        return SUFFIX_OVERRIDE;
      case IMPLEMENT:
        return SUFFIX_IMPLEMENT;
      case DEFAULT:
        return SUFFIX_DEFAULT;
      default:
        // Every MethodType constant has its own case, so this empty suffix would be reached only
        // by a constant added later.
        return "";
      }
    }

    @Override
    protected AttributedString getDisplayCellName() {
      // The cell text is built once and cached in displayCellName, so the italics preference read
      // here applies only at that first build.
      if (displayCellName == null) {
        boolean italics = JavaInsightOptions.getInstance(Preferences.getPreferences()).getItalicLocalVariables();
        String modif = getMethodModifierText();

        // When italics is off, the flag array holds a null entry next to DEFINING_CLASS.
        displayCellName =
            JavaText.methodText(getUnderlyingItem(), modif, 
                new JavaText.Flag[] {italics ? JavaText.Flag.ITALIC_LOCALS : null, JavaText.Flag.DEFINING_CLASS});
      }
      return displayCellName;
    }
  }
}
