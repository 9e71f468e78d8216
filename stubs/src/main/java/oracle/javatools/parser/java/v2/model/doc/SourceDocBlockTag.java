// Stand-in for the host's oracle.javatools.parser.java.v2.model.doc.SourceDocBlockTag: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.doc;

public interface SourceDocBlockTag extends SourceDocElement {
    SourceDocReference getReference();
    boolean isException();
    boolean isParameter();
}
