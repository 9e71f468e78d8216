// Stand-in for the host's oracle.javatools.parser.java.v2.model.doc.SourceDocReference: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.doc;

import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;

public interface SourceDocReference extends SourceDocElement {
    String getClassName();
    JavaType getResolvedClass();
    JavaHasType getResolvedObject();
}
