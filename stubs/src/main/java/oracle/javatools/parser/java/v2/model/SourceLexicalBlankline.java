// Stand-in for the host's oracle.javatools.parser.java.v2.model.SourceLexicalBlankline: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface SourceLexicalBlankline extends SourceElement {
}
