package oracle.ide.insight.completion.java;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import oracle.bali.ewt.graphics.JoiningIcon;
import oracle.ide.insight.completion.CompletionUtils;
import oracle.ide.model.Project;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.JdkVersion;
import oracle.javatools.parser.java.v2.common.CommonUtilities;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceInvokeExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceMethodCallExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceNewClassExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceExpressionStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceSwitchLabel;
import oracle.javatools.parser.java.v2.model.statement.SourceSwitchStatement;
import oracle.javatools.parser.java.v2.util.Conversions;
import oracle.jdeveloper.compiler.BuildSystemConfiguration;
import oracle.jdeveloper.style.CodingStyleManager;
import oracle.jdeveloper.style.CodingStyleTextBuilder;
import oracle.jdevimpl.java.util.ExpressionFinder;

/**
 * Static helpers that read the Java source model and editor buffer for code completion.
 */
final class ModelUtils {
  /**
   * Private so the helper class is never instantiated.
   */
  private ModelUtils() {
  }

  /**
   * Get the names of the parameters to a method.
   *
   * @param javaMethod the method whose parameters are named
   * @return the String name of each parameter to the given method.
   */
  static List<String> getParameterNames(JavaMethod javaMethod) {
    List<String> parameterNames = new ArrayList<String>();
    int i = 0;
    for (JavaVariable param : javaMethod.getParameters()) {
      // Skip synthetic parameters.
      // Note: by default we don't want to report synthetic parameters.
      // But we do if the target element itself is synthetic and not a constructor.
      if (param.isSynthetic() && (!javaMethod.isSynthetic() || javaMethod.isConstructor())) {
        continue;
      }
      String name = param.getName();
      // Only unnamed parameters consume a number. Parameters (x, "", "") give x, arg0, arg1.
      if (name.length() == 0) {
        name = "arg" + i++;
      }
      parameterNames.add(name);
    }
    return parameterNames;
  }

  /**
   * Applies the same synthetic filter as getParameterNames, so the two lists align index for
   * index.
   */
  static List<JavaVariable> getParameters(JavaMethod javaMethod) {
    List<JavaVariable> parameters = new ArrayList<JavaVariable>();
    for (JavaVariable param : javaMethod.getParameters()) {
      // Skip synthetic parameters.
      // Note: by default we don't want to report synthetic parameters.
      // But we do if the target element itself is synthetic and not a constructor.
      if (param.isSynthetic() && (!javaMethod.isSynthetic() || javaMethod.isConstructor())) {
        continue;
      }
      parameters.add(param);
    }
    return parameters;
  }

  /**
   * Find the invoke expression that is being edited if any. These include method
   * calls and constructor invocations.
   */
  static SourceInvokeExpression findInvokeExpression(SourceElement elem,
                                                     JavaEditorCompletionContext context) {
    // Walk up at most two counted levels of the parent hierarchy looking for
    // an argument list containing the caret whose parent is a
    // method call or new-class expression.
    int levelsToExamine = 1;
    while (elem != null && levelsToExamine >= 0) {
      if (elem.getSymbolKind() == JavaConstants.SRC_LIST_EXPRESSION) {
        int caret = context.getOffset();
        // The caret must be strictly inside the argument list. An offset equal to its start or end
        // does not count.
        if ((caret > elem.getStartOffset()) && (caret < elem.getEndOffset())) {
          SourceElement parent = elem.getParent();
          if (parent != null) {
            if (parent.getSymbolKind() == JavaConstants.SRC_METHOD_CALL_EXPRESSION ||
                parent.getSymbolKind() == JavaConstants.SRC_NEW_CLASS_EXPRESSION) {
              return (SourceInvokeExpression)parent;
            }
          }
        }
        // The search stops at the first argument list reached, even when it does not match. Calls
        // enclosing that list are not considered.
        return null;
      } else {
        // Names don't count as a level.
        if (elem.getSymbolKind() != JavaConstants.SRC_NAME) {
          levelsToExamine -= 1;
        }
        elem = elem.getParent();
      }
    }
    return null;
  }

  /**
   * Look at the method being edited or being invoked at the caret position and offer all alternative
   * versions of that method. I.e. if you've entered foo(|) and you have three versions of the foo() method
   * in the current class, then this method will add additional items showing these three foo() variants.
   * @param invokeExpr The invoke expression hosting the caret element.
   * @param items The items to add all the possible method variants to.
   * @param context The completion context.
   */
  static void addParameterItems(SourceInvokeExpression invokeExpr, List<JavaItem> items,
                  JavaEditorCompletionContext context) {
    JavaType methodType = getMethodClass(invokeExpr);

    if (methodType == null) {
      return;
    }

    Set<String> alreadyAddedMethods = new HashSet<String>();

    List<JavaType> argTypes = getMethodArgumentTypes(invokeExpr, context);

    Collection<JavaMethod> methods = null;
    SourceMethod thisMethod = null;
    boolean isSuperConstructor = false;

    if (invokeExpr instanceof SourceMethodCallExpression) {
      SourceMethodCallExpression callExpression = (SourceMethodCallExpression)invokeExpr;
      String callName = callExpression.getName();
      if ("this".equals(callName)) {

        methods = methodType.getDeclaredConstructors();
        if (callExpression.getParent() instanceof SourceExpressionStatement &&
            callExpression.getParent().getParent() instanceof SourceBlock &&
            callExpression.getParent().getParent().getParent()instanceof SourceMethod)
        {
          thisMethod = (SourceMethod)callExpression.getParent().getParent().getParent();
        }
      } else if ("super".equals(callName)) {
        JavaType superClass = methodType.getSuperclass();
        if (superClass instanceof JavaClass) {
          methods = superClass.getDeclaredConstructors();
          isSuperConstructor = true;
        }
      } else {
        methods = methodType.getMethods(callName);
      }
    } else // SourceNewClassExpression
    {
      methods = methodType.getDeclaredConstructors();
    }

    // A superclass that does not resolve to a class has no constructors to offer.
    if (methods == null) {
      return;
    }

    nextMethod:
    for (JavaMethod method : methods) {
      String name = method.getSignature();

      // Methods are offered once per signature, and the first one returned wins. The constructor
      // that contains a this(...) call is never offered as its own target.
      if (alreadyAddedMethods.contains(name) || method == thisMethod) {
        continue;
      }

      alreadyAddedMethods.add(name);

      // Skip methods that have too few parameters.
      List<JavaType> paramTypes = new ArrayList<JavaType>();
      // Synthetic parameters are skipped unless the method itself is synthetic, so indexes line up
      // with the arguments written in source.
      for (JavaVariable param : method.getParameters()) {
        if (param.isSynthetic() && !method.isSynthetic()) {
          continue;
        }
        paramTypes.add(param.getResolvedType());
      }

      // argTypes includes the argument at the caret. With the caret in the third argument, methods
      // with fewer than 3 parameters are dropped. While the caret is in the first argument no
      // count filter applies, so even no-argument methods stay listed.
      if (paramTypes.size() < argTypes.size() && argTypes.size() > 1) {
        continue;
      }

      // Only the arguments before the caret's own argument are type-checked, using erased types.
      // An unresolved argument or parameter type never excludes a method.
      for (int i = 0; i < argTypes.size()-1; i++) {
        if (i < paramTypes.size()) {
          JavaType argType = argTypes.get(i);
          JavaType paramType = paramTypes.get(i);

          if (argType != null && paramType != null) {
            JavaType rawArgType = argType.getTypeErasure();
            JavaType rawParamType = paramType.getTypeErasure();

            if (rawArgType != null && rawParamType != null) {
              if (!rawParamType.isAssignableFrom(rawArgType)) {
                continue nextMethod;
              }
            }
          }
        }
      }


      JavaItem item = new JavaItem(method);
      // Parameter items go in group 20 and are exempt from prefix filtering, so every matching
      // overload stays visible.
      item.setGroup(20);
      item.setFilterable(false);
      // mark this a "this(args)" or "super(args)" callout  to
      // distinguish it
      if (thisMethod != null) {
        item.setFlag(JavaItem.Flags.THIS_CONSTRUCTOR, true);
      }
      if (isSuperConstructor) {
        item.setFlag(JavaItem.Flags.SUPER_CONSTRUCTOR, true);
      }

      items.add(item);
    }
  }


  private static JavaType getMethodClass(SourceInvokeExpression callExpr) {
    // If we're looking at a new-invoke call, just get the expression type
    if (callExpr instanceof SourceNewClassExpression) {
      SourceNewClassExpression classExpression = (SourceNewClassExpression)callExpr;
      SourceClass anonClass = classExpression.getAnonymousClass();
      // If it's an anonymous class, use the "extends" element; otherwise use the expression type.
      if (anonClass != null) {
        return anonClass.getSuperclass();
      } else {
        return callExpr.getResolvedType();
      }
    }


    JavaClass methodClass = null;
    SourceExpression lhs = callExpr.getLhsOperand();
    if (lhs instanceof SourceExpression) {
      JavaElement lhsResolved = lhs.getResolvedType();
      if (lhsResolved instanceof JavaClass) {
        methodClass = (JavaClass)lhsResolved;
      }
    }
    // An unqualified call uses the innermost enclosing class only. A qualifier that resolves to
    // something other than a JavaClass gives null.
    if (lhs == null) {
      // Look for the enclosing class
      // Look for class or interface
      SourceElement elem = callExpr.getParent();
      while (elem != null) {
        if (elem instanceof JavaClass) {
          methodClass = (JavaClass)elem;
          return methodClass;
        }
        elem = elem.getParent();
      }
    }
    return methodClass;
  }

  /**
   * Find the current argument types for the method invocation (only the types
   * up to the caret-position's argument).
   * Arguments without a type are represented by null.
   * If the caret's argument index is beyond the existing arguments, a trailing
   * null entry is added.
   * @param callExpr the invoke expression being edited
   * @param context the completion context
   * @return the argument types up to and including the caret's argument
   */
  static List<JavaType> getMethodArgumentTypes(SourceInvokeExpression callExpr, JavaEditorCompletionContext context) {
    SourceListExpression argumentList = callExpr.getArgumentList();
    List<SourceExpression> args = argumentList.getOperands();
    List<JavaType> argTypes = new ArrayList<JavaType>();
    ExpressionFinder finder = context.getFinder();
    int[] indexAr = new int[1];
    finder.determineArgumentInvocation(context.getOffset(), indexAr);
    for (int i=0; i<args.size(); i++) {
      // Arguments after the caret's index are ignored. With 2 arguments and the caret in index 1
      // the result is [t0, t1]. With the caret at index 2 (after a trailing comma) it is [t0, t1,
      // null]. Any index at or beyond the argument count adds exactly one null.
      if (i <= indexAr[0]) {
        SourceExpression arg = args.get(i);
        if (arg instanceof JavaHasType) {
          argTypes.add(arg.getResolvedType());
        } else {
          // Couldn't find a type for the argument
          argTypes.add(null);
        }
      }
    }
    if (indexAr[0] >= args.size()) {
      argTypes.add(null);
    }
    return argTypes;
  }


  /**
   * If the caret offset is in a switch-case label,
   * search for the label from the given source element.
   */
  static SourceSwitchLabel findSwitchLabel(SourceElement sel, int caretPos) {
    while (sel != null) {
      if (sel.getSymbolKind() == JavaConstants.SRC_SWITCH_LABEL) {
        SourceSwitchLabel lbl = (SourceSwitchLabel) sel;
        String text = lbl.getText();
        // The first "case" label found decides the result, while other labels are passed over. A
        // label is returned while it has no ':' yet, or while the caret is before its end. For
        // "case 1:" at offset 100, caret 106 returns the label and caret 107 returns null.
        if (text.startsWith("case")) {
          if (!text.endsWith(":") ||
              caretPos < lbl.getStartOffset() + text.length()) {

            return lbl;
          }
          return null;
        }

      }
      sel = sel.getParent();
    }
    return null;
  }

  /**
   * Get the switch control type for the given switch label.
   */
  static JavaType getSwitchTypeForLabel(SourceSwitchLabel label) {
    SourceSwitchStatement switchStatement = label.getOwningSwitch();
    if (switchStatement != null) {
      SourceExpression controlExpression = switchStatement.getControlExpression();
      if (controlExpression != null) {
        return controlExpression.getResolvedType();
      }
    }
    return null;
  }


  /**
   * Get the SourceClass for the element at the current offset.
   */
  static SourceClass getSourceClass(JavaEditorCompletionContext javaInsightContext) {
    SourceElement element = javaInsightContext.getSourceFile().getElementAt(javaInsightContext.getOffset(),
                                                                            EnumSet.of(SourceFile.ElementAtMask.NEAREST));
    // A class is cast to SourceClass here. The result is null when no such ancestor exists.
    return (SourceClass)findParentElement(element, JavaConstants.SRC_CLASS);
  }

  /**
   * Finds an parent source element for the given element. It'll use
   * the element itself, or any respecting parents where the parent's kind
   * matches.
   * Returns null if the element was null to begin with (or wasn't contained in a hierarchy)
   * or if no matching parent was found.
   *
   * Note that this method can correctly return either the element itself, or one of
   * its parents.
   */
  static <T extends SourceElement> T findParentElement(SourceElement e, int kind) {
    SourceElement parent = e;
    while (parent != null) {
      if (kind == parent.getSymbolKind()) {
        // The cast is unchecked, so the caller's target type must match the kind passed.
        return (T)parent;
      }
      parent = parent.getParent();
    }
    return null;
  }

  static boolean isJDK7orAbove(Project project) {

    // Decided by the project's configured source level, not by the running JDK.
    BuildSystemConfiguration buildSysConfig = BuildSystemConfiguration.getInstance(project);
    JdkVersion sourceJdkVersion = buildSysConfig.getSourceJdkVersion();
    return sourceJdkVersion.isJdk7OrAbove();
  }

  public static boolean isJDK8orAbove(Project project) {

    BuildSystemConfiguration buildSysConfig = BuildSystemConfiguration.getInstance(project);
    JdkVersion sourceJdkVersion = buildSysConfig.getSourceJdkVersion();
    return sourceJdkVersion.isJdk8OrAbove();
  }

  /**
   * Complete the method or constructor being edited.
   * @param insightContext The context for the content assist activation
   * @param startOffset The index of the beginning of the method name text to
   * be replaced
   * @param endOffset The index of the end of the method name text to be replaced,
   * and of the "(" following the method name.
   * @param item The item representing the method
   * @param parameters The list of parameter names to be inserted as defaults.
   * @param trailer  The text to insert following the method name if there is not
   * existing text.  This text may contain the token "{|}"
   * for the final cursor location and "{+}" for the beginning of a
   * selection.
   * @param moveAfterParen true if the cursor should be moved
   * past the next closing parenthesis
   * @throws BadLocationException if an offset is outside the document
   */
  static void completeMethod(JavaEditorCompletionContext insightContext,
                               int startOffset,
                               int endOffset,
                               JavaItem item,
                               List<String> parameters,
                               String trailer,
                               boolean moveAfterParen) throws BadLocationException {
      Document document =
      insightContext.getTextComponent().getDocument();
      TextBuffer textBuffer = insightContext.getTextBuffer();
      int insightOffset = insightContext.getOffset();
      boolean insertParameterValues =
      AbstractModel.getOptions().getInsertParameterValues();

      // Measured before any document edit, so that a later caret placement can be made relative to
      // the start of the replaced text even though the edits shift offsets.
      int caretToStartOffset = insightOffset - startOffset;
      // Substitute the correct trailer string
      // Determine the area covered by the word being completed
      // and trim from the replacement string any characters that
      // already exist in the buffer.
      if (textBuffer.getLength() > endOffset) {
          // When the next buffer character is the "(" of the trailer, that parenthesis is reused:
          // the trailer shrinks to "(" and endOffset steps over the existing one. This happens
          // only if there are parameters to fill in.
          if (trailer.startsWith("()") && !parameters.isEmpty()) {
              String checkTrailer =
                                  textBuffer.getString(endOffset, 1);
              if (trailer.startsWith(checkTrailer)) {
                  trailer = "(";
                  ++endOffset;
              }
          }
          if (trailer.startsWith("[]")) {
              String checkTrailer =
                                  textBuffer.getString(endOffset, 1);
              if (trailer.startsWith(checkTrailer)) {
                  trailer = "[";
                  ++endOffset;
              }
          } else {
              // Up to trailer-length characters after endOffset are compared with the trailer.
              // With trailer "();" and buffer text "();", endOffset advances by 3. With buffer
              // text "()x", only the matching "()" is covered and endOffset advances by 2.
              int trailerLength = trailer.length();
              int bufferLengthRemaining =
                  Math.min(textBuffer.getLength() - endOffset,
                           trailerLength);
              String checkTrailer =
                  textBuffer.getString(endOffset, bufferLengthRemaining);
              if (checkTrailer.equals(trailer)) {
                  endOffset += trailerLength;
              } else if (trailer.equals("();") &&
                      checkTrailer.startsWith("()")) {
                  endOffset += 2;
              }
          }
      }
      //If the trailer ends with ';' and the following text is ';' or ')',
      //remove the last ';' of the trailer
      String postTrailer = "";
      // A trailing ';' is dropped when the next character is ';' or ')'. Completing inside "f(g|)"
      // therefore inserts "g()" rather than "g();" before the closing parenthesis.
      if (textBuffer.getLength() > endOffset) {
          postTrailer = textBuffer.getString(endOffset, 1);
          if (trailer.endsWith(";") &&
              (postTrailer.equals(";") || postTrailer.equals(")"))) {
              trailer =
                      trailer.substring(0, trailer.length() - 1);
          }
      }
      // Replace the text
      JTextComponent editor = insightContext.getTextComponent();
      StringBuilder replacementText =
          new StringBuilder(item.getName());
      String currentText =
          textBuffer.getString(startOffset, endOffset - startOffset);

      if (trailer.startsWith("(") &&
        CodingStyleManager.getCodingStyleManager().getCodingStyleOptions().getSpaceBeforeArguments()) {
        replacementText.append(" ");
      }
      // if the text following endOffset is "," and if space-before-comma option is true, add space
      if (postTrailer.startsWith(",") &&
        CodingStyleManager.getCodingStyleManager().getCodingStyleOptions().getSpaceBeforeComma()) {
        replacementText.append(" ");
      }
      replacementText.append(trailer);
      // Find and strip the caret and selection markers
      int dotPos = replacementText.indexOf("{|}");
      int markPos = replacementText.indexOf("{+}");
      if (dotPos > -1) {
          replacementText.delete(dotPos,
                                 dotPos + "{|}".length());
          if (markPos > dotPos) {
              markPos -= "{|}".length();
          }
      }
      if (markPos > -1) {
          replacementText.delete(markPos,
                                 markPos + "{+}".length());
          if (dotPos > markPos) {
              dotPos -= "{+}".length();
          }
      }
      // If the replacement begins with the text already in the buffer, only the missing suffix is
      // inserted and the typed characters stay in place. Otherwise the whole range is removed and
      // rewritten.
      if (replacementText.indexOf(currentText) == 0) {
          int insertionPoint =
              editor.getCaretPosition() - caretToStartOffset;
          document.insertString(startOffset + currentText.length(),
                                replacementText.substring(currentText.length()),
                                null);
          if (markPos > -1 && dotPos > -1) {
              editor.setCaretPosition(startOffset + markPos);
              editor.moveCaretPosition(startOffset + dotPos);
          } else if (dotPos > -1) {
              editor.setCaretPosition(startOffset + dotPos);
          } else {
              // Without markers the caret goes to the end of the replacement, counted from the
              // original start via caretToStartOffset.
              editor.setCaretPosition(insertionPoint +
                                      replacementText.length());
          }
      } else {
          document.remove(startOffset, endOffset - startOffset);
          document.insertString(startOffset,
                                replacementText.toString(),
                                null);
          if (markPos > -1 && dotPos > -1) {
              editor.setCaretPosition(startOffset + markPos);
              editor.moveCaretPosition(startOffset + dotPos);
          } else if (dotPos > -1) {
              editor.setCaretPosition(startOffset + dotPos);
          }
      }
      // Insert default parameter-values?
      int openParamIndex = trailer.lastIndexOf('(');
      if (openParamIndex > -1 && !parameters.isEmpty()) {
          // This assumes the caret sits at the end of the inserted trailer and moves it back to
          // just after the last '('. For trailer "();", openParamIndex is 0 and the adjustment is
          // 2, which leaves the caret between the parentheses.
          int parenAdjustment =
              trailer.length() - 1 - openParamIndex;
          if (parenAdjustment != 0) {
              editor.setCaretPosition(editor.getCaretPosition() -
                                      parenAdjustment);
          }
          // An existing "(" in the replaced text means arguments are already being typed, so
          // default parameter values are not inserted.
          if (currentText.endsWith("(")) {
              insertParameterValues = false;
          }
          if (insertParameterValues) {
              CompletionUtils.insertParameterList(insightContext.getCompletionContext(),
                                                  editor, parameters,
                                                  false);
          }
      } else if (trailer.contains("[") && parameters.isEmpty()) {
          int i = trailer.indexOf('[');
          // For trailer "[]", i is 0 and the adjustment is 1, which puts the caret inside the
          // brackets.
          int parenAdjustment =
              trailer.length() - i - 1;
          if (parenAdjustment != 0) {
              editor.setCaretPosition(editor.getCaretPosition() -
                                      parenAdjustment);
          }
      }
      if (moveAfterParen) {
          int curpos = editor.getCaretPosition();
          int tLen = textBuffer.getLength();

          // The caret moves just past the next ')'. It stays put when no ')' follows, or when that
          // ')' is the last character of the buffer.
          while (curpos < tLen &&
                 textBuffer.getChar(curpos) != ')') {
              ++curpos;
          }
          if (++curpos < tLen) {
              editor.setCaretPosition(curpos);
          }

      }
  }

  /**
   * Find the deepest SourceElement below parentElement whose starting offset
   * is at or before currentOffset.
   */
  static SourceElement findDeepestBeforeElement(SourceElement parentElement, int currentOffset) {
    if (parentElement == null) {
      return null;
    }
    SourceElement res = parentElement;
    List<SourceElement> children = parentElement.getChildren();

    // This assumes that the elements are ordered correctly.
    ListIterator<SourceElement> childIterator = children.listIterator(children.size());
    while (childIterator.hasPrevious()) {
      SourceElement child = childIterator.previous();
      if (child.getStartOffset() <= currentOffset) {
        res = findDeepestBeforeElement(child, currentOffset);
        break;
      }
    }
    return res;
  }

  /**
   * Determine if the given JavaType is a Reference
   * @param type The JavaType to be checked.
   * @return The type returned by the Reference's get(), or null.
   */
  static JavaType isReference(JavaType type) {
    if (type == null) {
      return null;
    }
    // Interfaces are searched depth-first before the superclass. The recursion ends at a null
    // supertype, and the resolved return type of get() is returned.
    if (type.getRawName().equals("java.lang.ref.Reference")) {
      // Return the parameter from Reference<T>'s get()...
      JavaMethod getMethod = type.getMethod("get", null);
      return getMethod == null ? null : getMethod.getResolvedType();
    }
    for (JavaType interfaceClass : type.getInterfaces()) {
      JavaType typeParam = isReference(interfaceClass);
      if (typeParam != null) {
        return typeParam;
      }
    }
    return isReference(type.getSuperclass());
  }

  /**
   * Determine if the given JavaType is a List.
   * Need to compute suprclasses and interfaces in case List is masked
   * in a custom class that extends a List.
   */
  static JavaType isList(JavaType type) {
    if (type == null) {
      return null;
    }
    if (type.getRawName().equals("java.util.List")) {
      // Return the parameter from List<T>'s get()...
      Collection<JavaMethod> methods = type.getMethods("get");
      // Null when List declares other than exactly one get method.
      if (methods.size() == 1) {
        return methods.iterator().next().getResolvedType();
      } else {
        return null;
      }
    }
    for (JavaType interfaceClass : type.getInterfaces()) {
      JavaType typeParam = isList(interfaceClass);
      if (typeParam != null) {
        return typeParam;
      }
    }
    return isList(type.getSuperclass());
  }

  static JavaType isMap(JavaType type) {
    if (type == null) {
        return null;
    }
    // Returns the resolved type of Map's single get method, or null when there are several.
    if (type.getRawName().equals("java.util.Map")) {
        // Return the parameter from Map<K,V>'s get()...
        Collection<JavaMethod> methods = type.getMethods("get");
        if (methods.size() == 1) {
            return methods.iterator().next().getResolvedType();
        } else {
            return null;
        }
    }
    for (JavaType interfaceClass : type.getInterfaces()) {
        JavaType typeParam = isMap(interfaceClass);
        if (typeParam != null) {
            return typeParam;
        }
    }
    return isMap(type.getSuperclass());
  }


  static void addAssignableLambdas(JavaEditorCompletionContext javaInsightContext, List<JavaItem> items, JavaType assignmentType) {
    // Lambda items are offered only for interface targets with a source level of 8 or above.
    if (isJDK8orAbove(javaInsightContext.getContext().getProject()) && assignmentType.isInterface()) {

      JavaMethod method = CommonUtilities.getFunctionalInterfaceMethod(assignmentType);
      if (method != null) {
        List<String> names = getParameterNames(method);
        CodingStyleTextBuilder textBuilder = new CodingStyleTextBuilder();
        // Builds text such as "(a, b) ->" according to the coding style options.
        textBuilder.addMethodArgumentList(names);
        textBuilder.addLambdaOperator();
        String text = textBuilder.toString();
        String description = assignmentType.getName() + "." + method.getName();
        WrappedItem item = new WrappedItem(method);
        item.setDisplayName(text);
        item.setDisplayType(description);
        item.setCompletionText(text);
        item.setShowTooltipInsightOnCompletion(false);
        item.setItemType(JavaConstants.ELEM_NAMED);
        Icon accessIcon = null;
        if (method.isPublic()) {
          accessIcon = OracleIcons.getIcon("overlay/public.png");
        } else if (method.isProtected()) {
          accessIcon = OracleIcons.getIcon("overlay/protected.png");
        } else if (method.isPrivate()) {
          accessIcon = OracleIcons.getIcon("overlay/private.png");
        } else {
          // Access overlay fallback for members with no public, protected or private modifier.
          accessIcon = OracleIcons.getIcon("overlay/package.gif");
        }
        JoiningIcon icon = new JoiningIcon(OracleIcons.getIcon("lambda.png"), accessIcon);
        item.setIcon(icon);

        // Lambda items go in group 50.
        item.setGroup(50);
        items.add(item);

      }
    }
  }


  /**
   * Return the JavaType of the parameter corresponding to the position of the caret
   * in the given invoke expression.  May return null if unresolved, out of range, or incompatible
   * with previous arguments.
   */
  static JavaType findTargetParameterType(JavaEditorCompletionContext insightContext,
    SourceInvokeExpression invokeExpression, JavaMethod invokedMethod) {
    List<Integer> argumentCommaLocations = CommonUtilities.getArgumentCommaLocations(invokeExpression);

    // Determine which param is being edited
    int insightOffset = insightContext.getOffset();
    int argIndex = 0;
    // The argument index equals the number of commas at or before the caret. With commas at 10 and
    // 15, caret 12 gives index 1, and caret 10 also gives index 1.
    for (Integer commaLocation : argumentCommaLocations) {
      if (insightOffset < commaLocation) {
        break;
      }
      ++argIndex;
    }

    // Synthetic parameters are already filtered here, so parameter indexes match source argument
    // indexes.
    List<JavaVariable> parameters = getParameters(invokedMethod);

    // An index at or past the parameter count yields null.
    if (argIndex < parameters.size()) {
      // See if preceding arguments fail the type test
      for (int argCount = 0; argCount < argIndex; ++argCount) {
        // Make sure the types of the preceding arguments are OK.
        JavaType parameterType = parameters.get(argCount).getResolvedType();
        if (parameterType != null) {
          SourceExpression argumentAt = invokeExpression.getArgumentAt(argCount);
          JavaType argType = argumentAt.getResolvedType();
          if (argType != null) {
            // Any earlier argument whose resolved type fails method invocation conversion rules
            // out this method, and null is returned. Unresolved arguments or parameters are
            // skipped.
            if (!Conversions.applyMethodConversion(argType, parameterType, true, parameterType.getProvider(), null)) {
              return null;
            }
          }
        }
      }
      return parameters.get(argIndex).getResolvedType();
    } else {
      return null;
    }
  }

  /**
   * Return the set of the overloaded methods for the given invoke expression.
   */
  static Collection<JavaMethod> findOverloadedMethods(SourceInvokeExpression invokeExpression) {
    // Other kinds of invocation, and owners that cannot be resolved, yield an empty collection
    // rather than null.
    Collection<JavaMethod> invokedMethods = Collections.emptyList();
    if (invokeExpression.getSymbolKind() == JavaConstants.SRC_NEW_CLASS_EXPRESSION) {
      SourceNewClassExpression newExpr = (SourceNewClassExpression) invokeExpression;
      JavaType type = newExpr.getResolvedType();
      if (type != null) {
        invokedMethods = type.getDeclaredConstructors();
      }
    } else if (invokeExpression.getSymbolKind() == JavaConstants.SRC_METHOD_CALL_EXPRESSION) {
      SourceMethodCallExpression methodCall = (SourceMethodCallExpression) invokeExpression;
      String methodName = methodCall.getName();
      JavaHasType hasType = methodCall.getResolvedLhs();
      JavaType methodOwner = null;
      if (hasType != null) {
        methodOwner = hasType.getResolvedType();
      } else {
        // No qualifier: look the method up in the enclosing type.
        methodOwner = CommonUtilities.getEnclosingType(methodCall);
      }
      if (methodOwner != null) {
        invokedMethods = methodOwner.getMethods(methodName);
      }
    }
    return invokedMethods;
  }

}
