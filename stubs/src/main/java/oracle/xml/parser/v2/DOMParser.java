// Stand-in for the host's oracle.xml.parser.v2.DOMParser: only the members this plug-in calls.
package oracle.xml.parser.v2;

import java.io.BufferedReader;

public class DOMParser {
    public DOMParser() {
    }
    public XMLDocument getDocument() {
        throw new UnsupportedOperationException("not yet");
    }
    public void parse(BufferedReader bufferedReader) {
        throw new UnsupportedOperationException("not yet");
    }
    public void setDoctype(DTD dTD) {
        throw new UnsupportedOperationException("not yet");
    }
    public void setPreserveWhitespace(boolean b) {
        throw new UnsupportedOperationException("not yet");
    }
}
