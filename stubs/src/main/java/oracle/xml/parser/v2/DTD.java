// Stand-in for the host's oracle.xml.parser.v2.DTD: an empty document type; given to DOMParser.setDoctype, the document's own DTD is not fetched.
package oracle.xml.parser.v2;

public class DTD {
    public DTD() {
    }
}
