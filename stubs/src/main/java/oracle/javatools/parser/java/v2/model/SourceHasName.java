// Stand-in for the host's oracle.javatools.parser.java.v2.model.SourceHasName: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface SourceHasName {
    String getName();
    SourceName getNameElement();
}
