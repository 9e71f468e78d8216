// Stand-in for the host's oracle.ide.panels.DefaultTraversablePanel: only the members this plug-in calls.
package oracle.ide.panels;

import javax.swing.JPanel;

public class DefaultTraversablePanel extends JPanel {
    public DefaultTraversablePanel() {
    }
    public void onEntry(TraversableContext traversableContext) {
        throw new UnsupportedOperationException("not yet");
    }
    public void onExit(TraversableContext traversableContext) throws TraversalException {
        throw new UnsupportedOperationException("not yet");
    }
    public void setHelpID(String string) {
        throw new UnsupportedOperationException("not yet");
    }
}
