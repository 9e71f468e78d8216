/*
 * Offers completions for the value of a @SuppressWarnings annotation: when the context's
 * annotation is named SuppressWarnings it returns twenty items, one per warning token written as a
 * quoted string literal, each with the same blank icon; any other annotation gets an empty list.
 */
package oracle.ide.insight.completion.java.annotations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;

import oracle.javatools.icons.OracleIcons;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.ui.EmptyIcon;

public final class SuppressWarningsProvider implements AnnotationElementValueProvider {
  /**
   * Created once and set on every item returned, so all items share one icon instance.
   */
  private static final Icon emptyIcon = new EmptyIcon(OracleIcons.getIcon("action.png"));

  private SuppressWarningsProvider() {
  }
  
  @Override
  public List<AnnotationElementValueInsightDataItem> getAnnotationElementValues(AnnotationElementValueContext cont) {
    SourceAnnotation annotation = cont.getAnnotation();
    
    // Exact, case-sensitive string match on the annotation's name; any other spelling falls
    // through to the empty list.
    if(annotation.getName().equals("SuppressWarnings")) {
      // Rows are display name, display type and completion text, as the three-string constructor
      // takes them; the token carries its double quotes in both name and inserted text, so
      // choosing unchecked inserts "unchecked". The array is rebuilt on each call.
      String[][] values = {
                            {"\"all\"", "String", "\"all\""}, {"\"cast\"", "String", "\"cast\""}, {"\"classfile\"", "String", "\"classfile\""},
                            {"\"deprecation\"", "String", "\"deprecation\""}, {"\"dep-ann\"", "String", "\"dep-ann\""}, {"\"divzero\"", "String", "\"divzero\""},
                            {"\"empty\"", "String", "\"empty\""}, {"\"fallthrough\"", "String", "\"fallthrough\""}, {"\"finally\"", "String", "\"finally\""},
                            {"\"none\"", "String", "\"none\""}, {"\"options\"", "String", "\"options\""}, {"\"overrides\"", "String", "\"overrides\""},
                            {"\"path\"", "String", "\"path\""}, {"\"processing\"", "String", "\"processing\""}, {"\"rawtypes\"", "String", "\"rawtypes\""},
                            {"\"serial\"", "String", "\"serial\""}, {"\"static\"", "String", "\"static\""}, {"\"try\"", "String", "\"try\""},
                            {"\"unchecked\"", "String", "\"unchecked\""}, {"\"varargs\"", "String", "\"varargs\""}
                          };
      List<AnnotationElementValueInsightDataItem> items = new ArrayList<AnnotationElementValueInsightDataItem>(values.length);

      for(int x=0;x<values.length;x++) {
        AnnotationElementValueInsightDataItem item = new AnnotationElementValueInsightDataItem(values[x][0], values[x][1], values[x][2]);
        item.setIcon(emptyIcon);
        items.add(item);
      }
      return items;
    } 
    // Immutable shared empty list; callers can't add to it.
    return Collections.emptyList();
  }
}
