// Stand-in for the host's oracle.xml.parser.v2.XMLParseException: only the members this plug-in calls.
package oracle.xml.parser.v2;

public class XMLParseException extends Exception {
}
