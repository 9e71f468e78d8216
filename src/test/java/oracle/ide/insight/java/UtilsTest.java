/*
 * Checks that the skip helpers in Utils return the index of the closing character, and the text
 * length when the span is never closed.
 */
package oracle.ide.insight.java;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class UtilsTest {

    @Test
    void anUnclosedNestedSpanEndsAtTheTextLength() {
        assertEquals(6, Utils.skipParenthesizedExpression("(a(b)c)", 0));
        assertEquals(4, Utils.skipParenthesizedExpression("(a(b", 0));
        assertEquals(4, Utils.skipTypeArguments("<A<B", 0));
    }
}
