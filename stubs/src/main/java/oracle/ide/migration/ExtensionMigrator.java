// Stand-in for the host's oracle.ide.migration.ExtensionMigrator: copies an extension's settings from an older settings folder.
package oracle.ide.migration;

import java.io.File;
import java.io.IOException;
import java.util.List;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import oracle.ide.config.Preferences;
import oracle.javatools.data.HashStructure;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A settings file of an older installation is XML of this form:
 * <pre>
 * &lt;preferences&gt;
 *   &lt;hash key="JavaInsightOptions"&gt;
 *     &lt;value key="boldDeclaredMembersOption"&gt;false&lt;/value&gt;
 *   &lt;/hash&gt;
 * &lt;/preferences&gt;
 * </pre>
 * a {@code hash} is a nested HashStructure, a {@code value} a string. The settings folder holds
 * {@value #PREFERENCES_FILE}, or, for settings kept apart from it, {@value #EXTRAS_FILE}.
 */
public abstract class ExtensionMigrator {
    static final String PREFERENCES_FILE = "preferences.xml";
    static final String EXTRAS_FILE = "extras.xml";

    /** The top-level keys of the settings to copy. */
    protected abstract List getSettingKeys();

    protected abstract String getExtensionID();

    /** The settings file to read in the older settings folder. */
    protected abstract File getSourceFile(File sourceDir);

    /**
     * True puts the settings among the product's own preferences (at the top of
     * {@link Preferences#getPreferences()}); false, the default, under a structure named by the
     * extension id.
     */
    protected boolean addToProductPreferences() {
        return false;
    }

    /** The folder's {@value #PREFERENCES_FILE}, or its {@value #EXTRAS_FILE} when only that exists. */
    protected File getSourceFileOrJDevExtrasFile(File sourceDir) {
        File preferences = new File(sourceDir, PREFERENCES_FILE);
        File extras = new File(sourceDir, EXTRAS_FILE);
        return !preferences.exists() && extras.exists() ? extras : preferences;
    }

    /**
     * Copies the settings listed by getSettingKeys from the folder's settings file into the
     * current preferences, replacing what is there under the same key. Keys the file lacks are
     * left alone.
     *
     * @return false when there is no settings file to read
     * @throws IOException when the file cannot be read or is not of the form above
     */
    public boolean migrate(File sourceDir) throws IOException {
        File source = getSourceFile(sourceDir);
        if (source == null || !source.isFile()) {
            return false;
        }
        HashStructure settings = read(source);
        HashStructure target = Preferences.getPreferences().getProperties();
        if (!addToProductPreferences()) {
            target = target.getOrCreateHashStructure(getExtensionID());
        }
        for (Object key : getSettingKeys()) {
            Object value = settings.getObject(key.toString());
            if (value != null) {
                target.putObject(key.toString(), value);
            }
        }
        return true;
    }

    private static HashStructure read(File source) throws IOException {
        Element root;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // Errors are thrown, not printed.
            builder.setErrorHandler(new DefaultHandler());
            root = builder.parse(source).getDocumentElement();
        } catch (SAXException | ParserConfigurationException e) {
            throw new IOException("Cannot read settings file " + source + ": " + e.getMessage(), e);
        }
        if (!"preferences".equals(root.getTagName())) {
            throw new IOException("Not a settings file (root is not preferences): " + source);
        }
        HashStructure settings = HashStructure.newInstance();
        readEntries(root, settings, source);
        return settings;
    }

    private static void readEntries(Element parent, HashStructure into, File source) throws IOException {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element entry = (Element) node;
            String key = entry.getAttribute("key");
            if (key.isEmpty()) {
                throw new IOException("Settings entry without a key in " + source);
            }
            if ("hash".equals(entry.getTagName())) {
                HashStructure nested = HashStructure.newInstance();
                readEntries(entry, nested, source);
                into.putObject(key, nested);
            } else if ("value".equals(entry.getTagName())) {
                into.putString(key, entry.getTextContent().trim());
            } else {
                throw new IOException("Unknown settings entry <" + entry.getTagName() + "> in " + source);
            }
        }
    }
}
