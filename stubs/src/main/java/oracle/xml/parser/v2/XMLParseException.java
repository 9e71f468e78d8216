// Stand-in for the host's oracle.xml.parser.v2.XMLParseException: a document that is not well-formed.
package oracle.xml.parser.v2;

import org.xml.sax.SAXException;

public class XMLParseException extends SAXException {
    public XMLParseException(String message, Exception cause) {
        super(message, cause);
    }
}
