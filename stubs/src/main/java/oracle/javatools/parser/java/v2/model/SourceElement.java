// Stand-in for the host's oracle.javatools.parser.java.v2.model.SourceElement: only the members this plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.util.List;
import oracle.javatools.parser.java.v2.util.SourceVisitor;

public interface SourceElement {
    void addSelf(SourceElement parent);
    List<SourceElement> getChildren();
    List<SourceElement> getChildren(int mask);
    JavaElement getCompiledObject();
    int getEndOffset();
    SourceFile getOwningSourceFile();
    SourceElement getParent();
    SourceElement getSiblingAfter();
    SourceElement getSiblingBefore();
    int getStartOffset();
    int getSymbolKind();
    String getText();
    List<SourceToken> getTokens();
    void replaceSelf(SourceElement replacement);
    void visitSelf(SourceVisitor sourceVisitor);
}
