// Stand-in for the host's oracle.javatools.util.Copyable: only the members this plug-in calls.
package oracle.javatools.util;

public interface Copyable {
}
