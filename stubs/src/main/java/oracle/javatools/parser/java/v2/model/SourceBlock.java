// Stand-in for the host's oracle.javatools.parser.java.v2.model.SourceBlock: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

public interface SourceBlock extends SourceElement {
    List<SourceElement> getCodeElements();
}
