// Stand-in for the host's oracle.javatools.parser.java.v2.write.SourceTransaction: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.write;

import javax.swing.undo.UndoableEdit;

public interface SourceTransaction {
    void abort();
    UndoableEdit commit();
}
