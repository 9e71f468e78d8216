package oracle.javatools.ui.simplestyle;

import java.util.Map;

/** For tests: the text of a styled model with each run inside the mark given for its style, closed in reverse. */
public final class StyledMarkup {
    private StyledMarkup() {
    }

    public static String of(StyledTextModel model, Map<StyledTextAttribute, String> marks) {
        StringBuilder markup = new StringBuilder();
        for (StyledTextModel.Run run : model.getRuns()) {
            String mark = marks.getOrDefault(run.attribute, "");
            markup.append(mark).append(run.text).append(new StringBuilder(mark).reverse());
        }
        return markup.toString();
    }
}
