// Stand-in for the host's oracle.javatools.parser.java.v2.model.doc.SourceDocElement: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.doc;

import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceMember;

public interface SourceDocElement extends SourceElement {
    SourceMember getOwningMember();
}
