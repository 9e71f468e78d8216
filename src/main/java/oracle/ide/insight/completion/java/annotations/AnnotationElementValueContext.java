/*
 * Gives an annotation element value provider the project, annotation, source element, element name
 * and value prefix it works from.
 */
package oracle.ide.insight.completion.java.annotations;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;

public interface AnnotationElementValueContext {
  public Project getProject();
  public SourceAnnotation getAnnotation();
  public SourceElement getSourceCope();
  public String getAnnotationElementName();
  public String getValuePrefix();
}
