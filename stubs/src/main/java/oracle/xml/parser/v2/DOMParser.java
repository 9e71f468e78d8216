// Stand-in for the host's oracle.xml.parser.v2.DOMParser: parses XML into a DOM through the JDK's own parser (JAXP).
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class DOMParser {
    private boolean preserveWhitespace = true;
    private DTD doctype;
    private XMLDocument document;

    public DOMParser() {
    }

    /** The document of the last parse, or null before one. */
    public XMLDocument getDocument() {
        return document;
    }

    /**
     * Parses the whole reader. A document that is not well-formed gives an XMLParseException
     * naming the line and column.
     */
    public void parse(Reader reader) throws XMLParseException, SAXException, IOException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder builder;
        try {
            builder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        // Errors are thrown, not printed.
        builder.setErrorHandler(new DefaultHandler());
        if (doctype != null) {
            // The given DTD stands in for the one the document names, which is not fetched.
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        }
        Document parsed;
        try {
            parsed = builder.parse(new InputSource(reader));
        } catch (SAXParseException e) {
            throw new XMLParseException("Line " + e.getLineNumber() + ", column " + e.getColumnNumber()
                                        + ": " + e.getMessage(), e);
        }
        if (!preserveWhitespace) {
            removeWhitespaceText(parsed);
        }
        document = new XMLDocument(parsed);
    }

    /** Uses this DTD instead of the one the document names. */
    public void setDoctype(DTD doctype) {
        this.doctype = doctype;
    }

    /** When false, text nodes made of whitespace only are left out of the document. */
    public void setPreserveWhitespace(boolean preserveWhitespace) {
        this.preserveWhitespace = preserveWhitespace;
    }

    private static void removeWhitespaceText(Node node) {
        Node child = node.getFirstChild();
        while (child != null) {
            Node next = child.getNextSibling();
            if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().isBlank()) {
                node.removeChild(child);
            } else {
                removeWhitespaceText(child);
            }
            child = next;
        }
    }
}
