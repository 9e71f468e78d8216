// Stand-in for the host's oracle.javatools.ui.AttributedStringBuilder: extends a styled string with more text.
package oracle.javatools.ui;

import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AttributedStringBuilder {
    private final StringBuilder text = new StringBuilder();
    /** The styled runs: start, end and attributes of each. */
    private final List<Run> runs = new ArrayList<>();

    /** Starts with the text and styles of start. */
    public AttributedStringBuilder(AttributedString start) {
        AttributedCharacterIterator iterator = start.getIterator();
        for (char c = iterator.first(); c != AttributedCharacterIterator.DONE; c = iterator.next()) {
            text.append(c);
        }
        int index = iterator.getBeginIndex();
        while (index < iterator.getEndIndex()) {
            iterator.setIndex(index);
            int limit = iterator.getRunLimit();
            Map<AttributedCharacterIterator.Attribute, Object> attributes = iterator.getAttributes();
            if (!attributes.isEmpty()) {
                runs.add(new Run(index - iterator.getBeginIndex(), limit - iterator.getBeginIndex(), attributes));
            }
            index = limit;
        }
    }

    /** The plain characters of the string, without styles. */
    public static String toString(AttributedString attributedString) {
        AttributedCharacterIterator iterator = attributedString.getIterator();
        StringBuilder text = new StringBuilder();
        for (char c = iterator.first(); c != AttributedCharacterIterator.DONE; c = iterator.next()) {
            text.append(c);
        }
        return text.toString();
    }

    /** Appends unstyled text. */
    public void append(String more) {
        text.append(more);
    }

    public AttributedString toAttributedString() {
        AttributedString result = new AttributedString(text.toString());
        for (Run run : runs) {
            result.addAttributes(run.attributes, run.start, run.end);
        }
        return result;
    }

    private static final class Run {
        final int start;
        final int end;
        final Map<AttributedCharacterIterator.Attribute, Object> attributes;

        Run(int start, int end, Map<AttributedCharacterIterator.Attribute, Object> attributes) {
            this.start = start;
            this.end = end;
            this.attributes = attributes;
        }
    }
}
