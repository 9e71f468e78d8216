// Stand-in for the host's oracle.xml.parser.v2.XMLDocument: a parsed document, over the JDK's DOM.
package oracle.xml.parser.v2;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLDocument {
    private final Document document;

    XMLDocument(Document document) {
        this.document = document;
    }

    public Element getDocumentElement() {
        return document.getDocumentElement();
    }
}
