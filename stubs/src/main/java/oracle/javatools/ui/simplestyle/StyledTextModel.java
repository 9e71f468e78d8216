// Stand-in for the host's oracle.javatools.ui.simplestyle.StyledTextModel: only the members this plug-in calls.
package oracle.javatools.ui.simplestyle;

public class StyledTextModel {
    public StyledTextModel() {
    }
    public StyledTextModel(String string, StyledTextAttribute styledTextAttribute) {
        throw new UnsupportedOperationException("not yet");
    }
    public void addText(String string, StyledTextAttribute styledTextAttribute) {
        throw new UnsupportedOperationException("not yet");
    }
}
