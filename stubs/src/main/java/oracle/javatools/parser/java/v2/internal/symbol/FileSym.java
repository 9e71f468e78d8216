// Part of the stand-in for the host's Java parser: the source element of a whole file (symbol kind 11).
package oracle.javatools.parser.java.v2.internal.symbol;

import java.net.URL;
import java.util.EnumSet;
import java.util.List;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.java.v2.JavaProvider;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

public class FileSym extends Sym implements SourceFile {
    public FileSym(Compilation compilation) {
        super(compilation, SRC_FILE, compilation.getUnit(), 0, compilation.getText().length());
    }

    public SourceTransaction beginTransaction() {
        throw new UnsupportedOperationException("not yet");
    }

    public SourceElement getElementAt(int offset) {
        throw new UnsupportedOperationException("not yet");
    }

    public SourceElement getElementAt(int offset, EnumSet<SourceFile.ElementAtMask> mask) {
        throw new UnsupportedOperationException("not yet");
    }

    public SourceFactory getFactory() {
        throw new UnsupportedOperationException("not yet");
    }

    public JavaFile getFile() {
        throw new UnsupportedOperationException("not yet");
    }

    public JavaProvider getProvider() {
        return compilation.getFactory().provider();
    }

    public List getSourceClasses() {
        throw new UnsupportedOperationException("not yet");
    }

    public List getSourceImports() {
        throw new UnsupportedOperationException("not yet");
    }

    public TextBuffer getTextBuffer() {
        return compilation.getTextBuffer();
    }

    public URL getURL() {
        return compilation.getURL();
    }
}
