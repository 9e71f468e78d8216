/*
 * Rejects one given element and accepts every other one, comparing by the stored element's equals
 * method.
 */
package oracle.ide.insight.completion.java;

import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.util.filter.JavaFilter;

/**
 * Filters out a single element.
 */
final class ComparisonFilter implements JavaFilter
{
  enum Comparison
  {
    NOT_EQUALS
  }

  private final Comparison comparison;
  
  private final JavaElement javaElement;
  
  ComparisonFilter(Comparison comparison, JavaElement javaElement)
  {
    this.comparison = comparison;
    this.javaElement = javaElement;
  }

  @Override
  public boolean accepts(JavaElement element)
  {
    if (comparison == Comparison.NOT_EQUALS) 
    {
      // The stored element must not be null; a null candidate is accepted, since equals returns
      // false for null.
      return !javaElement.equals(element);
    }
    throw new IllegalStateException("Unknown comparison");
  }

}
