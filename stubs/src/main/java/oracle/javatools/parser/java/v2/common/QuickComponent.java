// Stand-in for the host's oracle.javatools.parser.java.v2.common.QuickComponent: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.common;

public interface QuickComponent {
}
