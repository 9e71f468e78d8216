// Part of the stand-in for the host's Java parser: an annotation on a declaration (symbol kind 1).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.AnnotationTree;

import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;

import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;

public class AnnotationSym extends Sym implements SourceAnnotation {
    public AnnotationSym(Compilation compilation, AnnotationTree tree, int start, int end) {
        super(compilation, SRC_ANNOTATION, tree, start, end);
    }

    public JavaType getAnnotationType() {
        SourceTypeReference type = child(TypeReferenceSym.class);
        return type != null ? type.getResolvedType() : null;
    }

    /** The annotation's type name as written, e.g. "SuppressWarnings". */
    public String getName() {
        SourceTypeReference type = child(TypeReferenceSym.class);
        return type != null ? type.getName() : "";
    }

    /** The annotation as the compiler sees it on its declaration, or null when it does not resolve. */
    @Override
    public JavaElement getCompiledObject() {
        Element annotated = null;
        for (Sym e = (Sym) getParent(); e != null && annotated == null; e = (Sym) e.getParent()) {
            annotated = e.getTree() != null ? e.treeElement() : null;
        }
        JavaType type = getAnnotationType();
        if (annotated == null || type == null) {
            return null;
        }
        for (AnnotationMirror mirror : annotated.getAnnotationMirrors()) {
            if (compilation.getTrees().getSourcePositions()
                    .getStartPosition(compilation.getUnit(), compilation.getTrees().getTree(annotated, mirror)) == getStartOffset()) {
                return compilation.getFactory().annotation(mirror, javaElement(annotated));
            }
        }
        return null;
    }
}
