// Stand-in for the host's oracle.ide.insight.tooltip.ToolTipContext: one tooltip request.
package oracle.ide.insight.tooltip;

import javax.swing.text.JTextComponent;

public interface ToolTipContext {
    /** The support of the editor the request runs in (a ToolTipSupport). */
    Object getSupport();
    JTextComponent getTextComponent();
    /** True when the request refreshes a tooltip already shown. */
    boolean isUpdate();
}
