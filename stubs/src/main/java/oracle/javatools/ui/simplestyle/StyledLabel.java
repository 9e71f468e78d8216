// Stand-in for the host's oracle.javatools.ui.simplestyle.StyledLabel: only the members this plug-in calls.
package oracle.javatools.ui.simplestyle;

import javax.swing.JComponent;

public class StyledLabel extends JComponent {
    public StyledLabel(StyledTextModel styledTextModel) {
        throw new UnsupportedOperationException("not yet");
    }
}
