// Stand-in for the host's oracle.ide.extension.HashStructureHook: hands the manifest elements of one name to listeners as HashStructures.
package oracle.ide.extension;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import oracle.javatools.data.HashStructure;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import javax.xml.XMLConstants;

/**
 * An element becomes a HashStructure this way: each attribute is a string under its local name,
 * the element's own text (trimmed, when not empty) is under {@code #text}, and each child element
 * is a HashStructure of the same form, added to a list under the child's local name (a list even
 * when there is only one). Each element's structure also records the id of the extension that
 * declared it, read back with {@link #getExtensionId}.
 * <p>
 * The combined structure holds the content of every element visited so far: their attributes,
 * text and, appended in visiting order, their child lists.
 */
public class HashStructureHook {
    private static final String TEXT = "#text";
    /** Not a possible attribute name, so it never clashes with one. */
    private static final String EXTENSION_ID = "#extension-id";

    private final HashStructure combined = HashStructure.newInstance();
    private final List<HashStructureHookListener> listeners = new CopyOnWriteArrayList<>();

    /** The id of the extension whose manifest declared the element of this structure. */
    public static String getExtensionId(HashStructure hashStructure) {
        return hashStructure.getString(EXTENSION_ID);
    }

    /** The element's text, or null when it has none. */
    public static String getText(HashStructure hashStructure) {
        return hashStructure.getString(TEXT);
    }

    /** Calls the listener's listenerAttached at once, with everything visited so far. */
    public void addHashStructureHookListener(HashStructureHookListener listener) {
        listeners.add(listener);
        listener.listenerAttached(new Event(null));
    }

    /**
     * Takes in a manifest element of this hook's name, declared by the extension extensionId, and
     * tells the attached listeners through elementVisited.
     */
    public void elementVisited(Element element, String extensionId) {
        HashStructure newElement = HashStructure.newInstance();
        newElement.putString(EXTENSION_ID, extensionId);
        fill(newElement, element, extensionId);
        fill(combined, element, extensionId);
        Event event = new Event(newElement);
        for (HashStructureHookListener listener : listeners) {
            listener.elementVisited(event);
        }
    }

    /** Adds the element's attributes, text and children to target. */
    private static void fill(HashStructure target, Element element, String extensionId) {
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attribute = (Attr) attributes.item(i);
            if (!XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attribute.getNamespaceURI())) {
                target.putString(localName(attribute), attribute.getValue());
            }
        }
        StringBuilder text = new StringBuilder();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                HashStructure childStructure = HashStructure.newInstance();
                childStructure.putString(EXTENSION_ID, extensionId);
                fill(childStructure, (Element) child, extensionId);
                listFor(target, localName(child)).add(childStructure);
            } else if (child.getNodeType() == Node.TEXT_NODE
                       || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        String trimmed = text.toString().trim();
        if (!trimmed.isEmpty()) {
            target.putString(TEXT, trimmed);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Object> listFor(HashStructure target, String key) {
        List<Object> list = target.getAsList(key);
        if (list == null) {
            list = new ArrayList<>();
            target.putObject(key, list);
        }
        return list;
    }

    private static String localName(Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    private final class Event implements HashStructureHookEvent {
        private final HashStructure newElement;

        Event(HashStructure newElement) {
            this.newElement = newElement;
        }

        public HashStructure getCombinedHashStructure() {
            return combined;
        }

        /** The element just visited; null when the event tells of an attached listener. */
        public HashStructure getNewElementHashStructure() {
            return newElement;
        }
    }
}
