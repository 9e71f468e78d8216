package oracle.ide.insight.completion.java;

import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.util.filter.JavaFilter;

/**
 * Filters the results to include only annotations.
 */
class AnnotationSymFilter
  implements JavaFilter, JavaConstants {
  /**
   * Accepts only types that are annotations. Every other element, including null, is rejected.
   */
  public boolean accepts(JavaElement element) {
    // It must be some type       
    if (!(element instanceof JavaType)) {
      return false;
    }

    JavaType javaType = (JavaType) element;

    return (javaType.isAnnotation());
  }
}
