// Stand-in for the host's oracle.javatools.parser.java.v2.model.SourceMethod: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.util.Collection;

public interface SourceMethod extends SourceMember, JavaMethod {
    Collection<JavaAnnotation> getAnnotations();
    SourceBlock getBlock();
    SourceFormalParameterList getFormalParameterList();
    Collection<SourceVariable> getSourceParameters();
    SourceTypeReference getSourceReturnType();
    Collection<SourceTypeParameter> getSourceTypeParameters();
    SourceThrowsClause getThrowsClause();
    boolean isHidden();
}
