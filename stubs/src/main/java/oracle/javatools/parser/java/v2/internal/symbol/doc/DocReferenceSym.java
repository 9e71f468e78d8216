// Part of the stand-in for the host's Java parser: what a doc comment tag names (symbol kind 74).
package oracle.javatools.parser.java.v2.internal.symbol.doc;

import java.util.Collection;

import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.internal.Compilation;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceVariable;
import oracle.javatools.parser.java.v2.model.doc.SourceDocReference;

/**
 * A reference: a parameter name after @param, a class after @throws, or "Class#member" after @see
 * and in {@link}. Its parts, the class name and the member, are text pieces (symbol kind 71).
 */
public class DocReferenceSym extends DocElementSym implements SourceDocReference {
    public DocReferenceSym(Compilation compilation, int start, int end) {
        super(compilation, SRC_DOC_REFERENCE, start, end);
        String text = getText();
        int hash = text.indexOf('#');
        int classEnd = hash < 0 ? text.length() : hash;
        if (classEnd > 0) {
            addChild(new DocElementSym(compilation, SRC_DOC_TEXT, start, start + classEnd));
        }
        if (hash >= 0) {
            addChild(new DocElementSym(compilation, SRC_DOC_TEXT, start + hash, end));
        }
    }

    /** The class part, before "#"; null when the reference starts with "#". */
    public String getClassName() {
        String text = getText();
        int hash = text.indexOf('#');
        String name = hash < 0 ? text : text.substring(0, hash);
        return name.isEmpty() ? null : name;
    }

    /** The class the class part names, resolved where the comment stands; null when it does not resolve. */
    public JavaType getResolvedClass() {
        String name = getClassName();
        return name == null ? null : CallerContext.createContext(this).resolveTypeName(name);
    }

    /**
     * What the reference names: for @param the parameter (or the type variable of "<T>"), else the
     * member after "#" or the class.
     */
    public JavaHasType getResolvedObject() {
        SourceMember member = getOwningMember();
        if (getParent() instanceof DocBlockTagSym && ((DocBlockTagSym) getParent()).isParameter()) {
            String name = getText();
            if (member instanceof SourceMethod) {
                SourceMethod method = (SourceMethod) member;
                if (name.startsWith("<") && name.endsWith(">")) {
                    return method.getTypeParameter(name.substring(1, name.length() - 1));
                }
                for (SourceVariable parameter : method.getSourceParameters()) {
                    if (parameter.getName().equals(name)) {
                        return parameter;
                    }
                }
            }
            return null;
        }
        String text = getText();
        int hash = text.indexOf('#');
        JavaType type = hash == 0 && member != null ? member.getOwningClass() : getResolvedClass();
        if (hash < 0 || type == null) {
            return type;
        }
        String memberName = text.substring(hash + 1);
        int paren = memberName.indexOf('(');
        String simple = paren < 0 ? memberName : memberName.substring(0, paren);
        if (paren < 0) {
            for (JavaField field : (Collection<JavaField>) type.getFields()) {
                if (field.getName().equals(simple)) {
                    return field;
                }
            }
        }
        for (JavaMethod method : type.getMethods(simple)) {
            return method;
        }
        return null;
    }
}
