/*
 * Supplies parameter tooltips for Java method and constructor calls when '(' is typed.
 * getOrUpdateItems uses ExpressionFinder to find the invocation around the caret. A fresh request
 * goes through fillParameterData: it splits the invocation text into a receiver expression and a
 * method name or 'new' class name, resolves both with the parser's CallerContext, and lists the
 * matching overloads. An update instead only moves the highlighted argument in the previous items.
 * The static lastMethodInvocation, shared by every instance, records the latest invocation:
 * updates use it to detect a move to a different call, and getDisplayRectangle uses it to place
 * the tooltip, so a request must come before either.
 */
package oracle.ide.insight.tooltip.java;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.text.BadLocationException;

import oracle.ide.insight.java.InsightBundle;
import oracle.ide.insight.java.Utils;
import oracle.ide.insight.tooltip.ToolTipContext;
import oracle.ide.insight.tooltip.ToolTipProvider;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.common.CommonUtilities;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.ui.simplestyle.StyledLabel;
import oracle.jdevimpl.java.util.ExpressionFinder;
import oracle.jdevimpl.java.util.FoundSymbol;

/**
 * Implementation of insight interface for parameters on Java method call.
 */
public final class ParameterProvider implements ToolTipProvider<ParametersItem> {
    private static Collection<Character> triggerChars = new ArrayList<Character>();
    /**
     * Static, so it is written by getOrUpdateItems and read by later updates and by
     * getDisplayRectangle across all instances.
     */
    private static FoundSymbol lastMethodInvocation = null;

    static {
        triggerChars.add('(');
    }

    public Collection<Character> getTriggerCharacters() {
        return triggerChars;
    }

    public List<ParametersItem> getItems(ToolTipContext insightContext) {
        return getOrUpdateItems(insightContext, null);
    }

    public List<ParametersItem> updateItems(ToolTipContext insightContext,
                                       List<ParametersItem> previousResult) {
        return getOrUpdateItems(insightContext, previousResult);
    }

    private List<ParametersItem> getOrUpdateItems(ToolTipContext insightContext,
                                           List<ParametersItem> previousResult) {
        JavaToolTipContext javaInsightContext = new JavaToolTipContext(insightContext);
        List<ParametersItem> items = Collections.emptyList();

        // An IllegalStateException while finding the invocation
        // results in no items.
        try {
            int[] returnIndex = new int[1];
            ExpressionFinder finder = javaInsightContext.getFinder();
            int insightOffset = javaInsightContext.getOffset();
            FoundSymbol methodInvocation =
                finder.determineArgumentInvocation(insightOffset, returnIndex);
            // Zero-based position of the argument holding the caret, as filled in by
            // determineArgumentInvocation.
            int argumentIndex = returnIndex[0];

            if ((methodInvocation == null) ||
                finder.isMethodDeclaration(methodInvocation)) {
                javaInsightContext.showFeedback(
                  InsightBundle.get("PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT"));
            } else {
                // On an update, text that differs from the last invocation hides the tooltip only
                // if the start offset also moved; the same start with edited text, such as a name
                // being retyped, carries on.
                if (insightContext.isUpdate() &&
                        (!methodInvocation.string.equals(lastMethodInvocation.string))) {
                    if (methodInvocation.startOffset != lastMethodInvocation.startOffset) {
                        // The new one is different than the last...  Don't display anything.
                        return Collections.emptyList();
                    }
                }
                // Update last method invocation, now that we know we have one.
                lastMethodInvocation = methodInvocation;
                
                // Updates reuse the earlier items and only shift their argument index, so nothing
                // is resolved again.
                if (previousResult != null) {
                    for (ParametersItem parameterItem : previousResult) {
                        parameterItem.setArgumentIndex(argumentIndex);
                    }
                    items = previousResult;
                } else {
                    items = fillParameterData(javaInsightContext, argumentIndex,
                                              methodInvocation);
                }
            }
        } catch (IllegalStateException e) {
          return Collections.emptyList();
        }

        return items;
    }

    /**
     * Returns one item per distinct parameter signature among the overloads matching the
     * invocation, or an empty list when the receiver, the class or the methods cannot be resolved.
     */
    private List<ParametersItem> fillParameterData(JavaToolTipContext javaInsightContext,
                                                   int argumentIndex,
                                                   FoundSymbol methodInvocation) {
        String invokeString = methodInvocation.string;
        int index, newIndex = -1;
 
        // Searches for 'new ' outside parentheses; text inside a group that
        // skipParenthesizedExpression steps over is not searched, so 'foo(new X()).bar' yields no
        // allocation.
        for (index = 0; index < invokeString.length(); ++index) {
            char c = invokeString.charAt(index);
            if (c == '(') {
                index = Utils.skipParenthesizedExpression(invokeString, index);
            } else if (invokeString.startsWith("new ", index)) {
                newIndex = index;
                break;
            }
        }
        // The last '.' (not enclosed in parentheses) before the start of
        // the allocation expression is some kind of complex expression for
        // the receiver.
        // We look for the last '.' not enclosed in parentheses because that
        // might be the separator between the complex expression and
        // the allocation expression:
        // (anonymousclass) var.new InnerClass();
        //                     ^
        int lastDot = -1;
        if (newIndex >= 0) {
          // Look for the '(' of the allocation expression
          index = invokeString.indexOf('(', newIndex);
          if (index > 0)
            // Skip over the allocation expression
            index = Utils.skipParenthesizedExpression(invokeString, index);
          // The '.' before the allocation expression, if any,
          // is between the receiver expression and the allocation expression.
          if (index > 0) {
              // The index found in the substring is shifted back into invokeString, e.g. a dot at
              // 3 in the substring starting at 10 becomes 13.
              lastDot = invokeString.substring(index).lastIndexOf('.');
              if (lastDot >= 0) {
                  lastDot += index;
              }
          }
          // If that isn't right, look before the allocation expression.
          if (lastDot < 0)
            lastDot = invokeString.lastIndexOf('.', newIndex);
        } else {
          // For a plain call the last dot separates the receiver from the method name, e.g.
          // 'a.b().c' gives the dot before c; -1 means an unqualified call.
          lastDot = invokeString.lastIndexOf('.');
        }
        JavaHasType lhs = null;

        // Only qualified calls resolve a receiver; for unqualified calls lhs stays null and is
        // passed on as is to listMethods or resolveTypeName.
        if (lastDot != -1) {
            TextBuffer textBuffer = javaInsightContext.getTextBuffer();
            int startOffset = methodInvocation.startOffset;
            int endOffset =  startOffset + lastDot;
            // The receiver text is read from the buffer, from the invocation start up to the dot.
            String inputText = textBuffer.getString(startOffset, endOffset - startOffset);
            // If available, create the caller context and see if a SourceExpression
            // can produce the left hand side of the call target (the '.' specifier).
            SourceElement scope = javaInsightContext.getCallerContext().getSourceScope();
            SourceFile file = scope.getOwningSourceFile();
            if (file == null)
                CommonUtilities.panic("No SourceFile instance");
            SourceFactory factory = file.getFactory();
            
            SourceExpression expression = factory.createExpression(inputText);
            if (expression == null) {
                return Collections.emptyList();
            }
            expression.setContext(javaInsightContext.getCallerContext());
            // With an unresolvable receiver no overloads can be found, so the tooltip stays empty.
            lhs = expression.getResolvedObject();
            if (lhs == null) {
                return Collections.emptyList();
            }
        }

        // This is 0 when there is no dot, and otherwise the first character after the dot.
        int firstIdentifier = lastDot + 1;

        // Look for any generic type arguments given for a method call.
        // We'll need to fully resolve these type strings into types
        // to be able to find the correct method corresponding to the call.
        List<String> methodTypeArgList =
          javaInsightContext.getFinder().getAnyTypeArguments(methodInvocation.startOffset + firstIdentifier);
        List<JavaType> methodTypeArgs =
          resolveTypeArguments(javaInsightContext, methodTypeArgList);

        int bracketDepth = 0;

        // Skips a leading '<...>' type argument list to reach the name, e.g. after the dot in
        // 'Coll.<String>emptyList' it passes '<String>' at nonzero depth and stops at 'e'.
        while (true) {
            char c = invokeString.charAt(firstIdentifier);
            if (c == '<') {
                ++bracketDepth;
            } else if (c == '>') {
                --bracketDepth;
            } else if (bracketDepth == 0 && Character.isJavaIdentifierPart(c)) {
                break;
            }
            ++firstIdentifier;
            if (firstIdentifier < invokeString.length()) {
                continue;
            }
            // No identifier text found outside type arguments;
            // check again from the start of the method expression.
            firstIdentifier = lastDot+1;
            while (true) {
                char next = invokeString.charAt(firstIdentifier);
                if (Character.isJavaIdentifierPart(next)) {
                    break;
                }
                ++firstIdentifier;
            }
            break;
        }
        CallerContext.InputOptions options = new CallerContext.InputOptions();
        boolean showDeprecated =
            javaInsightContext.getJavaInsightOptions().getShowDeprecated();

        // Deprecated methods are filtered out unless the user's insight option shows them.
        if (showDeprecated == false)
            options.squash |= CallerContext.Constants.SQUASH_DEPRECATED;

        CallerContext.Output output = null;

        // The name starts exactly at the 'new ' found earlier, so this is a constructor call.
        if (firstIdentifier == newIndex) {
            // Skip past "new "
            firstIdentifier += 4;
            while (! Character.isJavaIdentifierPart(invokeString.charAt(firstIdentifier))) {
                ++firstIdentifier;
            }
            // The rest of the invocation after 'new' is the class name; for a qualified
            // inner-class allocation it is resolved against the receiver.
            String lastName = invokeString.substring(firstIdentifier);
            // Resolve with 'lhs' if it's not null.
            JavaType classType;
            if (lhs == null)
                classType = javaInsightContext.getCallerContext().resolveTypeName(lastName);
            else
                classType = javaInsightContext.getCallerContext().resolveTypeName(lhs, lastName);

            // Parse any type arguments for the class itself from the following expression
            int classTypeArgOffset = methodInvocation.startOffset + methodInvocation.string.length();
            List<String> classTypeArgList =
              javaInsightContext.getFinder().getAnyTypeArguments(classTypeArgOffset);
            List<JavaType> classTypeArgs =
              resolveTypeArguments(javaInsightContext, classTypeArgList);

            if (classType != null) {
                // Try to create type arguments for the parameterized constructor type
                // if the class was a generic type being constructed with applications
                Collection classTypeParams = classType.getTypeParameters();
                // A parameterized type is built only when the resolved argument count equals the
                // class's type parameter count; a failed lookup leaves the raw type.
                if (classTypeParams.size() > 0 &&
                    classTypeArgs.size() == classTypeParams.size())
                  classType = CommonUtilities.createParameterizedType(null,
                                                                      classType,
                                                                      classTypeArgs.toArray(new JavaType[classTypeArgs
                                                                                                           .size()]));
              
                // Constructors are listed under the name <init>.
                output =
                    javaInsightContext.getCallerContext().listMethods(classType,
                                                                      "<init>",
                                                                      methodTypeArgs.toArray(new JavaType[methodTypeArgs.size()]),
                                                                      options);
            }
        } else {
            String lastName = invokeString.substring(firstIdentifier);

            output =
                    javaInsightContext.getCallerContext().listMethods(lhs,
                                                                      lastName,
                                                                      methodTypeArgs.toArray(new JavaType[methodTypeArgs.size()]),
                                                                      options);
        }
        if (output == null) {
            return Collections.emptyList();
        }

        List<JavaMethod> methods = output.all;
        
        if (methods.size() == 0) {
            return Collections.emptyList();
        }

        return makeItems(methods, argumentIndex);
    }
    
    /**
     * Overloads with the same parameter signature are kept once: the first occurrence wins and the
     * order from listMethods is preserved.
     */
    private List<ParametersItem> makeItems(List<JavaMethod> methods, int argumentIndex) {
        List<ParametersItem> items = new ArrayList<ParametersItem>();
        Set<String> itemSigs = new HashSet<String>();
        
        for (JavaMethod method : methods) {
            ParametersItem item = new ParametersItem(method, argumentIndex);
            
            if (itemSigs.contains(item.getParameterSignature())) {
                continue;
            }
            
            items.add(item);
            itemSigs.add(item.getParameterSignature());
        }
        return items;
    }

    /**
     * All-or-nothing: if any argument fails to resolve, the list is emptied, so the lookup goes
     * ahead without explicit type arguments rather than with a partial list.
     */
    private List<JavaType> resolveTypeArguments(JavaToolTipContext javaInsightContext,
                                                List<String> typeArgStrings) {
      List<JavaType> javaTypeList = new ArrayList<JavaType>();
      
      for(String typeArgString : typeArgStrings) {
          JavaType javaType =
              javaInsightContext.getCallerContext().resolveTypeName(typeArgString);
          if (javaType == null) {
              javaTypeList.clear();
              break;
          }
          javaTypeList.add(javaType);
      }
      return javaTypeList;
    }
    @Override
    public JComponent getComponent(ParametersItem item) {
        return new StyledLabel(item.getStyledText());
    }
        
        
    /**
     * Anchors the tooltip at the end of the last invocation's text and stretches its height down
     * to the line holding the invocation's end offset, so a multi-line call is covered; on a bad
     * offset it returns null and the framework places it.
     */
    public Rectangle getDisplayRectangle(ToolTipContext insightContext) {
        try {
            int startOffset = lastMethodInvocation.startOffset +
                              lastMethodInvocation.string.length();
            Rectangle displayRect =
                insightContext.getTextComponent().modelToView(startOffset);
            Rectangle endR =
                insightContext.getTextComponent().modelToView(lastMethodInvocation.endOffset);
            // E.g. a start rectangle at y=100 and an end rectangle at y=130 with height 15 give a
            // height of 45.
            displayRect.height = endR.y - displayRect.y + endR.height;
            return displayRect;
        } catch (BadLocationException ble) {
            return null;
        }
    }
}
