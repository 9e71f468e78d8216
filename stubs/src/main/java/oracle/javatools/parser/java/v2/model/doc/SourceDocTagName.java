// Stand-in for the host's oracle.javatools.parser.java.v2.model.doc.SourceDocTagName: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model.doc;

public interface SourceDocTagName extends SourceDocElement {
    short getTagCode();
}
