// Stand-in for the host's oracle.javatools.parser.java.v2.model.SourceFieldDeclaration: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface SourceFieldDeclaration extends SourceMember, SourceVariableDeclaration {
    JavaType getResolvedType();
}
