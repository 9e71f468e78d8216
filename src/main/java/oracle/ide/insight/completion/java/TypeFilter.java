/*
 * Accepts or rejects parser elements according to the Require flags fixed at construction. With
 * IS_NOT_TYPE, only non-type elements pass; otherwise only JavaType elements are considered, and
 * each remaining flag rejects the types that break it.
 */
package oracle.ide.insight.completion.java;

import java.util.EnumSet;

import oracle.javatools.parser.java.v2.common.PrimitiveType;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.util.filter.JavaFilter;

class TypeFilter implements JavaFilter {
    enum Require {
        CLASS,
        INTERFACE,
        NONFINAL,
        NONNULL,
        IS_NOT_TYPE
    }
    
    private final EnumSet<Require> require;
    
    public TypeFilter(EnumSet<Require> requirements)
    {
        // The set is cloned, so later changes to the caller's EnumSet do not alter this filter.
        this.require = requirements.clone();
    }
    
    public final boolean accepts(JavaElement element) 
    {
        // IS_NOT_TYPE returns before any other flag is checked, so flags combined with it have no
        // effect.
        if (require.contains(Require.IS_NOT_TYPE)) {
            if (!(element instanceof JavaType)) {
                return true;
            }
            return false;
        }
        if (!(element instanceof JavaType)) {
            return false;        
        }
    
        final JavaType subject = (JavaType)element;
        // CLASS and INTERFACE together reject every type, since each rejects the other's case.
        if (require.contains(Require.CLASS) && subject.isInterface()) {
            return false;
        }
        if (require.contains(Require.INTERFACE) && !subject.isInterface()) {
            return false;
        }
        if (require.contains(Require.NONFINAL) && subject.isFinal()) {
            return false;
        }
        // Only the null type, represented as a PrimitiveType whose isNull() is true, is rejected
        // here.
        if (require.contains(Require.NONNULL) && (subject instanceof PrimitiveType) && ((PrimitiveType)subject).isNull()) {
            return false;        
        }
        return true;
    }
}
