// Stand-in for the host's oracle.javatools.parser.java.v2.model.SourceClassInitializer: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface SourceClassInitializer extends SourceMember, SourceHasBlock {
}
