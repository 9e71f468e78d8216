// Stand-in for the host's oracle.javatools.ui.AttributedStringBuilder: only the members this plug-in calls.
package oracle.javatools.ui;

import java.text.AttributedString;

public class AttributedStringBuilder {
    public AttributedStringBuilder(AttributedString attributedString) {
        throw new UnsupportedOperationException("not yet");
    }
    public static String toString(AttributedString attributedString) {
        throw new UnsupportedOperationException("not yet");
    }
    public void append(String string) {
        throw new UnsupportedOperationException("not yet");
    }
    public AttributedString toAttributedString() {
        throw new UnsupportedOperationException("not yet");
    }
}
