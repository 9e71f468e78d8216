// Stand-in for the host's oracle.ide.panels.DefaultTraversablePanel: an options page, told when it is entered and left.
package oracle.ide.panels;

import javax.swing.JPanel;

public class DefaultTraversablePanel extends JPanel {
    public DefaultTraversablePanel() {
    }

    /** Called when the page is shown; a page loads its settings from the context here. */
    public void onEntry(TraversableContext context) {
    }

    /** Called when the page is left with OK; a page saves its settings to the context here. */
    public void onExit(TraversableContext context) throws TraversalException {
    }

    /** The page's topic in the IDE's help; there is no help system here to show it. */
    public void setHelpID(String helpID) {
    }
}
