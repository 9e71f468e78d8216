// Stand-in for the host's oracle.ide.panels.DefaultTraversablePanel: an options page, told when it is entered and left.
package oracle.ide.panels;

import javax.swing.JPanel;

public class DefaultTraversablePanel extends JPanel {
    private String helpID;

    public DefaultTraversablePanel() {
    }

    /** Called when the page is shown; a page loads its settings from the context here. */
    public void onEntry(TraversableContext context) {
    }

    /** Called when the page is left with OK; a page saves its settings to the context here. */
    public void onExit(TraversableContext context) throws TraversalException {
    }

    public void setHelpID(String helpID) {
        this.helpID = helpID;
    }

    public String getHelpID() {
        return helpID;
    }
}
