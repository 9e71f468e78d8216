// Stand-in for the host's oracle.ide.controls.ItemSelectableTracker: enables components while a check box is checked.
package oracle.ide.controls;

import java.awt.Component;
import java.awt.event.ItemEvent;
import javax.swing.JCheckBox;

public class ItemSelectableTracker {
    private final Component[] components;

    /** The components are enabled now and whenever the box gets checked, disabled otherwise. */
    public ItemSelectableTracker(JCheckBox checkBox, Component[] components) {
        this.components = components.clone();
        checkBox.addItemListener(e -> update(e.getStateChange() == ItemEvent.SELECTED));
        update(checkBox.isSelected());
    }

    private void update(boolean enabled) {
        for (Component component : components) {
            component.setEnabled(enabled);
        }
    }
}
