/*
 * Accepts or rejects parsed Java elements for code completion by testing each rule enabled in the
 * requires set in a fixed order, returning false at the first rule that fails and true only when
 * every enabled rule passes. An optional target type narrows the ARRAY, TYPE_PARAMETER and
 * ENUM_CONSTANT rules by assignability, and SUPERCLASS walks that type's superclass chain. An
 * optional element class is checked after all rules. Each constructor sets a different subset of
 * these inputs, and the given rule set is stored as passed in.
 */
package oracle.ide.insight.completion.java;

import java.util.EnumSet;
import java.util.List;

import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.common.PrimitiveType;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceHasType;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeArgument;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.util.filter.JavaFilter;

/**
 * ElementFilter is an implementation of JavaFilter that provies specific
 * filtering of Java elements.
 */
final class ElementFilter implements JavaFilter {
    /**
     * When non-null, the element must be an instance of this class; only the single-argument class
     * constructor sets it.
     */
    private Class<? extends JavaElement> elementClass;
    /**
     * Target type for the type-based rules; when null the ARRAY, TYPE_PARAMETER and ENUM_CONSTANT
     * rules skip their assignability check.
     */
    private JavaType javaType;
    /** The list of rules for filtering elements. */
    private final EnumSet<Requires> requires;

    /**
     * Each constant is one rule tested by accepts; combining opposites such as FINAL with
     * NOT_FINAL rejects every element, since one of the pair always fails.
     */
    enum Requires {
        ARRAY,
        TYPE_PARAMETER,
        ENUM_CONSTANT,
        SUPERCLASS,
        FINAL,
        NOT_FINAL,
        DEPRECATED,
        NOT_DEPRECATED,
        CONSTRUCTOR,
        NOT_OBJECT_CLONE,
        NOT_VOID
    }

    /**
     * Constructor.
     * @param element specifies the type of elements to accept.
     */
    ElementFilter(Class<? extends JavaElement> element) {
        elementClass = element;
        // With no rules enabled, accepts reduces to the element class test.
        requires = EnumSet.noneOf(Requires.class);
    }

    /**
     * Constructor.
     * @param javaType the type of elements to calculate; must not be null
     * @param requires the rules by which elements are to be accepted
     */
    ElementFilter(JavaType javaType, EnumSet<Requires> requires) {
        this.javaType = javaType;
        this.requires = requires;
    }

    /**
     * Constructor.
     * @param requires the rules by which elements are to be accepted
     */
    ElementFilter(EnumSet<Requires> requires) {
        this.requires = requires;
    }

    /**
     * Used by JavaFilters to determine if the specified element is acceptable.
     *
     * @param element A non-null Java Element
     * @return true if the element passes all rules
     */
    public boolean accepts(JavaElement element) {
        // Only the clone declared by java.lang.Object is excluded, matched by method name and
        // owning class qualified name; clone methods owned by other classes pass.
        if (requires.contains(Requires.NOT_OBJECT_CLONE) &&
            element instanceof JavaMethod) {
            JavaMethod javaMethod = (JavaMethod)element;
            if ("clone".equals(javaMethod.getName()) &&
                "java.lang.Object".equals(javaMethod.getOwningClass().getQualifiedName())) {
                return false;
            }
        }
        if (requires.contains(Requires.NOT_VOID) &&
            element instanceof JavaMethod) {
            JavaMethod javaMethod = (JavaMethod)element;
            JavaType returnType = javaMethod.getReturnType();
            // Only a primitive void return is rejected; a method whose return type resolves to
            // null passes this rule.
            if (returnType != null && returnType.isPrimitive() &&
                ((PrimitiveType)returnType).isVoid()) {
                return false;
            }
        }
        if (requires.contains(Requires.ARRAY)) {
            // the element must have a type
            if (!(element instanceof JavaHasType)) {
                return false;
            }
            JavaHasType jht = (JavaHasType) element;
            JavaType jt = jht.getResolvedType();
            if (jt == null || !jt.isArray()) {
                return false;
            }
            
            // The component type is what gets compared; for example an element of type String[]
            // with target type Object is accepted because Object is assignable from String.
            jt = jt.getComponentType();
            if (!(javaType == null)) {
                if (!javaType.isAssignableFrom(jt)) {
                    return false;
                }
            }
        }

        if (requires.contains(Requires.TYPE_PARAMETER)) {
            // This rule reads the declared source type, so an element with no source method or
            // typed source element yields null and is rejected.
            SourceElement se = element.getSourceElement();
            SourceTypeReference st = null;
            if (se instanceof SourceMethod) {
               st = ((SourceMethod) se).getSourceReturnType();
            } else if (se instanceof SourceHasType) {
               st = ((SourceHasType) se).getSourceType();
            }

            if (st == null) {
                return false;
            }
            
            List<SourceTypeArgument> params = st.getTypeArguments();
            // Only the first type argument is checked, so Map<String, Integer> is tested against
            // String; a type with no arguments passes this rule unchecked.
            if (!params.isEmpty()) {
                SourceTypeArgument param = params.iterator().next();
                JavaType jt = param.getResolvedType();
                if (jt == null) {
                    return false;
                }
                
                if (!(javaType == null)) {
                    if (!javaType.isAssignableFrom(jt)) {
                        return false;
                    }
                }
            }
        }

        if (requires.contains(Requires.ENUM_CONSTANT)) {
            if (element.getElementKind() != JavaConstants.ELEM_FIELD) {
                // These must be enum items
                return false;
            }
            JavaField field = (JavaField)element;
    
            // Only the field kind is required here; a field that is not an enum constant is not
            // rejected by this rule.
            if (field.isEnumConstant()) {
                JavaType jt = field.getResolvedType();
                if (jt == null) {
                    return false;
                }
                
                if (!(javaType == null)) {
                    if (!javaType.isAssignableFrom(jt)) {
                        return false;
                    }
                }
            }
        }

        if (requires.contains(Requires.SUPERCLASS)) {
            boolean foundSuper = false;
            if (element instanceof JavaHasType) {
                JavaType elementType = ((JavaHasType)element).getResolvedType();
                if (elementType != null) {
                    // The walk starts at the target type's superclass, so an element whose type
                    // equals the target type itself is rejected; with target ArrayList, an element
                    // typed AbstractList is accepted.
                    for (JavaType superClass = javaType.getSuperclass();
                        superClass != null;
                        superClass = superClass.getSuperclass()) {
                        if (superClass.equals(elementType)) {
                            foundSuper = true;
                            break;
                        }
                    }
                }
            }
            
            if (!foundSuper) {
                return false;
            }
        }
      
        if (requires.contains(Requires.FINAL) && !element.isFinal()) {
            return false;
        }

        if (requires.contains(Requires.NOT_FINAL) && element.isFinal()) {
            return false;
        }

        if (requires.contains(Requires.DEPRECATED) && !element.isDeprecated()) {
            return false;
        }

        if (requires.contains(Requires.NOT_DEPRECATED) && element.isDeprecated()) {
            return false;
        }

        if (requires.contains(Requires.CONSTRUCTOR) &&
            ((element instanceof JavaMethod) == false ||
            ((JavaMethod)element).isConstructor() == false)) {
            return false;
        }
    
        // Must be last, since other tests are cumulative
        if (elementClass != null) {
            // Tests the runtime class of the element, so subclasses of the given class are
            // accepted too.
            return elementClass.isInstance (element);
        }

        return true;
    }
}
