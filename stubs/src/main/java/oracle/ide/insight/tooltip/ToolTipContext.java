// Stand-in for the host's oracle.ide.insight.tooltip.ToolTipContext: only the members this plug-in calls.
package oracle.ide.insight.tooltip;

import javax.swing.text.JTextComponent;

public interface ToolTipContext {
    Object getSupport();
    JTextComponent getTextComponent();
    boolean isUpdate();
}
