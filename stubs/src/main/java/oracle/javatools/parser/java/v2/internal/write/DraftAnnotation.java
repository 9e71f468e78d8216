// Part of the stand-in for the host's Java parser: a new annotation made from text.
package oracle.javatools.parser.java.v2.internal.write;

import oracle.javatools.parser.java.v2.internal.symbol.AnnotationSym;
import oracle.javatools.parser.java.v2.internal.symbol.FileSym;
import oracle.javatools.parser.java.v2.internal.symbol.Sym;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;

/** Parsed on its own, the annotation is put on a method. */
public class DraftAnnotation extends Draft implements SourceAnnotation {
    public DraftAnnotation(FileSym file, String text) {
        super(file, SRC_ANNOTATION, text);
    }

    @Override
    protected Sym parse(String text) {
        return parseIn(header() + "class " + HOLDER + " {\n", text, "\nvoid method() {\n}\n}\n", AnnotationSym.class);
    }

    private AnnotationSym annotation() {
        return (AnnotationSym) parsed();
    }

    public JavaType getAnnotationType() {
        return annotation().getAnnotationType();
    }

    public String getName() {
        return annotation().getName();
    }
}
