// Stand-in for the host's oracle.javatools.parser.java.v2.model.doc.SourceDocComment: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.doc;

public interface SourceDocComment extends SourceDocElement {
}
