// Stand-in for the host's oracle.javatools.parser.java.v2.model.SourceClass: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.util.Collection;
import java.util.List;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

public interface SourceClass extends SourceMember, JavaClass {
    SourceInterfacesClause getInterfacesClause();
    SourceName getNameElement();
    SourceClassBody getSourceBody();
    List getSourceMembers();
    Collection<SourceTypeParameter> getSourceTypeParameters();
    SourceSuperclassClause getSuperclassClause();
}
