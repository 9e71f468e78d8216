// Part of the stand-in for the host's Java parser: a type as written in the source (symbol kind 27).
package oracle.javatools.parser.java.v2.internal.symbol;

import com.sun.source.tree.Tree;

import java.util.List;

import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;

import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceName;
import oracle.javatools.parser.java.v2.model.SourceTypeArgument;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;

public class TypeReferenceSym extends Sym implements SourceTypeReference {
    public TypeReferenceSym(Compilation compilation, Tree tree, int start, int end) {
        super(compilation, SRC_TYPE_REFERENCE, tree, start, end);
    }

    /** The name of the type as written, without type arguments. */
    public String getName() {
        SourceName name = getNameElement();
        return name != null ? name.getName() : getText().trim();
    }

    public SourceName getNameElement() {
        return child(NameSym.class);
    }

    public JavaType getResolvedType() {
        TypeMirror type = treeType();
        if (type == null && getTypeArguments().isEmpty() && getNameElement() != null) {
            // a type name where javac expected a value ("try (Reader |") still names its type
            return CallerContext.createContext(this).resolveTypeName(getName());
        }
        return javaType(type);
    }

    public List<SourceTypeArgument> getTypeArguments() {
        return childrenOf(SourceTypeArgument.class);
    }

    /**
     * The type as written: the resolved type, or where the name does not resolve, the class javac
     * makes up for the unknown name (its name is the name as written, it has no members).
     */
    public JavaType getUnresolvedType() {
        JavaType resolved = getResolvedType();
        if (resolved != null || getTree() == null) {
            return resolved;
        }
        TypeMirror written = compilation.getTrees().getTypeMirror(getTreePath());
        if (written instanceof DeclaredType && written.getKind() == TypeKind.ERROR) {
            JavaElement unknown = javaElement(((DeclaredType) written).asElement());
            return unknown instanceof JavaType ? (JavaType) unknown : null;
        }
        return null;
    }
}
