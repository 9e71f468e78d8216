/*
 * Accepts only final fields and final local variables whose type is byte, char, int or short;
 * every other element kind is rejected.
 */
package oracle.ide.insight.completion.java;

import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.parser.java.v2.util.filter.JavaFilter;

class IntConstantFilter implements JavaFilter, JavaConstants 
{
  public final boolean accepts(final JavaElement jelt) 
  {
    switch (jelt.getElementKind()) 
    {
      case ELEM_FIELD:
      case ELEM_LOCAL_VARIABLE:
        if (!jelt.isFinal())
          return false;
        final JavaVariable v = (JavaVariable)jelt;
        final JavaType type = v.getResolvedType();
        if (type != null) {
          final String descriptor = type.getDescriptor();
          final char ch = descriptor.charAt(0);
          switch (ch) {
            case 'B':
            case 'C':
            case 'I':
            case 'S':
              return true;
            default:
              return false;
          }
        } else {
          // With no resolved type, the boxed class of the variable's constant value decides
          // instead, and a variable with no constant value is rejected.
          final Object value = v.getConstantValue();
          if (value==null)
            return false;
          return value instanceof Integer || value instanceof Character || 
            value instanceof Byte || value instanceof Short;
        }        
      default:
        return false;
    }
  }

  public IntConstantFilter() {}
}
