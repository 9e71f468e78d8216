// Stand-in for the host's oracle.ide.insight.completion.ui.TabbedDetailView: detail views on tabs.
package oracle.ide.insight.completion.ui;

import oracle.ide.Context;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * A tabbed pane with one detail view per tab. When the selected tab changes, listeners get the
 * property "selectedView" with the newly selected view (a HtmlDetailView or CodeDetailView) as
 * new value.
 */
public class TabbedDetailView {
    private static final String SELECTED_VIEW_PROPERTY = "selectedView";

    private final JTabbedPane tabbedPane = new JTabbedPane();
    private final List<Object> views = new ArrayList<>();
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private Object selectedView;

    public TabbedDetailView() {
        tabbedPane.addChangeListener(e -> {
            int index = tabbedPane.getSelectedIndex();
            Object oldView = selectedView;
            selectedView = index < 0 ? null : views.get(index);
            changeSupport.firePropertyChange(SELECTED_VIEW_PROPERTY, oldView, selectedView);
        });
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /** Adds a tab titled title; selected makes it the selected tab. */
    public void addTab(CodeDetailView codeDetailView, String title, boolean selected) {
        addView(codeDetailView, codeDetailView.getDetailComponent(), title, selected);
    }

    /** Adds a tab titled title; selected makes it the selected tab. */
    public void addTab(HtmlDetailView htmlDetailView, String title, boolean selected) {
        addView(htmlDetailView, htmlDetailView.getDetailComponent(), title, selected);
    }

    private void addView(Object view, JComponent component, String title, boolean selected) {
        views.add(view);
        tabbedPane.addTab(title, component);
        if (selected) {
            tabbedPane.setSelectedIndex(views.size() - 1);
        }
    }

    /** The view on the selected tab; null while there are no tabs. */
    public Object getSelectedView() {
        return selectedView;
    }

    /** Shows the item in every tab's view. */
    public void showItem(Object item, Context context) {
        for (Object view : views) {
            if (view instanceof HtmlDetailView) {
                ((HtmlDetailView) view).showItem(item, context);
            } else if (view instanceof CodeDetailView) {
                ((CodeDetailView) view).showItem(item, context);
            }
        }
    }

    /** The component to show in the popup (the tabbed pane). */
    public JComponent getDetailComponent() {
        return tabbedPane;
    }
}
