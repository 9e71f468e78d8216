// Stand-in for the host parser's throws clause of a method, as returned by SourceMethod.getThrowsClause().
package oracle.javatools.parser.java.v2.model;

import java.util.List;

public interface SourceThrowsClause extends SourceElement {
    List<SourceTypeReference> getSourceExceptions();
}
