// Stand-in for the host's oracle.javatools.parser.java.v2.model.statement.SourceWhileStatement: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.statement;

public interface SourceWhileStatement extends SourceStatement {
}
