/*
 * Accepts every element except a primitive type whose isNull is true; all non-primitive elements
 * pass.
 */
package oracle.ide.insight.completion.java;

import oracle.javatools.parser.java.v2.common.PrimitiveType;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.util.filter.JavaFilter;

/**
 * A filter that rejects the null type.
 */
public final class NotNullFilter implements JavaFilter {
    @Override
    public boolean accepts(JavaElement element) {
        if (element instanceof PrimitiveType) {
            return !((PrimitiveType)element).isNull();
        }
        return true;
    }
}
