// Stand-in for the host's javax.ide.extension.ElementName: the namespace and local name of a manifest element.
package javax.ide.extension;

import java.util.Objects;

public class ElementName {
    private final String namespaceURI;
    private final String localName;

    /** A null or empty namespace means an element in no namespace. */
    public ElementName(String namespaceURI, String localName) {
        this.namespaceURI = namespaceURI == null ? "" : namespaceURI;
        this.localName = localName;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ElementName)) {
            return false;
        }
        ElementName name = (ElementName) other;
        return namespaceURI.equals(name.namespaceURI) && Objects.equals(localName, name.localName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespaceURI, localName);
    }

    @Override
    public String toString() {
        return namespaceURI.isEmpty() ? localName : "{" + namespaceURI + "}" + localName;
    }
}
