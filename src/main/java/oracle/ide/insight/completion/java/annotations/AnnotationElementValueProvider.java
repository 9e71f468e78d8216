/*
 * Contract for supplying value completions for one annotation element.
 */
package oracle.ide.insight.completion.java.annotations;

import java.util.List;

public interface AnnotationElementValueProvider {
  List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext context);
}
