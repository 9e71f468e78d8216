// Stand-in for the host's oracle.ide.insight.tooltip.ToolTipProvider: only the members this plug-in calls.
package oracle.ide.insight.tooltip;

import java.awt.Rectangle;
import java.util.Collection;
import java.util.List;
import javax.swing.JComponent;

public interface ToolTipProvider<T> {
    JComponent getComponent(T item);
    Rectangle getDisplayRectangle(ToolTipContext toolTipContext);
    List<T> getItems(ToolTipContext toolTipContext);
    Collection<Character> getTriggerCharacters();
    List<T> updateItems(ToolTipContext toolTipContext, List<T> previousItems);
}
