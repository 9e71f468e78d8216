// Part of the stand-in for the host's Java parser: a new method, made by the code generator.
package oracle.javatools.parser.java.v2.internal.write;

import java.util.Collection;

import oracle.javatools.parser.java.v2.internal.symbol.FileSym;
import oracle.javatools.parser.java.v2.internal.symbol.MethodSym;
import oracle.javatools.parser.java.v2.internal.symbol.Sym;
import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaTypeVariable;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceThrowsClause;
import oracle.javatools.parser.java.v2.model.SourceTypeParameter;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.SourceVariable;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

/**
 * A new method meant for a class body. It is parsed in place: in the file's text with the method
 * put at the end of that body, so that its names resolve as they will there (on its own when the
 * body's unfinished text keeps it from parsing there). Its text starts without indentation, and
 * its body lines are indented by four spaces.
 */
public class DraftMethod extends Draft implements SourceMethod {
    private final Sym body;

    /** body: the class body the method is meant for, or null. */
    public DraftMethod(FileSym file, String text, Sym body) {
        super(file, SRC_METHOD, text);
        this.body = body;
    }

    @Override
    protected Sym parse(String text) {
        String fileText = file.getText();
        int close = body != null ? body.getEndOffset() - 1 : -1;
        if (close > 0 && fileText.charAt(close) == '}') {
            try {
                return parseIn(fileText.substring(0, close) + "\n", text, "\n" + fileText.substring(close), MethodSym.class);
            } catch (IllegalStateException e) {
                // the body holds unfinished text (such as the name being typed) that swallows the method
            }
        }
        return parseIn(header() + "class " + HOLDER + " {\n", text, "\n}\n", MethodSym.class);
    }

    /** The text as it will stand in its class body: the lines after the first indented like the body's members. */
    @Override
    public String getText() {
        return body != null && body.getStartOffset() >= 0 ? ElementWriter.indentAsMember(body, super.getText()) : super.getText();
    }

    @Override
    protected String annotationSeparator() {
        return "\n";
    }

    private MethodSym method() {
        return (MethodSym) parsed();
    }

    @Override
    public JavaElement getCompiledObject() {
        return this;
    }

    public Collection<JavaAnnotation> getAnnotations() {
        return method().getAnnotations();
    }

    public SourceBlock getBlock() {
        return method().getBlock();
    }

    public SourceFormalParameterList getFormalParameterList() {
        return method().getFormalParameterList();
    }

    public Collection<SourceVariable> getSourceParameters() {
        return method().getSourceParameters();
    }

    public SourceTypeReference getSourceReturnType() {
        return method().getSourceReturnType();
    }

    public Collection<SourceTypeParameter> getSourceTypeParameters() {
        return method().getSourceTypeParameters();
    }

    public SourceThrowsClause getThrowsClause() {
        return method().getThrowsClause();
    }

    public boolean isHidden() {
        return method().isHidden();
    }

    public SourceDocComment getDocComment() {
        return method().getDocComment();
    }

    public JavaClass getOwningClass() {
        return method().getOwningClass();
    }

    public boolean isStatic() {
        return method().isStatic();
    }

    public int getElementKind() {
        return method().getElementKind();
    }

    public JavaFile getFile() {
        return method().getFile();
    }

    public JavaElement getOwner() {
        return method().getOwner();
    }

    public SourceMethod getSourceElement() {
        return this;
    }

    public boolean isDeprecated() {
        return method().isDeprecated();
    }

    public boolean isFinal() {
        return method().isFinal();
    }

    public boolean isSourceElement() {
        return true;
    }

    public JavaType getResolvedType() {
        return method().getResolvedType();
    }

    public String getName() {
        return method().getName();
    }

    public Object getDefaultValue() {
        return method().getDefaultValue();
    }

    public Collection<? extends JavaType> getExceptions() {
        return method().getExceptions();
    }

    public int getModifiers() {
        return method().getModifiers();
    }

    public Collection<JavaMethod> getOverriddenMethods() {
        return method().getOverriddenMethods();
    }

    public JavaType[] getParameterTypes() {
        return method().getParameterTypes();
    }

    public Collection<JavaVariable> getParameters() {
        return method().getParameters();
    }

    public JavaType getReturnType() {
        return method().getReturnType();
    }

    public String getSignature() {
        return method().getSignature();
    }

    public JavaType getTypeParameter(String name) {
        return method().getTypeParameter(name);
    }

    public Collection<JavaTypeVariable> getTypeParameters() {
        return method().getTypeParameters();
    }

    public boolean isConstructor() {
        return method().isConstructor();
    }

    public boolean isPrivate() {
        return method().isPrivate();
    }

    public boolean isProtected() {
        return method().isProtected();
    }

    public boolean isPublic() {
        return method().isPublic();
    }

    public boolean isSynthetic() {
        return method().isSynthetic();
    }

    public boolean isVarargs() {
        return method().isVarargs();
    }
}
