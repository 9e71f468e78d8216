/*
 * Static entry points for registering, removing and looking up annotation element value providers;
 * each call forwards straight to JavaInsightHook, which keeps the provider list, so this class
 * holds no state.
 */
package oracle.ide.insight.completion.java.annotations;

import java.util.List;

import oracle.ide.insight.completion.java.JavaInsightHook;

public class InsightProviders {
  
  /**
   * @deprecated Use getAnnotationElementValueProviders(String annotationName).
   * This method passes a null annotationName filter.
   */
  @Deprecated
  public static List<AnnotationElementValueProvider> getAnnotationElementValueProviders() {
    // Same lookup as the named overload with a null filter.
    return JavaInsightHook.getAnnotationElementValueProviders(null);
  }
  public static List<AnnotationElementValueProvider> getAnnotationElementValueProviders(String annotationName) {
    return JavaInsightHook.getAnnotationElementValueProviders(annotationName);
  }
  public static void registerAnnotationElementValueProvider(AnnotationElementValueProvider provider) {
    JavaInsightHook.addAnnotationElementValueProvider(provider);
  }
  public static void unregisterAnnotationElementValueProvider(AnnotationElementValueProvider provider) {
    JavaInsightHook.removeAnnotationElementValueProvider(provider);
  }
}
