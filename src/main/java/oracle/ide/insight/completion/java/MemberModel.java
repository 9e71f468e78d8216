package oracle.ide.insight.completion.java;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.text.BadLocationException;

import oracle.ide.insight.InsightModel;
import oracle.ide.insight.java.InsightBundle;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.EditDescriptor;
import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.common.CommonUtilities;
import oracle.javatools.parser.java.v2.internal.symbol.ClassSym;
import oracle.javatools.parser.java.v2.internal.symbol.EnumConstantSym;
import oracle.javatools.parser.java.v2.internal.symbol.NameSym;
import oracle.javatools.parser.java.v2.internal.symbol.SwitchLabelSym;
import oracle.javatools.parser.java.v2.internal.symbol.expr.SimpleNameExpr;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.SourceVariable;
import oracle.javatools.parser.java.v2.model.SourceVariableDeclaration;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceInvokeExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;

/**
 * Member completion model. It builds one item per element that CallerContext lists and hides
 * source variables that cannot be referenced at the caret. Enum constants are shown qualified or
 * unqualified. Other members are flagged BELONGS_TO_CLASS when their nearest owning class is the
 * qualifier's type. Keyword, final-field and favored-method processing then runs on the list.
 */
public class MemberModel extends AbstractMemberModel implements CallerContext.Constants
{
  /**
   * One descriptor shared by every instance, so all member completions carry the same undo label.
   */
  private static final EditDescriptor editDescriptor;
  static
  {
    String editName = InsightBundle.get("UNDO_MEMBER");
    editDescriptor = new EditDescriptor(editName);
  }
  
  @Override
  EditDescriptor getEditDescriptor()
  {
    return editDescriptor;
  }

  @Override
  String identifySelf()
  {
    return "Member";
  }

  MemberModel(JavaEditorCompletionContext javaInsightContext)
  {
    super(javaInsightContext);
  }

  public InsightModel.Result complete(JavaItem item)
  {
    // Group 20 items have their argument list rewritten instead of taking the default completion.
    if (item.getGroup() == 20)
        return completeMethodParameters(item);

    return super.complete(item);
  }

  protected List<JavaItem> fillDataList(String primaryPrefix)
  {
    // The end offset is inclusive, at the prefix's last character. For example, start 100 with
    // prefix "foo" gives end 102. An empty prefix leaves end equal to start.
    int startOffset = getAnalysisStartOffset();
    int endOffset   = startOffset;
    if (primaryPrefix.length() > 0)
      endOffset += primaryPrefix.length() - 1;

    CallerContext.InputOptions inputOptions = new CallerContext.InputOptions();
    inputOptions.input = 79;
    setDefaultInsightOptions(inputOptions);

    List<JavaItem> items = fillDataListHelper(startOffset, endOffset,
                                              true, inputOptions);
    AdditionalHelper.processItems(getInsightContext(), items);
    KeywordProcessor.processExtendsAndImplements(getInsightContext(), items);
    KeywordProcessor.processMemberModifiers(getInsightContext(), items);
    return items;
  }

  protected List<JavaItem> createInsightDataItems(CallerContext.Output out,
                                                  JavaPackage      packagePrimary,
                                                  JavaHasType      hasTypePrimary)
  {
    ArrayList<JavaElement> list = out.all;
    int count = list.size();
    // Leave room for the extra keyword items which may be added below.
    List<JavaItem> items = new ArrayList<JavaItem>(count + 3);

    // Get the member in which the insight was invoked, so we can get the list of
    // accessible local variables, methods, etc.
    SourceElement  sourceScope = getCallerContext().getSourceScope();
    boolean usedInCaseLabel = false;
    // se is the scope with a wrapping name symbol and simple-name expression skipped. It decides
    // the case-label test and is also the scope handed to the keyword and final-field processors
    // below.
    SourceElement  se          = sourceScope;
    if (se instanceof NameSym)
      se = se.getParent();
    if (se instanceof SimpleNameExpr)
      se = se.getParent();
    if (se instanceof SwitchLabelSym)
      usedInCaseLabel = true;

    JavaType primaryClass = null;
    // Only an expression or type qualifier sets primaryClass. With no qualifier or a package
    // qualifier it stays null, so no non-enum item is flagged BELONGS_TO_CLASS.
    if ((packagePrimary == null) && (hasTypePrimary != null))
      primaryClass = hasTypePrimary.getResolvedType();

    for (JavaElement javaElement : list)
    {
      if (!isVisible(sourceScope, javaElement))
        continue;

      if (javaElement instanceof EnumConstantSym ||
          ((javaElement instanceof JavaField) && ((JavaField)javaElement).isEnumConstant()))
      {
        // If a "case" label is the insertion point, regardless of prefix, don't display
        // enums qualified -- only simple names may appear in a case label.
        boolean finalDisplayEnumsQualified = !usedInCaseLabel;
        // A qualified name is kept unless the qualifier's type is the enum itself or the caret
        // lies inside the enum's class declaration.
        if (finalDisplayEnumsQualified)
        {
          JavaType enumOwnerType = null;
          if (javaElement instanceof EnumConstantSym)
            enumOwnerType = ((EnumConstantSym)javaElement).getOwningClass().getResolvedType();
          else if (javaElement instanceof JavaField)
            enumOwnerType = ((JavaField)javaElement).getOwningClass().getResolvedType();

          if (primaryClass != null)
          {
            if ((enumOwnerType != null) && primaryClass.equals(enumOwnerType))
              finalDisplayEnumsQualified = false;
          }

          if (finalDisplayEnumsQualified)
          {
            // No qualification needed inside the enum's own class declaration
            JavaElement ownerScope = javaElement;
            JavaElement enumClassDecl = null;
            // Stops at the nearest ClassSym owner. If there is none, the scope walk below is
            // skipped and the constant stays qualified.
            while (ownerScope != null)
            {
              if (ownerScope instanceof ClassSym)
              {
                enumClassDecl = ownerScope;
                break;
              }
              ownerScope = ownerScope.getOwner();
            }

            if (enumClassDecl != null)
            {
              SourceElement curScope = sourceScope;
              while (curScope != null)
              {
                if (curScope.equals(enumClassDecl))
                {
                  finalDisplayEnumsQualified = false;
                  break;
                }
                curScope = curScope.getParent();
              }
            }
          }
        }

        EnumItem dataItem = new EnumItem(javaElement, finalDisplayEnumsQualified, false);
        // In a case label the flag is left unset. Elsewhere it is true exactly when the constant
        // is shown unqualified.
        if (!usedInCaseLabel)
          dataItem.setFlag(JavaItem.Flags.BELONGS_TO_CLASS, !finalDisplayEnumsQualified);
        items.add(dataItem);
      }
      else
      {
        JavaItem dataItem = new JavaItem(javaElement);

        boolean belongsToClass = false;

        if (primaryClass != null)
        {
          JavaElement owner = javaElement.getOwner();
          // Only the nearest JavaClass owner is compared, by qualified name, so members inherited
          // or owned by an outer class of it are not flagged.
          while (owner != null)
          {
            if (owner instanceof JavaClass)
            {
              if (((JavaClass)owner).getQualifiedName().equals(primaryClass.getQualifiedName()))
                belongsToClass = true;

              break;
            }
            owner = owner.getOwner();
          }
        }

        dataItem.setFlag(JavaItem.Flags.BELONGS_TO_CLASS, belongsToClass);
        items.add(dataItem);
      }
    }

    // The qualifier is cast to JavaClass only for a class. For an unqualified reference,
    // this/super are offered relative to se instead.
    if ((packagePrimary == null) && (hasTypePrimary != null) &&
        hasTypePrimary.getElementKind() == JavaConstants.ELEM_CLASS)
    {
      JavaClass  javaClass = (JavaClass) hasTypePrimary;
      KeywordProcessor.processThisSuperAndClass(getCallerContext().getSourceScope(), items, javaClass);
    }
    else if (packagePrimary == null && hasTypePrimary == null)
    {
      KeywordProcessor.processThisAndSuper(getInsightContext(), se, items);
    }
    
    // These processors run whatever the qualifier is. primaryClass may be null here.
    KeywordProcessor.processReturn(getInsightContext(), items, se);
    KeywordProcessor.processStatements(getInsightContext(), items);
    FinalFieldProcessor.addFinalFields(getInsightContext(), items, se);
    FavoredMethodProcessor.processItems(primaryClass, items);

    return items;
  }

  /**
   * Returns false to hide a variable that cannot be referenced at the caret. Elements not from
   * source, and elements other than local and field variables, are always visible. A start offset equal to the
   * caret counts as declared after it.
   */
  private boolean isVisible(SourceElement cursorScope, JavaElement javaElement)
  {
    if (!javaElement.isSourceElement())
      return true;
    
    SourceElement sourceListItem = (SourceElement)javaElement;
    if (sourceListItem.getSymbolKind() != JavaConstants.SRC_LOCAL_VARIABLE &&
        sourceListItem.getSymbolKind() != JavaConstants.SRC_FIELD_VARIABLE)
      return true;
      
    int insightOffset = getInsightContext().getOffset();
    if (sourceListItem.getStartOffset() < insightOffset)
    {
      // Declared before the caret: check whether we're on the RHS of
      // the declaration of said variable.
      //   <type> foo = <RHS>;
      SourceFile sourceFile = sourceListItem.getOwningSourceFile();
      if (sourceFile != null)
      {
        TextBuffer buffer = getInsightContext().getTextBuffer();
        if (buffer == null)
          // without a buffer we assume it is okay
          return true;

        // Back up the offset to exclude any whitespace (there could be
        // several).
        insightOffset -= 1;
        while (     insightOffset >= 0
                && Character.isWhitespace(buffer.getChar(insightOffset)))
          insightOffset -= 1;
        insightOffset += 1;
        
        SourceElement before =
            sourceFile.getElementAt(
                insightOffset, EnumSet.of(SourceFile.ElementAtMask.BEFORE));
        // Climb from the element before the caret. The first local or field declaration decides the
        // result, and a block statement or class body ends the search as visible.
        while (before != null)
        {
          int beforeKind = before.getSymbolKind();
          if (beforeKind == JavaConstants.SRC_LOCAL_VARIABLE_DECLARATION ||
              beforeKind == JavaConstants.SRC_FIELD_DECLARATION)
          {
            // Great, we found a variable declaration.
            SourceVariableDeclaration decl = (SourceVariableDeclaration)before;
            List<SourceVariable> vars = decl.getVariables();
            for (SourceVariable var : vars)
            {
              if (var == sourceListItem)
              {
                // We are right in the variable declaration.
                // Let's investigate where we are...
                //  <type> foo = <RHS>;
                SourceExpression initializer = var.getInitializer();
                if (initializer != null)
                {
                  // The insight is currently in the <RHS>
                  if (insightOffset <= initializer.getEndOffset())
                    return false;
                  return true;
                }
                // Not visible directly after the '=' of its own
                // declaration:
                //   <type> foo = <RHS>;
                //              ^
                return buffer.getChar(insightOffset - 1) != '=';
              }
            }
            return true;
          }
          else if (beforeKind == JavaConstants.SRC_BLOCK_STATEMENT || beforeKind == JavaConstants.SRC_CLASS_BODY)
          {
            return true;
          }
          before = before.getParent();
        }
      }
      return true;
    }
  
    if (sourceListItem.getSymbolKind() == JavaConstants.SRC_FIELD_VARIABLE)
    {
      // Declared after the caret: not visible from a member of the same
      // class with the same static-ness.
      SourceMember cursorEnclosingScope =
        CommonUtilities.getEnclosingMember(cursorScope);
      // With no enclosing member the variable is hidden.
      if (cursorEnclosingScope == null)
        return false;
      
      if (cursorEnclosingScope.isStatic() !=
          ((SourceMember)sourceListItem).isStatic())
        return true;

      int kind = cursorEnclosingScope.getSymbolKind();
      // Owning classes are compared only for enclosing field variables, field declarations or
      // class initializers. A null owning class leaves the variable visible.
      if (kind == JavaConstants.SRC_FIELD_VARIABLE ||
          kind == JavaConstants.SRC_FIELD_DECLARATION ||
          kind == JavaConstants.SRC_CLASS_INITIALIZER)
      {
        JavaClass cls1 = cursorEnclosingScope.getOwningClass();
        JavaClass cls2 = ((SourceMember)sourceListItem).getOwningClass();
        if (cls1 != null && cls1.equals(cls2))
          return false;
      }
      return true;
    }
    
    // Other kinds are not visible after the caret.
    return false;
  }

  /**
   * Replaces the argument list of the invocation at the caret with the chosen method's parameter
   * names. Returns RETRIGGER when the method has parameters. Returns DONE when it has none, when
   * no invocation is found, or after a BadLocationException.
   */
  private InsightModel.Result completeMethodParameters(JavaItem item)
  {
    InsightModel.Result result = InsightModel.Result.DONE;

    SourceInvokeExpression expr =
      ModelUtils.findInvokeExpression(getCallerContext().getSourceScope(),
                                      getInsightContext());

    if (expr == null)
      return InsightModel.Result.DONE;

    SourceListExpression listExpr = expr.getArgumentList();

    TextBuffer textBuffer = getInsightContext().getTextBuffer();

    // The lock is taken before the try, so the outer finally only releases a lock that is held.
    // endEdit runs before writeUnlock.
    textBuffer.writeLock();
    try
    {
      try
      {
        getInsightContext().beginEdit(getEditDescriptor());

        // The old list is removed first, so the insertion offsets below are computed against the
        // buffer after removal.
        textBuffer.remove(listExpr.getStartOffset(),
                          listExpr.getEndOffset() - listExpr.getStartOffset());
        // Group 20 items must wrap a JavaMethod.
        JavaMethod javaMethod = (JavaMethod)item.getUnderlyingItem();
        List<String> parameters = ModelUtils.getParameterNames(javaMethod);

        int insightOffset = getInsightContext().getOffset();
        int startOffset   = getInsertionStartOffset(textBuffer, insightOffset);
        int endOffset     = getInsertionEndOffset(item, textBuffer, insightOffset);

        ModelUtils.completeMethod(getInsightContext(), startOffset, endOffset,
                                  item, parameters, "()", false);

        // If an exception is thrown before this line, result stays DONE.
        result = !parameters.isEmpty() ? InsightModel.Result.RETRIGGER :
                                         InsightModel.Result.DONE;
      }
      catch (BadLocationException e)
      {
        System.err.println("Exception occurred in completion: " + e);
        e.printStackTrace();
      }
      finally
      {
        getInsightContext().endEdit();
      }
    }
    finally
    {
      textBuffer.writeUnlock();
    }
    return result;
  }
}
