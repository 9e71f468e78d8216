// Stand-in for the host's oracle.javatools.parser.java.v2.model.statement.SourceCatchClause: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.statement;

import oracle.javatools.parser.java.v2.JdkVersion;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceVariable;

public interface SourceCatchClause extends SourceElement {
    SourceVariable getCatchVariable();
    JdkVersion getJdkVersion();
    SourceTryStatement getOwningTry();
}
