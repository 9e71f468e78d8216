/*
 * Holds one annotation element for the tooltip: its display string, its set and default values,
 * and whether it is bold or deprecated. The full constructor builds the text once as type and
 * name, followed by either '= value' or 'default value'. The values are formatted by the recursive
 * getValueText, which handles arrays, fields, enum constants, nested annotations, class literals
 * and plain literals. The text is then wrapped in a StyledTextModel whose style comes from
 * ParametersItem. The no-argument constructor instead produces a placeholder in the disabled
 * style.
 */
package oracle.ide.insight.tooltip.java;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.ide.insight.java.InsightBundle;
import oracle.javatools.parser.java.v2.classfile.Name;
import oracle.javatools.parser.java.v2.common.AbstractField;
import oracle.javatools.parser.java.v2.common.CommonUtilities;
import oracle.javatools.parser.java.v2.internal.symbol.EnumConstantSym;
import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.ui.simplestyle.StyledTextModel;

final class AnnotationParametersItem {
        
    /**
     * In this placeholder methodName keeps its empty default, so compareTo orders it before any
     * named item.
     */
    AnnotationParametersItem() {
        this.displayText = InsightBundle.get("INSIGHT_NO_PARAMETERS");
        this.value = null;
        this.defaultValue = null;
        this.printBold = false;
        this.styledText = new StyledTextModel(displayText, ParametersItem.disabledStyle);
    }

    /**
     * printBold chooses ParametersItem.boldStyle over defaultStyle for the whole text.
     */
    AnnotationParametersItem(JavaMethod method,
                         Object value, Object defaultValue, boolean printBold) {
        this.value = value;
        this.defaultValue = defaultValue;
        this.printBold = printBold;
        this.isDeprecated = method.isDeprecated();
        this.methodName = method == null ? "" : method.getName();

        // Must run before the StyledTextModel is built, since it derives displayText from the
        // value and defaultValue assigned above.
        createDisplayText(method);
        this.styledText = new StyledTextModel(displayText, printBold ? ParametersItem.boldStyle : ParametersItem.defaultStyle);
    }

    public String getDisplayText() {
        return this.displayText;
    }

    /**
     * The result reads 'type  name' followed by '  =  value' or '  default  value'; with a null
     * method, displayText is not set here.
     */
    private void createDisplayText(JavaMethod method) {
        if (method != null) {
            // Create type string for parameter
            JavaType returnType = method.getReturnType();
            String typeString;
            if (returnType != null) {
                typeString = CommonUtilities.getInstantiatedTypeToString(returnType);
            } else {
                typeString = InsightBundle.get("INSIGHT_NO_TYPE");
            }

            String methodName = method.getName();
            StringBuffer buf = new StringBuffer();
            buf.append(typeString);
            buf.append("  ");
            buf.append(methodName);
            
            
            String currentValue = null;
            StringBuffer valueBuf = new StringBuffer();
            StringBuffer defaultValueBuf = new StringBuffer();
            
            getValueText(value, valueBuf);
            getValueText(defaultValue, defaultValueBuf);
            
            // The set value is shown only when its formatted text differs from the default's, e.g.
            // value 5 with default 5 gives 'int  count  default  5' while value 7 gives 'int
            // count  =  7'; with neither value only the type and name remain.
            if (valueBuf.length() > 0 &&
                !valueBuf.toString().equals(defaultValueBuf.toString())) {
                buf.append("  =  ");
                currentValue = valueBuf.toString();
            } else if (defaultValueBuf.length() > 0) {
                buf.append("  default  ");
                currentValue = defaultValueBuf.toString();
            }
            if (currentValue != null) {
                buf.append(currentValue);
            }
            this.displayText = buf.toString();
        }
        
    }
    /**
     * Format the value into a string buffer.
     */
    private void getValueText(Object value, StringBuffer buf) {
        // Null appends nothing, so an absent value leaves the buffer empty and a null array
        // element leaves its slot blank between commas.
        if (value == null) {
            return;
        }
        // Arrays print recursively inside braces with ', ' separators, e.g. {"a", "b"}; an empty
        // array gives {}.
        if (value instanceof Object[]) {
            buf.append('{');
            Object[] values = (Object[])value;
            for (int x = 0; x < values.length; x++) {
                getValueText(values[x], buf);
                if (x < values.length - 1) {
                    buf.append(", ");
                }
            }
            buf.append('}');
        } else if (value instanceof AbstractField) {
            AbstractField field = (AbstractField)value;
            JavaClass parent = field.getOwningClass();
            if (parent != null) {
                buf.append(parent.getName());
                buf.append('.');
            }
            buf.append(field.getName());
        } else if (value instanceof EnumConstantSym) {
            EnumConstantSym sym = (EnumConstantSym)value;
            JavaClass parent = sym.getOwningClass();
            if (parent != null) {
                buf.append(parent.getName());
                buf.append('.');
            }
            buf.append(sym.getName());
        } else if (value instanceof JavaAnnotation) {
            JavaAnnotation javaAnnotation = (JavaAnnotation) value;
            
            JavaType annotationType = javaAnnotation.getAnnotationType();
            if (annotationType != null) {
              buf.append('@');
              buf.append(annotationType.getName());
              buf.append('(');
              
              Map components = javaAnnotation.getComponents();
              Collection methods = annotationType.getMethods();
              boolean needComma = false;
              Set keys = components.keySet();
              
              for (Iterator i = keys.iterator(); i.hasNext();) {
                Object key = i.next();
                String methodName = key.toString();
                
                StringBuffer valueBuf = new StringBuffer();
                getValueText(components.get(key), valueBuf);
                
                // Becomes true when a method of the same name has a default that formats
                // identically to this component's value.
                boolean foundDefault = false;
                for (Iterator j = methods.iterator(); j.hasNext();) {
                    JavaMethod method = (JavaMethod) j.next();
                    if (method.getName().equals(methodName)) {
                      StringBuffer defaultValueBuf = new StringBuffer();
                      getValueText(method.getDefaultValue(), defaultValueBuf);
                        
                      if (defaultValueBuf.toString().equals(valueBuf
                          .toString())) {
                          foundDefault = true;
                          break;
                      }
                    }
                }

                if (foundDefault) {
                  continue;
                }

                // Commas go only between printed components, so skipped defaults leave no stray
                // separator.
                if (needComma) {
                  buf.append(',');
                } else {
                  needComma = true;
                }

                // The 'name=' prefix is dropped only when the sole key is value, e.g. @Size(5)
                // rather than @Size(value=5); the count includes keys whose defaults were skipped.
                if (!"value".equals(methodName) || keys.size() != 1) {
                  buf.append(methodName);
                  buf.append('=');
                }
                buf.append(valueBuf.toString());
              }
              
              buf.append(')');
            }
        } else if (value instanceof JavaClass) {
          JavaClass clazz = (JavaClass) value;
          
          buf.append(clazz.getName());
          buf.append(".class");
        } else {
            // Strings and Name values are quoted; numbers, booleans and other objects are printed
            // unquoted through toString.
            boolean insertQuotes = value instanceof String ||
                value instanceof Name;
            if (insertQuotes) {
                buf.append('"');
            }
            buf.append(value.toString());
            if (insertQuotes) {
                buf.append('"');
            }
        }
    }

    /**
     * True when either value is present, even if createDisplayText showed only one of them.
     */
    final boolean hasValue() {
        return (value != null || defaultValue != null);
    }

    final boolean printBold() {
        return printBold;
    }

    public boolean isDeprecated() {
      return isDeprecated;
    }
    
    @Override
    public String toString() {
        return getDisplayText();
    }

    private String getCompareKey() {
        return methodName;
    }

    /**
     * Orders items by element name; comparing with any other kind of object reports equality.
     */
    public int compareTo(Object object) {
        if (object instanceof AnnotationParametersItem) {
            return getCompareKey().compareTo(((AnnotationParametersItem)object).getCompareKey());
        } else {
            return 0;
        }
    }

    StyledTextModel getStyledText() {
        return this.styledText;
    }

    /**
     * Set by createDisplayText when the method is non-null, or from the bundle by the placeholder
     * constructor.
     */
    private String displayText;
    private Object defaultValue;
    private Object value;
    private boolean printBold;
    private boolean isDeprecated = false;
    private String methodName = "";
    private StyledTextModel styledText;
}
