// Stand-in for the host's oracle.ide.ExtensionRegistry: reads the extension manifests on the class path and serves their hooks.
package oracle.ide;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.ide.extension.ElementName;
import javax.ide.extension.Extension;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import oracle.ide.extension.HashStructureHook;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Every {@code META-INF/extension.xml} on the class path is a manifest of this form:
 * <pre>
 * &lt;extension id="the.extension.id"&gt;
 *   &lt;some-hook xmlns="namespace of the hook"&gt; ... &lt;/some-hook&gt;
 * &lt;/extension&gt;
 * </pre>
 * The root is an element named {@code extension} (in any namespace) with an {@code id}
 * attribute; each of its child elements is handed to the hook of that element's namespace and
 * local name ({@link HashStructureHook}). An extension's jar is the jar, or the class-path
 * directory, its manifest was read from.
 */
public class ExtensionRegistry {
    private static final String MANIFEST = "META-INF/extension.xml";

    private static ExtensionRegistry registry;

    private final ClassLoader classLoader;
    private final Logger logger = Logger.getLogger(ExtensionRegistry.class.getName());
    private final Map<String, LoadedExtension> extensions = new LinkedHashMap<>();
    private final Map<ElementName, HashStructureHook> hooks = new HashMap<>();

    private ExtensionRegistry(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    /** The registry, reading the manifests through the context class loader on first use. */
    public static synchronized ExtensionRegistry getExtensionRegistry() {
        if (registry == null) {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            registry = new ExtensionRegistry(loader != null ? loader : ExtensionRegistry.class.getClassLoader());
            registry.readManifests();
        }
        return registry;
    }

    /** The extension with this id, or null when no manifest declares it. */
    public Extension findExtension(String extensionId) {
        return extensions.get(extensionId);
    }

    /** The class loader of the extension with this id, or null when there is no such extension. */
    public ClassLoader getClassLoader(String extensionId) {
        return extensions.containsKey(extensionId) ? classLoader : null;
    }

    /** The jar, or the class-path directory, the extension's manifest was read from. */
    public File getExtensionJAR(Extension extension) {
        return extension instanceof LoadedExtension ? ((LoadedExtension) extension).jar : null;
    }

    /**
     * The hook for elements of this name. It is a {@link HashStructureHook}, empty when no
     * manifest declares such an element.
     */
    public synchronized Object getHook(ElementName elementName) {
        return hooks.computeIfAbsent(elementName, name -> new HashStructureHook());
    }

    public Logger getLogger() {
        return logger;
    }

    private void readManifests() {
        Enumeration<URL> manifests;
        try {
            manifests = classLoader.getResources(MANIFEST);
        } catch (IOException e) {
            logger.log(Level.WARNING, "Could not list the extension manifests", e);
            manifests = Collections.emptyEnumeration();
        }
        while (manifests.hasMoreElements()) {
            URL manifest = manifests.nextElement();
            try {
                readManifest(manifest);
            } catch (IOException | SAXException | ParserConfigurationException | URISyntaxException e) {
                logger.log(Level.WARNING, "Could not read the extension manifest " + manifest, e);
            }
        }
    }

    private void readManifest(URL manifest)
        throws IOException, SAXException, ParserConfigurationException, URISyntaxException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        // Errors are thrown and logged, not printed.
        builder.setErrorHandler(new DefaultHandler());
        Element root;
        URLConnection connection = manifest.openConnection();
        try (InputStream in = connection.getInputStream()) {
            root = builder.parse(in, manifest.toString()).getDocumentElement();
        }
        String id = root.getAttribute("id");
        if (!"extension".equals(root.getLocalName()) || id.isEmpty()) {
            logger.warning("Not an extension manifest (an extension element with an id): " + manifest);
            return;
        }
        if (extensions.containsKey(id)) {
            logger.warning("Extension " + id + " is declared again in " + manifest + "; ignored");
            return;
        }
        extensions.put(id, new LoadedExtension(jarOf(manifest, connection)));
        for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                ElementName name = new ElementName(child.getNamespaceURI(), child.getLocalName());
                ((HashStructureHook) getHook(name)).elementVisited((Element) child, id);
            }
        }
    }

    /** The jar file of a manifest inside a jar, else the directory that holds META-INF. */
    private static File jarOf(URL manifest, URLConnection connection) throws URISyntaxException {
        if (connection instanceof JarURLConnection) {
            return new File(((JarURLConnection) connection).getJarFileURL().toURI());
        }
        return new File(manifest.toURI()).getParentFile().getParentFile();
    }

    private static final class LoadedExtension implements Extension {
        private final File jar;

        LoadedExtension(File jar) {
            this.jar = jar;
        }
    }
}
