// Stand-in for the host's tooltip request: a ToolTipSupport and whether the tooltip is being refreshed.
package oracle.ide.insight.tooltip;

import javax.swing.text.JTextComponent;

public class DefaultToolTipContext implements ToolTipContext {
    private final ToolTipSupport support;
    private final boolean update;

    public DefaultToolTipContext(ToolTipSupport support, boolean update) {
        this.support = support;
        this.update = update;
    }

    public Object getSupport() {
        return support;
    }

    /** The text component of the support's adapter. */
    public JTextComponent getTextComponent() {
        return support.getAdapter().getTextComponent();
    }

    public boolean isUpdate() {
        return update;
    }
}
