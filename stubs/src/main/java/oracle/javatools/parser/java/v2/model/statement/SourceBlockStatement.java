// Stand-in for the host's oracle.javatools.parser.java.v2.model.statement.SourceBlockStatement: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.statement;

public interface SourceBlockStatement extends SourceStatement {
}
