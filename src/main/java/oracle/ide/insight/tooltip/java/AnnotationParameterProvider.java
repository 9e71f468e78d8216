/*
 * Supplies the tooltip shown after '(' inside an annotation. It lists the annotation type's
 * elements that appear in its components, each with its value. getItems wraps the generic context
 * in a JavaToolTipContext and asks its ExpressionFinder for the invocation around the caret. Only
 * when that invocation is an annotation does it call fillAnnotationData, which climbs the source
 * tree to the enclosing SourceAnnotation, reads its compiled JavaAnnotation and builds an
 * AnnotationParametersItem for each matched element. updateItems recomputes from scratch, so
 * nothing is kept between calls, and getComponent renders an item's styled text as a label.
 */
package oracle.ide.insight.tooltip.java;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import oracle.ide.insight.java.InsightBundle;
import oracle.ide.insight.tooltip.ToolTipContext;
import oracle.ide.insight.tooltip.ToolTipProvider;
import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.ui.simplestyle.StyledLabel;
import oracle.jdevimpl.java.util.ExpressionFinder;
import oracle.jdevimpl.java.util.FoundSymbol;

public final class AnnotationParameterProvider
        implements ToolTipProvider<AnnotationParametersItem> {

    /**
     * Static and shared by every instance, and returned as is by getTriggerCharacters; after class
     * initialization it holds only '('.
     */
    private static Collection<Character> triggerChars =
        new ArrayList<Character>();

    static {
        triggerChars.add('(');
    }

    public Collection<Character> getTriggerCharacters() {
        return triggerChars;
    }

    public List<AnnotationParametersItem> getItems(ToolTipContext insightContext) {
        JavaToolTipContext javaInsightContext =
            new JavaToolTipContext(insightContext);
        // One-slot array that the finder fills with the argument index; this provider never reads
        // it.
        int[] returnIndex = new int[1];
        ExpressionFinder finder = javaInsightContext.getFinder();
        int insightOffset = javaInsightContext.getOffset();
        
        FoundSymbol methodInvocation =
            finder.determineArgumentInvocation(insightOffset,
                                                                  returnIndex);
        List<AnnotationParametersItem> items = Collections.emptyList();
            
        // If there is no enclosing invocation, or the caret is in a method declaration's parameter
        // list, feedback is shown and the empty list is returned.
        if ((methodInvocation == null) ||
            finder.isMethodDeclaration(methodInvocation)) {
            javaInsightContext.showFeedback(
              InsightBundle.get("PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT"));
        } else {
            // Find an annotation for this element.  Move upwards through
            // parsed file until an annotation has been found.  If no
            // annotation is found, the tooltip should not be shown.
            if (finder.isAnnotation(methodInvocation)) {
                items = fillAnnotationData(javaInsightContext, methodInvocation);
            }
        }

        return items;
    }

    /**
     * The previous items are ignored and the list is rebuilt from the current caret offset, so the
     * bold highlighting follows the element being typed.
     */
    public List<AnnotationParametersItem> updateItems(ToolTipContext insightContext,
                                       List<AnnotationParametersItem> previousItems) {
        return getItems(insightContext);
    }    
    
    /**
     * Returns an empty list when no SourceAnnotation encloses the invocation start, when the
     * annotation has no compiled model, or when its type, its methods or its components are
     * missing.
     */
    private List<AnnotationParametersItem>
        fillAnnotationData(JavaToolTipContext javaInsightContext,
                           FoundSymbol methodInvocation) {
        SourceFile file = javaInsightContext.getSourceFile();
        SourceAnnotation sourceAnnotation = null;
        SourceElement element =
            file.getElementAt(methodInvocation.startOffset);

        // Walks from the innermost element at the invocation start up through its parents; the
        // first SourceAnnotation met, the nearest enclosing one, is kept.
        while (sourceAnnotation == null && element != null) {
            if (element instanceof SourceAnnotation) {
                sourceAnnotation = (SourceAnnotation)element;
            }
            element = element.getParent();
        }
        
        if (sourceAnnotation == null) {
            return Collections.emptyList();
        }

        int insightOffset = javaInsightContext.getOffset();
        // Name of the element being typed between the annotation start and the caret, or null; it
        // only affects which items are bold.
        String currentElementName =
            javaInsightContext.getFinder().getAnnotationElementNameAtCursor(sourceAnnotation.getStartOffset(),
                                                                            insightOffset);
        JavaAnnotation annotation =
            (JavaAnnotation)sourceAnnotation.getCompiledObject();

        if (annotation == null) {
            return Collections.emptyList();
        }

        JavaType type = annotation.getAnnotationType();
        Map components = annotation.getComponents();

        if (type == null || type.getMethods() == null || components == null) {
            return Collections.emptyList();
        }
        
        List<AnnotationParametersItem> annotationDataItemList =
            new ArrayList<AnnotationParametersItem>();
        // Only elements present in the annotation's components are shown.
        // If currentElementName is not null, the element matching it exactly,
        // or else those starting with it, are printed in bold.
        List<String> printBoldList = new ArrayList<String>();
        // Both present elements name and nameSpace are collected as case-insensitive prefix
        // matches for 'na'; an exact 'name' clears the list down to name alone and stops the scan.
        if (currentElementName != null) {
            String firstName = null;
            int nonDefaultElementCount = 0;
            for (Iterator i = type.getMethods().iterator(); i.hasNext();) {
                JavaMethod m = (JavaMethod)i.next();
                String key = m.getName();
                if (components.containsKey(key)) {
                    if (m.getDefaultValue() == null) {
                        nonDefaultElementCount++;
                    }
                    if (firstName == null) {
                        firstName = key;
                    }
                    if (key.equals(currentElementName)) {
                        printBoldList.clear();
                        printBoldList.add(key);
                        break;
                    } else if (key.toLowerCase().startsWith(currentElementName.toLowerCase())) {
                        printBoldList.add(key);
                    }
                }
            }
            // Fallback when nothing matched: if exactly one present element lacks a default, the
            // first present element is bolded, e.g. components {value} with no default for value
            // and cursor name 'x' bolds value.
            if (firstName != null && printBoldList.isEmpty() && nonDefaultElementCount == 1) {
                printBoldList.add(firstName);
            }
        }
        // This second pass keeps the order returned by getMethods, and each item carries its
        // component value and its declared default.
        for (Iterator i = type.getMethods().iterator(); i.hasNext();) {
            JavaMethod m = (JavaMethod)i.next();
            String key = m.getName();
            if (components.containsKey(key)) {
                Object value = components.get(key);
                boolean printBold = printBoldList.contains(key);
                AnnotationParametersItem item =
                    new AnnotationParametersItem(m, value, m.getDefaultValue(), printBold);
                annotationDataItemList.add(item);
            }
        }
        return annotationDataItemList;
    }
    
    /**
     * A new label is built on each call from the item's precomputed styled text.
     */
    @Override
    public JComponent getComponent(AnnotationParametersItem item) {
        return new StyledLabel(item.getStyledText());
    }

    public Rectangle getDisplayRectangle(ToolTipContext insightContext) {
        // Use default display rectangle.
        return null;
    }
}
