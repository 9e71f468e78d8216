/*
 * Offers completion after a method reference such as Type::name. The caret's enclosing method
 * reference expression is found first, its left-hand side is resolved, and the first target type
 * supplies a functional interface method. Methods of the left-hand side, plus constructors when
 * that side is a type, are listed through a name-and-compatibility filter, then wrapped as items
 * and grouped by whether their erased return type fits the functional method's return type. The
 * namePrefix field is shared state: fillInitialDataImpl sets it, the filter reads it, and
 * updateDataImpl compares against it to decide whether to rebuild.
 */
package oracle.ide.insight.completion.java;

import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.ide.insight.java.InsightBundle;
import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.editor.EditDescriptor;
import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.common.CommonUtilities;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceTypeArgument;
import oracle.javatools.parser.java.v2.model.expression.SourceMethodReferenceExpression;
import oracle.javatools.parser.java.v2.util.filter.JavaFilter;

class MethodReferenceModel extends AutoImportModel implements CallerContext.Constants
{
  private static final EditDescriptor editDescriptor;
  static
  {
    String editName = InsightBundle.get("UNDO_NEW");
    editDescriptor = new EditDescriptor(editName);
  }

  /**
   * Set by fillInitialDataImpl before listing. The anonymous filter reads it while listing, and
   * updateDataImpl compares it by reference with the current prefix.
   */
  private String namePrefix;

  MethodReferenceModel(JavaEditorCompletionContext javaEditorCompletionContext)
  {
    super(javaEditorCompletionContext);
  }

  private SourceMethodReferenceExpression getMethodReference()
  {
    SourceFile sourceFile = getInsightContext().getSourceFile();
    if (sourceFile != null)
    {
      int cursor = getInsightContext().getOffset();
      EnumSet<SourceFile.ElementAtMask> mask =
          EnumSet.of(SourceFile.ElementAtMask.BLANKLINES,
                     SourceFile.ElementAtMask.BEFORE);
      // Searches from the character before the caret up the parent chain for the first method
      // reference. Returns null when there is none or there is no source file.
      for (SourceElement e = sourceFile.getElementAt(cursor - 1, mask);
           e != null; e = e.getParent())
      {
        if (e.getSymbolKind() == JavaConstants.SRC_METHOD_REFERENCE_EXPRESSION)
          return (SourceMethodReferenceExpression)e;
      }
    }
      
    return null;
  }
  
  @Override
  EditDescriptor getEditDescriptor()
  {
    return editDescriptor;
  }

  @Override
  String identifySelf()
  {
    return "MethodReference";
  }

  /**
   * Gets the initial (full) list of insight data.
   * @return a list of insight data
   */
  @Override
  List<JavaItem> fillInitialDataImpl()
  {
    SourceMethodReferenceExpression methodRef = getMethodReference();
    if (methodRef != null)
    {
      // Without a resolved left-hand side nothing can be listed, so the method falls through to an
      // empty list.
      JavaHasType lhs = methodRef.getResolvedLhs();
      if (lhs != null)
      {
        CallerContext.InputOptions inputOptions = new CallerContext.InputOptions();
        inputOptions.input = 257;
        setDefaultInsightOptions(inputOptions);
        
        JavaType targetType = null;
        // Only the first reported target type is used. An empty collection, or a target with no
        // functional method, yields an empty list.
        Collection<JavaType> targetTypes =
            CommonUtilities.getTargetType(methodRef, null);
        if (!targetTypes.isEmpty())
          targetType = targetTypes.iterator().next();
        if (targetType == null)
          return Collections.emptyList();

        final JavaMethod targetMethod =
            CommonUtilities.getFunctionalInterfaceMethod(targetType);
        if (targetMethod == null)
          return Collections.emptyList();

        List<SourceTypeArgument> typeArguments =
            methodRef.getTypeArguments();
        List<JavaType> typeArgList =
            new ArrayList<JavaType>(typeArguments.size());
        // Type arguments that fail to resolve are dropped, so typeArgArray can hold fewer entries
        // than the reference wrote.
        for (SourceTypeArgument typeArgument : typeArguments)
        {
          JavaType typeArgType = typeArgument.getResolvedType();
          if (typeArgType != null)
            typeArgList.add(typeArgType);
        }
        JavaType[] typeArgArray =
          typeArgList.toArray(new JavaType[typeArgList.size()]);

        namePrefix = getCurrentPrefix();
        // The filter adds each name to this set before testing prefix and compatibility. Only the
        // first overload seen with a given name is tested, and later ones with that name are
        // rejected. The set is shared by both listMethods calls below.
        final Set<String> methodNames = new HashSet<String>();
        final JavaType   finalTargetType = targetType;
        JavaFilter       filter          = new JavaFilter()
        {
          @Override
          public boolean accepts(JavaElement element)
          {
            if (element.getElementKind() == JavaConstants.ELEM_METHOD)
            {
              JavaMethod method = (JavaMethod) element;
              String methodName = method.getName();
              if (!methodNames.add(methodName))
                  return false;
              // Constructors are matched under the display name "new", so prefix "ne" keeps a
              // constructor. The compatibility check still receives the method's own name.
              if (method.isConstructor())
                methodName = "new";
              if (namePrefix.isEmpty() || methodName.startsWith(namePrefix))
                return getCallerContext().isCompatibleMethodReference(
                    methodRef, lhs, typeArgList, method.getName(), finalTargetType);
            }
            return false;
          }
        };
        // The same options object, filter included, serves both the method listing and the
        // constructor listing.
        inputOptions.filter = filter;
        CallerContext.Output output =
            getCallerContext().listMethods(lhs, null, typeArgArray, inputOptions);
        // Constructors are offered only when the left-hand side is itself a type, as in
        // String::new, and not when it is an expression value.
        if (lhs instanceof JavaType)
        {
          CallerContext.Output outputConstructors =
              getCallerContext().listMethods(lhs, "<init>", typeArgArray, inputOptions);
          output.all.addAll(outputConstructors.all);
        }
        // Thread.interrupted also clears the interrupt flag. An interrupted fill returns an empty
        // list rather than a partial one.
        if (Thread.interrupted())
          return Collections.emptyList();

        List<JavaItem> items = createInsightDataItems(output, null, lhs);
        JavaType targetMethodReturn = targetMethod.getReturnType();
        // Comparing erasures ignores type arguments. For example, a target returning List<T>
        // accepts a method returning ArrayList<String>, because List is assignable from ArrayList.
        if (targetMethodReturn != null)
          targetMethodReturn = targetMethodReturn.getTypeErasure();
        if (targetMethodReturn != null)
        {
          for (JavaItem item : items)
          {
            // The cast holds because createInsightDataItems keeps only methods, which it
            // also casts to JavaMethod.
            JavaMethod method = (JavaMethod)item.getUnderlyingItem();
            JavaType methodReturn = method.getReturnType();
            if (methodReturn != null)
              methodReturn = methodReturn.getTypeErasure();
            // Group methods and constructors whose result fits the target
            // method's return type.
            if (methodReturn != null &&
                targetMethodReturn.isAssignableFrom(methodReturn))
              item.setGroup(50);
            else if (method.isConstructor())
            {
              // A constructor whose return type did not fit is still grouped when its owning class
              // equals the erased target return type. With target return Foo, Foo::new is grouped
              // even without a usable return type.
              JavaClass cls = method.getOwningClass();
              if (cls != null && cls.equals(targetMethodReturn))
                item.setGroup(50);
            }
          }
        }
        return items;
      }
    }
    return Collections.emptyList();
  }
  
  protected List<JavaItem> createInsightDataItems(CallerContext.Output out,
                                                  JavaPackage packagePrimary,
                                                  JavaHasType hasTypePrimary)
  {
    ArrayList<JavaElement> list = out.all;
    // Elements that are not methods are skipped, so outList can be shorter than out.all.
    List<JavaItem> outList = new ArrayList<JavaItem>(list.size());

    for (JavaElement javaElement : list)
    {
      if (javaElement.getElementKind() == JavaConstants.ELEM_METHOD)
      {
        final JavaMethod javaMethod = (JavaMethod)javaElement;
        // The display text and the name both become "new" for a constructor, so prefix matching
        // and the inserted text use "new" instead of the constructor's own name.
        JavaItem javaItem = new JavaItem(javaElement)
        {
          @Override
          protected AttributedString getDisplayCellName()
          {
            return new AttributedString(getDisplayTextImpl());
          }

          @Override
          protected String getDisplayTextImpl()
          {
            return javaMethod.isConstructor() ?
                   "new" : javaMethod.getName();
          }

          @Override
          protected String getNameImpl()
          {
            return getDisplayTextImpl();
          }
        };
        outList.add(javaItem);
      }
    }
    return outList;
  }

  /**
   * Gets the next list of insight data for the current input prefix.
   * The list is refilled when the prefix has changed.
   * @return an updated list of insight data
   */
  @Override
  List<JavaItem> updateDataImpl()
  {
    String currentPrefix = getCurrentPrefix();
    // The prefix is compared by reference. The cached list is reused only when getCurrentPrefix
    // returns the same String instance stored during the last fill. Otherwise the data is cleared
    // and the full fill runs again with the new prefix.
    if (currentPrefix == namePrefix)
      return getDataList();

    clearData();
    return fillInitialDataImpl();
  }
  
  @Override
  int getAnalysisStartOffset(ReadTextBuffer textBuffer, int caretOffset)
  {
    // Analysis starts at the method reference's start, so the left-hand side is included. An
    // offset that is missing or outside the buffer falls back to the start of the identifier at
    // the caret.
    SourceMethodReferenceExpression methodRef = getMethodReference();
    int offset = -1;
    if (methodRef != null)
      offset = methodRef.getStartOffset();
    if (offset >= 0 && offset < textBuffer.getLength())
      return offset;
    return getIdentifierStart(textBuffer, caretOffset);
  }
}
