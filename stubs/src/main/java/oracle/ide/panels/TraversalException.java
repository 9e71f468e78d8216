// Stand-in for the host's oracle.ide.panels.TraversalException: only the members this plug-in calls.
package oracle.ide.panels;

public class TraversalException extends Exception {
}
