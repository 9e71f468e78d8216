// Stand-in for the host's oracle.javatools.parser.java.v2.model.SourceMember: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

public interface SourceMember extends SourceElement {
    SourceDocComment getDocComment();
    JavaClass getOwningClass();
    boolean isStatic();
}
