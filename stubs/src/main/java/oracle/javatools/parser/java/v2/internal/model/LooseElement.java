// Part of the stand-in for the host's Java parser: the answers of an element that stands in no file and belongs to nothing.
package oracle.javatools.parser.java.v2.internal.model;

import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.SourceElement;

/** A JavaElement with no file, owner or source: a primitive or array type, a package, a label, a placeholder. */
public interface LooseElement extends JavaElement {
    default JavaFile getFile() {
        return null;
    }

    default JavaElement getOwner() {
        return null;
    }

    default SourceElement getSourceElement() {
        return null;
    }

    default boolean isDeprecated() {
        return false;
    }

    default boolean isFinal() {
        return false;
    }

    default boolean isSourceElement() {
        return false;
    }
}
