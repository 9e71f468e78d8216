/*
 * Completion entry that annotation element value providers return, built either from three display
 * strings or from a parsed Java element; its three setter overrides only delegate to the
 * superclass.
 */
package oracle.ide.insight.completion.java.annotations;

import javax.swing.Icon;

import oracle.ide.insight.completion.java.WrappedItem;
import oracle.javatools.parser.java.v2.model.JavaElement;

public class AnnotationElementValueInsightDataItem extends WrappedItem {
  /**
   * Arguments are the shown label, its type text and the text inserted on completion, in that
   * order.
   */
  public AnnotationElementValueInsightDataItem(String displayName, String displayType, String completionText) {
    super(displayName, displayType, completionText);
  }

  public AnnotationElementValueInsightDataItem(JavaElement javaElement) {
    super(javaElement);
  }
  
  @Override
  public void setDeprecated(boolean deprecated) {
    super.setDeprecated(deprecated);
  }
  
  @Override
  public void setDeclaringClass(String declaringClass) {
    super.setDeclaringClass(declaringClass);
  }
  
  @Override
  public void setIcon(Icon icon) {
    super.setIcon(icon);
  }
}
