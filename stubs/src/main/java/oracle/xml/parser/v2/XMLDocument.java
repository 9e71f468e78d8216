// Stand-in for the host's oracle.xml.parser.v2.XMLDocument: only the members this plug-in calls.
package oracle.xml.parser.v2;

import org.w3c.dom.Element;

public interface XMLDocument {
    Element getDocumentElement();
}
