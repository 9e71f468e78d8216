/*
 * Ranks code-completion items by lowering the weights of methods that are listed as favored for a
 * type or any of its supertypes. load parses a UTF-8 XML stream of class elements with nested
 * method elements. loadFavorites hands each class's list to favor, which merges it into one static
 * map keyed by class name. processItems later builds a name-to-weight map by walking the type, its
 * interfaces and its superclass chain, then subtracts each matching weight from the item's weight.
 * The map is shared by all callers, and lookups use the type's raw name as the key.
 */
package oracle.ide.insight.completion.java;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.DTD;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class FavoredMethodProcessor {

    // element names and attributes
    private static final String XML_FAVORED = "favored";
    private static final String XML_ID = "id";
    private static final String XML_VERSION = "version";

    private static final String XML_CLASS = "class";
    private static final String XML_METHOD = "method";
    private static final String XML_NAME = "name";
    private static final String XML_WEIGHT = "weight";

    /**
     * Maps a class name to its favored entries. Each list holds at most one entry per method name,
     * because favor merges duplicates. The map is written under the class lock in favor and read
     * in processFavorite.
     */
    private static Map<String, List<Favorite>> favoredMethodMap = new HashMap<String, List<Favorite>> ();

    private FavoredMethodProcessor () {
    }

    static {
        // Class initialization runs this hook before any static method of this class runs,
        // including the first load or processItems call.
        JavaInsightHook.loadFavoredURLs();
    }

    /**
     * Merges favorites into the list for className, creating the list on first use. Favorite
     * equality uses only the name, so a repeated method keeps the larger weight: loading "add"
     * with 0.3 and then 0.7, or 0.7 and then 0.3, leaves 0.7 either way. New names are appended in
     * the given order.
     */
    private static synchronized void favor (String className, Favorite... favorites) {
        // These are checked only when assertions are enabled: callers pass a non-empty class name
        // and at least one favorite.
        assert className != null && className.length() > 0;
        assert favorites != null && favorites.length > 0;

        List<Favorite> existingFavorites = favoredMethodMap.get(className);
        if (existingFavorites == null) {
            existingFavorites = new ArrayList<Favorite>();
            favoredMethodMap.put(className, existingFavorites);
        }

        for (Favorite favorite : favorites) {
            int index = existingFavorites.indexOf(favorite);
            if (existingFavorites.contains(favorite)) {
                Favorite existingFavorite = existingFavorites.get(index);
                existingFavorite.weight = Math.max(favorite.weight,
                                                   existingFavorite.weight);
            }
            else {
                existingFavorites.add(favorite);
            }
        }
    }

    /**
     * Adjusts weights in place. Items whose element is neither a method nor an array's length
     * field are left untouched, and a null type leaves every item as it is.
     */
    static void processItems (JavaType type, List<JavaItem> items) {
        if (type == null) {
            return;
        }
        Map<String, Float> nameToWeightMap = new HashMap<String, Float>();
        processItems(type, nameToWeightMap);

        for (JavaItem item : items) {
            JavaElement element = item.getUnderlyingItem();
            // Subtracting 1.0 matches the largest weight loadFavorites allows after clamping, so
            // no favored method is lowered further than length.
            if (type.isArray() && element instanceof JavaField &&
                "length".equals(((JavaField)element).getName())) {
                // promote "length" above all other favored elements for arrays
                item.setWeight(item.getWeight() - 1.0f);
                continue;
            }
            if (!(element instanceof JavaMethod)) {
                continue;
            }
            String methodName = ((JavaMethod)element).getName();
            if (methodName == null || methodName.length() <= 0) {
                continue;
            }

            // Final Weight = Original Weight - Favored Method Weight (optional)
            Float weight = nameToWeightMap.get(methodName);
            // Only methods matched by name change, so all overloads of a name share one weight. A
            // favored weight of 0.5 turns an item weight of 2.0 into 1.5, and a negative favored
            // weight raises the item's weight.
            if (weight != null) {
                item.setWeight(item.getWeight() - weight);
            }
        }
    }

    /**
     * Gathers favored weights for the type itself, then each interface recursively, then the
     * superclass chain, ending at a null type. processFavorite keeps the larger value, so each
     * name ends up with the largest weight found anywhere in the hierarchy.
     */
    static void processItems (JavaType type, Map<String, Float> nameToWeightMap) {
        if (type == null) {
            return;
        }
        processFavorite(type, nameToWeightMap);

        List<JavaType> interfaces = type.getInterfaces();
        // for correct weighting we need to recursively process interfaces first
        for (JavaType interfaceClass : interfaces) {
            processItems(interfaceClass, nameToWeightMap);
        }

        processItems(type.getSuperclass(), nameToWeightMap);
    }

    /**
     * Skips types with a null or empty raw name. For a name already in the map, a smaller weight
     * is ignored and an equal or larger one replaces it: 0.4 then 0.9 gives 0.9, and 0.9 then 0.4
     * keeps 0.9.
     */
    private static void processFavorite (JavaType type,
                                         Map<String, Float> nameToWeightMap) {
        String typeName = type.getRawName();
        if (typeName == null || typeName.length() == 0) {
            return;
        }

        List<Favorite> favorites = favoredMethodMap.get(typeName);
        if (favorites != null) {
            for (Favorite favorite : favorites) {
                // keep the higher weight when a name is already present
                Float existingWeight = nameToWeightMap.get(favorite.name);
                if (existingWeight != null && favorite.weight < existingWeight) {
                    continue;
                }
                nameToWeightMap.put(favorite.name, favorite.weight);
            }
        }
    }

    /**
     * Parses the whole stream into a DOM with whitespace-only text dropped, then registers its
     * favorites, merging them with any already loaded. Parse exceptions reach the caller. The
     * stream is closed in the finally block even when parsing throws, and a failure to close is
     * only logged, so it does not replace an earlier exception. The root's id and version are read
     * only to be asserted.
     */
    public static void load (InputStream is) throws UnsupportedEncodingException,
                                                    SAXException,
                                                    XMLParseException,
                                                    IOException {
        try {
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            DOMParser domParser = new DOMParser();
            domParser.setPreserveWhitespace(false);
            domParser.setDoctype(new DTD());
            domParser.parse(br);
            br.close();
            XMLDocument xdoc = domParser.getDocument();

            Element root = xdoc.getDocumentElement();
            String id = root.getAttribute(XML_ID);
            String version = root.getAttribute(XML_VERSION);

            assert id != null && id.length() > 0;
            assert version != null && version.length() > 0;

            // Retrieve favored class names and methods
            loadFavorites(root);
        }
        finally {
            try {
                is.close();
            }
            catch (IOException e) {
                Logger.getLogger("global").log(Level.SEVERE, e.getLocalizedMessage(), e);
            }
        }
    }

    /**
     * getElementsByTagName matches descendants at any depth in document order, not only direct
     * children, for both class and method elements. Each class element leads to one favor call
     * carrying all methods found under it.
     */
    private static void loadFavorites (Element root) {
        // Iterate through the classes in the favorites list
        NodeList classes = root.getElementsByTagName(XML_CLASS);
        for (int i = 0; i < classes.getLength(); i++) {
            Node classNode = classes.item(i);
            if (classNode instanceof Element) {
                Element classElem = (Element)classNode;
                String className = classElem.getAttribute(XML_NAME);

                if (className != null) {
                    // Iterate through the methods in this class
                    NodeList methods = classElem.getElementsByTagName(XML_METHOD);
                    List<Favorite> favorites = new ArrayList<Favorite>();
                    for (int j = 0; j < methods.getLength(); j++) {
                        Node methodNode = methods.item(j);
                        if (methodNode instanceof Element) {
                            Element methodElem = (Element)methodNode;
                            String methodName = methodElem.getAttribute(XML_NAME);

                            String weightString = methodElem.getAttribute(XML_WEIGHT);
                            // assume +1.0 if unspecified
                            float weight = 1.0f;
                            // Weights are clamped to the range -1.0 to 1.0 with a warning, so 1.7
                            // becomes 1.0 and -3 becomes -1.0. If parsing throws, the error is
                            // logged and the default of 1.0 is kept, so a method with a bad weight
                            // is still registered.
                            try {
                                weight = Float.parseFloat(weightString);
                                if (weight > 1.0f) {
                                    Logger.getLogger("global").log(Level.WARNING,
                                                                   String.format("weight of favored insight method %s.%s is out of bounds.", className, methodName));
                                    weight = 1.0f;
                                }
                                if (weight < -1.0f) {
                                    Logger.getLogger("global").log(Level.WARNING,
                                                                   String.format("weight of favored insight method %s.%s is out of bounds.", className, methodName));
                                    weight = -1.0f;
                                }
                            }
                            catch (NumberFormatException nfe) {
                                Logger.getLogger("global").log(Level.SEVERE,
                                                                nfe.getLocalizedMessage(),
                                                                nfe);
                            }
                            catch (NullPointerException npe) {
                                Logger.getLogger("global").log(Level.SEVERE,
                                                                npe.getLocalizedMessage(),
                                                                npe);
                            }

                            if (methodName != null) {
                                favorites.add(new Favorite(methodName, weight));
                            }
                        }
                    }
                    favor(className, favorites.toArray(new Favorite[favorites.size()]));
                }
            }
        }
    }

    /**
     * Holds one favored method name and its weight. Equality and hash use only the name, which
     * lets favor find the stored entry for a repeated name with indexOf and raise its weight in
     * place. That is why weight is mutable while name is final.
     */
    private static class Favorite {
        final String name;
        float weight;

        public Favorite (String name, float weight) {
            super();
            this.name = name;
            this.weight = weight;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof Favorite)) {
                return false;
            }
            Favorite other = (Favorite)object;
            if (name == null ? other.name != null : !name.equals(other.name)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            final int PRIME = 37;
            int result = 1;
            result = PRIME * result + (name == null ? 0 : name.hashCode());
            return result;
        }
    }
}
