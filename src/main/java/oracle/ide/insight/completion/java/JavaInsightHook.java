package oracle.ide.insight.completion.java;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.zip.ZipEntry;

import javax.ide.extension.ElementName;
import javax.ide.extension.Extension;
import javax.ide.util.MetaClass;

import oracle.ide.ExtensionRegistry;
import oracle.ide.extension.HashStructureHook;
import oracle.ide.extension.HashStructureHookEvent;
import oracle.ide.extension.HashStructureHookListener;
import oracle.ide.insight.completion.java.annotations.AnnotationElementValueProvider;
import oracle.javatools.data.HashStructure;

/**
 * Java insight's hook. Handles Java insight's extension-declared constructs.
 */
public final class JavaInsightHook
{
  /**
   * Element name under which extensions declare Java insight constructs.
   */
  private static final ElementName NAME =
    new ElementName("http://xmlns.oracle.com/ide/extension/insight-java",
      "java-insight-hook");
  /**
   * The hook for Java insight's extension-declared constructs
   */
  private static HashStructureHook hook;

  /**
   * Extension-declared tools are keyed by class name, and tools added in code by identity hash.
   * Stays null until primeHook runs.
   */
  private static Map<String, ToolDescription<AnnotationElementValueProvider>> _annotationElementValueProviders;
  /**
   * Messages already logged, so each distinct error is logged only once.
   */
  private static Set<String> _emittedErrors;

  /**
   * The possible categories for insight tools that can be defined by
   * an extension definition.
   */
  private static enum Category
  {
    /**
     * The string form is the element name read from the hook's structure, and it is also used in
     * error messages.
     */
    ANNOTATION_ELEMENT_VALUE_PROVIDER
    {
      @Override
      public String toString()
      {
        return "annotation-element-value-provider";
      }
    }
  }

  // ----------------------------------------------------------------
  //
  //  A N N O T A T I O N    E L E M E N T    V A L U E    P R O V I D E R S
  //
  // ----------------------------------------------------------------
  /**
   * Programmatically add an AnnotationElementValueProvider
   *
   * @param provider The tool to be added. Must not be {@code null}.
   * @return {@code false} if the tool was already there.
   */
  public static synchronized boolean addAnnotationElementValueProvider(AnnotationElementValueProvider provider)
  {
    // The assert fires only when assertions are enabled. Otherwise a null provider just returns
    // false.
    if (provider == null)
    {
      assert provider != null : "Need a non-null provider in addAnnotationElementValueProvider";
      return false;
    }

    // Ensures the map exists before the tool is stored.
    primeHook();
    return addTool(provider, _annotationElementValueProviders,
      Category.ANNOTATION_ELEMENT_VALUE_PROVIDER);
  }

  /**
   * Programmatically remove an AnnotationElementValueProvider
   *
   * @param provider The tool to be removed. Must not be {@code null}.
   * @return {@code false} if the tool was not there.
   */
  public static synchronized boolean removeAnnotationElementValueProvider(AnnotationElementValueProvider provider)
  {
    if (provider == null)
    {
      assert provider != null : "Need a non-null provider in removeAnnotationElementValueProvider";
      return false;
    }

    if (_annotationElementValueProviders != null)
    {
      // Only tools added through addAnnotationElementValueProvider can be removed, since only they
      // are keyed by identity hash.
      String id = Integer.toString(System.identityHashCode(provider));
      return _annotationElementValueProviders.remove(id) != null;
    }
    return false;
  }

  /**
   * Retrieve the AnnotationElementValueProviders for a given annotation
   *
   * @param annotationName The name of the annotation for which providers should be retrieved
   * @return A list of providers which declared that they can handle the provided annotation name. Will never be
   * {@code null}.
   */
  public static synchronized List<AnnotationElementValueProvider> getAnnotationElementValueProviders(String annotationName)
  {
    // After primeHook the map is non-null, even when no hook is registered.
    primeHook();
    //accepts filter only gives back the tools which have not explicitly declared that they want to process
    // some particular annotations and the tools that have explicitly declared that they want to process this one
    // excluding the tools that have explicitly declared that they want to process other annotations.
    return getTools(_annotationElementValueProviders.values(), annotationName);
  }

  // ----------------------------------------------------------------
  //
  //  C O M M O N
  //
  // ----------------------------------------------------------------
  private static <T> Map<String, ToolDescription<T>> primeTools(Map<String, ToolDescription<T>> tools)
  {
    // LinkedHashMap keeps registration order, which is the order getTools returns tools in.
    if (tools == null)
    {
      return new LinkedHashMap<String, ToolDescription<T>>();
    }
    return tools;
  }

  private static <T> List<T> getTools(Collection<ToolDescription<T>> toolDescriptions, String filter)
  {
    List<T> tools = new ArrayList<T>(toolDescriptions.size());
    // Tool creation may register further tools. Passes repeat, each from an empty list, while the
    // collection grows or shrinks during a pass, up to 10 times.
    for (int i = 0; i < 10; ++i)
    {
      int knownTools = toolDescriptions.size();
      tools.clear();
      // iterate over a copy of the toolDescriptions so that other objects can add/remove to the list
      Collection<ToolDescription<T>> copy = new ArrayList<>(toolDescriptions);
      for (ToolDescription<T> desc : copy)
      {
        // A null filter accepts every tool.
        if (filter == null || desc.acceptsFilter(filter))
        {
          T tool = desc.getTool();
          if (tool != null)
          {
            tools.add(tool);
          }
        }
      }

      if (knownTools == toolDescriptions.size())
      {
        break;
      }
    }

    return tools;
  }

  /**
   * The map is created before the hook lookup, so it exists even without a hook. In that case hook
   * stays null and the next call looks it up again.
   */
  private static void primeHook()
  {
    if (hook == null)
    {
      _annotationElementValueProviders =
      primeTools(_annotationElementValueProviders);

      hook =
      (HashStructureHook)ExtensionRegistry.getExtensionRegistry().getHook(NAME);

      if (hook == null)
        return;

      hook.addHashStructureHookListener(new HashStructureHookListener()
      {
        public void elementVisited(HashStructureHookEvent e)
        {
          updateToolsFromHook(e.getNewElementHashStructure(),
            Category.ANNOTATION_ELEMENT_VALUE_PROVIDER, _annotationElementValueProviders);
        }

        public void listenerAttached(HashStructureHookEvent e)
        {
          updateToolsFromHook(e.getCombinedHashStructure(),
            Category.ANNOTATION_ELEMENT_VALUE_PROVIDER, _annotationElementValueProviders);
        }
      }
      );
    }
  }

  /**
   * Separate from primeHook. Each call attaches another listener.
   */
  static void loadFavoredURLs() {
    HashStructureHook hook =
      (HashStructureHook) ExtensionRegistry.getExtensionRegistry().getHook(NAME);

    if (hook == null)
      return;

    hook.addHashStructureHookListener(new HashStructureHookListener() {
      public void elementVisited(HashStructureHookEvent e) {
        updateFavoredURLs(e.getNewElementHashStructure());
      }

      public void listenerAttached(HashStructureHookEvent e) {
        updateFavoredURLs(e.getCombinedHashStructure());
      }
    }
    );
  }

  private static synchronized void updateFavoredURLs(HashStructure hashStructure) {
    List urlObj = hashStructure.getAsList("favored-items-url");
    if (urlObj != null && urlObj.size() > 0)
      for (Object aUrlObj : urlObj) {
        updateFavoredURL((HashStructure) aUrlObj);
      }
  }

  private static synchronized void updateFavoredURL(HashStructure urlHash) {
    ExtensionRegistry extensionRegistry = ExtensionRegistry.getExtensionRegistry();

    String extensionId = HashStructureHook.getExtensionId(urlHash);
    try {
      String urlString = HashStructureHook.getText(urlHash);

      // A declaration with empty text is ignored.
      if (urlString == null || urlString.length() == 0)
        return;

      Extension extension = extensionRegistry.findExtension(extensionId);
      File file = extensionRegistry.getExtensionJAR(extension);
      // Jar entry names carry no leading slash, so one is stripped.
      final String jarString = (urlString.startsWith("/") ? urlString.substring(1) : urlString);
      JarFile jar = new JarFile(file);
      try {
        ZipEntry entry = jar.getEntry(jarString);
        if (entry != null) {
          FavoredMethodProcessor.load(jar.getInputStream(entry));
        }
      } finally {
        // The jar is closed even if loading throws.
        jar.close();
      }
    } catch (Exception e) {
      extensionRegistry.getLogger().
        log(Level.WARNING,
          "Could not load declared template-url for extension: " +
            extensionId,
          e);
    }
  }

  /**
   * Update a collection of ToolDescription (the knownTools map) with informations from the extensionregistry (the hashStructure)
   * for the Java Insight extensions.
   *
   * @param hashStructure The extension declaration structure coming from the extensionregistry
   * @param toolCategory The category of the tools to read
   * @param knownTools The tool descriptions, keyed by class name
   */
  private static synchronized <T> void updateToolsFromHook(HashStructure hashStructure, Category toolCategory,
                                                           Map<String, ToolDescription<T>> knownTools)
  {
    List<?> definitions = hashStructure.getAsList(toolCategory.toString());
    if (definitions != null && definitions.size() > 0)
    {
      for (Object definition : definitions)
      {
        HashStructure hash = (HashStructure)definition;
        String extensionId = HashStructureHook.getExtensionId(hash);
        ToolDescription<T> desc = new ToolDescription(extensionId, hash, toolCategory);

        String className = desc.getClassName();
        if (className == null)
        {
          // getClassName has already logged the missing attribute, so the entry is skipped.
          continue;
        }
        // The first declaration of a class name wins. Later ones are logged and dropped.
        if (!knownTools.containsKey(className))
        {
          knownTools.put(className, desc);
        }
        else
        {
          logDuplicateError(className, toolCategory);
        }
      }
    }
  }

  private static <T> boolean addTool(T tool, Map<String, ToolDescription<T>> knownTools, Category category)
  {
    String className = tool.getClass().getName();
    String id = Integer.toString(System.identityHashCode(tool));
    // The same instance cannot be added twice, but two instances of one class both can, since the
    // key is the identity hash.
    if (knownTools.containsKey(id))
    {
      logError("Duplicate class, name: " + className + ", id: " + id,
        category.toString());
      return false;
    }
    knownTools.put(id, new ToolDescription<T>(className, tool, category));
    return true;
  }

  private static void logDuplicateError(String className,
                                        Category category)
  {
    logError("Duplicate class name: " + className, category.toString());
  }

  private static void logError(String msg, String category)
  {
    String finalMsg = msg + " in " + category;
    if (_emittedErrors == null)
    {
      _emittedErrors = new HashSet<String>();
    }
    if (!_emittedErrors.contains(finalMsg))
    {
      _emittedErrors.add(finalMsg);
      ExtensionRegistry.getExtensionRegistry().getLogger().log(Level.SEVERE,
        finalMsg);
    }
  }

  //Describes a tool and creates its instance lazily, only once.
  private static class ToolDescription<T>
  {
    private HashStructure hash;
    private String className;
    private T tool;
    private String extensionId;
    private Category category;
    private Set<String> definedFilters;

    /**
     * Declared tool: the class name and instance are built later from hash.
     */
    private ToolDescription(String extensionId, HashStructure hash, Category category)
    {
      this.extensionId = extensionId;
      this.hash = hash;
      this.category = category;
    }

    /**
     * Tool added in code: hash stays null, so primeFilters leaves the filter set empty and every
     * annotation is accepted.
     */
    private ToolDescription(String className, T tool, Category category)
    {
      this.className = className;
      this.tool = tool;
      this.category = category;
    }

    private String getClassName()
    {
      if (className == null)
      {
        className = hash.getString("class");
        if (className == null)
        {
          logError("Missing 'class' attribute", category.toString());
        }
      }
      return className;
    }

    //Returns true if a tool should be exposed to the consumer
    private boolean acceptsFilter(String context)
    {
      primeFilters();
      // An empty filter set accepts any annotation name.
      return definedFilters.isEmpty() || definedFilters.contains(context);
    }

    //The annotations a provider wants to process are read from its extension declaration, e.g.
    //<annotation-element-value-provider class="foo.bar.classname">
    //    <annotation><![CDATA[javax.persistence.Basic]]></annotation>
    //</annotation-element-value-provider>

    private void primeFilters()
    {
      if (definedFilters == null)
      {
        definedFilters = new HashSet<String>();

        switch(category)
        {
          case ANNOTATION_ELEMENT_VALUE_PROVIDER:
            List<?> annotations = hash == null ? null : hash.getAsList("annotation");
            if (annotations != null)
            {
              for (Object annotation : annotations)
              {
                if (annotation instanceof HashStructure)
                {
                  HashStructure annotationHash = (HashStructure)annotation;
                  if (annotationHash.containsKey("#text"))
                  {
                    // The text content of each annotation element is one accepted annotation name.
                    definedFilters.add(annotationHash.getObject("#text").toString());
                  }
                }
              }
            }
            break;
        }
      }
    }

    @SuppressWarnings("unchecked")
    private T getTool()
    {
      // A failed instantiation is logged and null returned. The next call tries again, but the
      // error is logged only once.
      if (tool == null)
      {
        ClassLoader classLoader = getClassLoader();
        MetaClass metaClass = new MetaClass(classLoader, getClassName());
        try
        {
          tool = (T) metaClass.newInstance();
        }
        catch (Exception ex)
        {
          logError( "Failed to create instance from class "+ getClassName(), category.toString());
        }
      }
      return tool;
    }

    private ClassLoader getClassLoader()
    {
      ClassLoader loader = null;
      // Prefers the declaring extension's class loader and falls back to this class's loader.
      if (extensionId != null)
      {
        loader = ExtensionRegistry.getExtensionRegistry().getClassLoader(extensionId);
      }
      if (loader == null)
      {
        loader = JavaInsightHook.class.getClassLoader();
      }

      return loader;
    }
  }
}
