// Stand-in for the host's settings dialog, as returned by Ide.getSettings().
package oracle.ide;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import oracle.ide.config.Preferences;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;

/**
 * The options pages, each registered under a path of settings nodes such as {@code ceditor/ceditor-java},
 * edit the IDE's preferences ({@link Preferences#getPreferences()}). A page serves its node and
 * the nodes below it.
 */
public class IdeSettings {
    private final Map<String, Supplier<? extends DefaultTraversablePanel>> pages = new ConcurrentHashMap<>();

    /** Registers the page shown for path; the supplier makes a new page each time it is shown. */
    public void addPage(String[] path, Supplier<? extends DefaultTraversablePanel> page) {
        pages.put(String.join("/", path), page);
    }

    /** The page registered for the path, or for the nearest node above it; null when there is none. */
    private Supplier<? extends DefaultTraversablePanel> pageFor(String[] path) {
        for (int length = path.length; length > 0; length--) {
            Supplier<? extends DefaultTraversablePanel> page = pages.get(String.join("/", Arrays.copyOf(path, length)));
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    /**
     * Shows the page registered for path in a modal dialog: the page's onEntry on opening, its
     * onExit on OK (a TraversalException keeps the dialog open with its message), nothing saved on
     * Cancel. Headless, or with no page for the path, it only prints what it would have opened.
     */
    public void showDialog(Frame parent, String[] path) {
        String name = String.join("/", path);
        Supplier<? extends DefaultTraversablePanel> pageSupplier = pageFor(path);
        if (GraphicsEnvironment.isHeadless()) {
            System.out.println("The settings dialog would open at page " + name
                               + (pageSupplier == null ? " (no page is registered there)" : ""));
            return;
        }
        if (pageSupplier == null) {
            System.out.println("No settings page is registered at " + name);
            return;
        }
        DefaultTraversablePanel page = pageSupplier.get();
        TraversableContext context = new TraversableContext(Preferences.getPreferences());
        page.onEntry(context);

        JDialog dialog = new JDialog(parent, "Preferences: " + name, true);
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> {
            try {
                page.onExit(context);
                dialog.dispose();
            } catch (TraversalException ex) {
                JOptionPane.showMessageDialog(dialog, ex.getMessage(), dialog.getTitle(),
                                              JOptionPane.ERROR_MESSAGE);
            }
        });
        cancel.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        page.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        dialog.getContentPane().add(page, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.getRootPane().setDefaultButton(ok);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }
}
