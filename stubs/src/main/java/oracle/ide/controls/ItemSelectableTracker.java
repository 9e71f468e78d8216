// Stand-in for the host's oracle.ide.controls.ItemSelectableTracker: only the members this plug-in calls.
package oracle.ide.controls;

import java.awt.Component;
import javax.swing.JCheckBox;

public class ItemSelectableTracker {
    public ItemSelectableTracker(JCheckBox jCheckBox, Component[] component) {
        throw new UnsupportedOperationException("not yet");
    }
}
