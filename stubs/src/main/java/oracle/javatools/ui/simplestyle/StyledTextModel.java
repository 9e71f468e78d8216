// Stand-in for the host's oracle.javatools.ui.simplestyle.StyledTextModel: text made of runs, each with its own style.
package oracle.javatools.ui.simplestyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StyledTextModel {
    private final List<Run> runs = new ArrayList<>();

    public StyledTextModel() {
    }

    public StyledTextModel(String text, StyledTextAttribute attribute) {
        addText(text, attribute);
    }

    /** Appends a run; a null attribute means the label's own font and color. */
    public void addText(String text, StyledTextAttribute attribute) {
        runs.add(new Run(text, attribute != null ? attribute : new StyledTextAttribute()));
    }

    /** The plain text of all runs. */
    public String getText() {
        StringBuilder text = new StringBuilder();
        for (Run run : runs) {
            text.append(run.text);
        }
        return text.toString();
    }

    List<Run> getRuns() {
        return Collections.unmodifiableList(runs);
    }

    static final class Run {
        final String text;
        final StyledTextAttribute attribute;

        Run(String text, StyledTextAttribute attribute) {
            this.text = text;
            this.attribute = attribute;
        }
    }
}
