/*
 * Base completion provider for Java insight. It decides when the matching items count as an exact
 * match: either a single item, or every item is an overload of one method that has parameters. It
 * builds the popup view: a renderer whose font comes from editor properties, an options panel, and
 * a tabbed documentation/code detail view whose chosen tab is saved in the Java insight options.
 * `postProcessItems` applies option-driven display flags to the model's items and then sorts them
 * against the current prefix.
 */
package oracle.ide.insight.completion.java;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import oracle.ide.Ide;
import oracle.ide.config.Preferences;
import oracle.ide.insight.completion.CompletionProvider;
import oracle.ide.insight.completion.ui.CodeDetailView;
import oracle.ide.insight.completion.ui.HtmlDetailView;
import oracle.ide.insight.completion.ui.InsightViewCustomizer;
import oracle.ide.insight.completion.ui.TabbedDetailView;
import oracle.ide.insight.filter.InsightSorter;
import oracle.ide.insight.java.InsightBundle;
import oracle.javatools.editor.EditorProperties;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.ui.HyperlinkButton;
import oracle.jdevimpl.java.insight.JavaInsightOptions;

abstract class AbstractProvider
  implements CompletionProvider<AbstractModel> {
  /** {@inheritDoc} */
  public boolean isExactMatch(AbstractModel data) {
    // A null or empty match list is never an exact match.
    List<? extends JavaItem> matches = data.getMatchingItems();
    if (matches == null) {
      return false;
    }

    if (matches.isEmpty()) {
      return false;
    }

    JavaItem firstItem = matches.get(0);
    int length = matches.size();

    // A single item is an exact match unless its group is 20. More than one item, or that group,
    // falls through to the overload check below.
    if ((length > 1) || (firstItem.getGroup() == 20)) {
      // we have more than one member that will complete the user's prefix
      // so we need to determine whether completion is going to complete a method with
      // multiple overloads. This will result in a partial completion on the
      // user's input, so we want to return false;
    }
    else {
      return (length == 1);
    }

    // we have more than one item in the matches list and we want to see if the
    // items match a single method
    if (isMethodWithParameters(firstItem)) {
      // The cast is safe only because `isMethodWithParameters` has just confirmed the item is a
      // method element.
      JavaMethod firstMethod = (JavaMethod) firstItem.getUnderlyingItem();
      String name = firstMethod.getName();
      JavaType firstType = firstMethod.getReturnType();

      if (firstType == null) {
        return false;
      }

      // The descriptor "V" marks void. Each match must share the first method's name, have
      // parameters, and agree on void-ness. For example, `foo(int)` and `foo(String)` both
      // returning void give true, while a `foo` field among them gives false. A null return type
      // on the first method gives false; on later methods it counts as non-void.
      boolean firstIsVoid = "V".equals(firstType.getDescriptor());

      // The loop also visits the first item, which passes trivially.
      for (JavaItem item : matches) {
        if (item.getGroup() == 20) {
          return false;
        }

        if (!isMethodWithParameters(item)) {
          return false;
        }

        JavaMethod method = (JavaMethod) item.getUnderlyingItem();

        if (!(name.equals(method.getName()))) {
          return false;
        }

        JavaType type = method.getReturnType();
        boolean isVoid = (type != null) && "V".equals(type.getDescriptor());

        if (!(firstIsVoid == isVoid)) {
          return false;
        }
      }

      return true;
    }

    // The first item is not a method with parameters, so several matches cannot be one exact
    // completion.
    return false;
  }

  /**
   * True for a method item whose method has at least one non-synthetic parameter, or any
   * parameter when the method itself is synthetic. With no parameters this is false. The cast
   * relies on method items wrapping a JavaMethod.
   */
  private static boolean isMethodWithParameters(JavaItem item) {
    if (item.getItemType() != JavaConstants.ELEM_METHOD) {
      return false;
    }

    JavaMethod method = (JavaMethod) item.getUnderlyingItem();

    for (JavaVariable param : method.getParameters()) {
      // One qualifying parameter is enough. A synthetic method accepts even synthetic parameters.
      if (!param.isSynthetic() || method.isSynthetic()) {
        return true;
      }
    }

    return false;
  }

  /** {@inheritDoc}  */
  public void customizeView(InsightViewCustomizer customizer) {
    final JavaInsightOptions options =
      JavaInsightOptions.getInstance(Preferences.getPreferences());

    customizer.setRegularBackground(InsightViewCustomizer.DEFAULT_BACKGROUND);

    JavaCellRenderer renderer = new JavaCellRenderer(customizer);
    // set hint font
    EditorProperties properties = EditorProperties.getProperties();
    // The family and size are read from editor properties under these keys. The font is plain,
    // whatever style the editor uses.
    final String FAMILY = "insight-font-family";
    String fontName = (String)properties.getProperty(FAMILY);
    final String SIZE = "insight-font-size";
    int fontSize = properties.getIntegerProperty(SIZE);
    // simple, not bold, font
    Font insightFont = new Font(fontName, Font.PLAIN, fontSize);
    renderer.setFont(insightFont);
    customizer.setRenderer(renderer);
    customizer.setOptions(createOptions(customizer));

    String defaultTab = options.getDefaultDetailTab();
    TabbedDetailView tabbedDetailView = new TabbedDetailView();
    // The third argument selects the tab whose view class name equals the saved default.
    tabbedDetailView.addTab(new HtmlDetailView(),
                            InsightBundle.get("POPUP_DOCUMENTATION_TAB_NAME"),
                            HtmlDetailView.class.getName().equals(defaultTab));
    tabbedDetailView.addTab(new CodeDetailView(),
                            InsightBundle.get("POPUP_CODE_TAB_NAME"),
                            CodeDetailView.class.getName().equals(defaultTab));
    customizer.setDetailView(tabbedDetailView);
    // On a tab change, the class name of the new value is stored as the default, so the next popup
    // opens on the same tab.
    tabbedDetailView.addPropertyChangeListener(new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
          options.setDefaultDetailTab(evt.getNewValue().getClass().getName());
        }
      });
    }

  /**
   * Creates the options panel for the Insight window.
   * @param customizer The view customizer for this provider.
   * @return A component containing the options panel to be shown at the
   *         bottom of the Insight window.
   */
  public JComponent createOptions(final InsightViewCustomizer customizer) {
    Font font = customizer.getOptionsFont();
    final JavaInsightOptions options =
      JavaInsightOptions.getInstance(Preferences.getPreferences());
    
    final JCheckBox methodDefsButton =
      new JCheckBox(InsightBundle.get("LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS"),
                    options.getShowMethodDefinitions());
    methodDefsButton.setFont(font);
    methodDefsButton.setOpaque(false);
    // The preference is written before `updateInsight`, so the refreshed list sees the new
    // setting.
    methodDefsButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          JavaInsightOptions options =
            JavaInsightOptions.getInstance(Preferences.getPreferences());
          options.setShowMethodDefinitions(methodDefsButton.isSelected());
          customizer.getInsightContext().updateInsight();
          }
      });

    HyperlinkButton moreButton =
      new HyperlinkButton(InsightBundle.get("POPUP_OPTION_MORE"));
    moreButton.setFont(font);
    moreButton.setOpaque(false);
    moreButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // This identifies the settings page that the "more" link opens in the preferences
          // dialog.
          String[] path =
          { "ceditor", "ceditor-java", "jdev-insight"};
          Ide.getSettings().showDialog(Ide.getMainWindow(), path);
        }
      });
    
    // The "more" link is docked east, and the checkbox panel takes the remaining width.
    JPanel optionsPanel =
      new JPanel(new MigLayout("ins 0, gapx 50, gap 0 0, fillx"));
    optionsPanel.setOpaque(false);
    
    JPanel panel1 = new JPanel(new MigLayout("ins 0, gapy 0, fill"));
    panel1.setOpaque(false);
    panel1.add(methodDefsButton, "split, span");
    optionsPanel.add(moreButton, "dock east");
    optionsPanel.add(panel1);

    return optionsPanel;
  }

  /**
   * Flags are only ever switched on here, never cleared, so an item keeps a flag even after the
   * option is later turned off. Null entries are skipped.
   */
  protected static void updateForOptions(List<JavaItem> items) {
    JavaInsightOptions options =
      JavaInsightOptions.getInstance(Preferences.getPreferences());
    boolean showAccess = options.getShowAccessIcons();
    boolean showDefining = options.getShowDefiningClass();

    // Locking on the list itself makes other code that synchronizes on the same list wait while
    // flags are set.
    synchronized(items) {
      for (JavaItem item : items) {
        if (item == null) {
          continue;
        }
        if (showAccess) {
          item.setFlag(JavaItem.Flags.SHOW_ACCESS_ICONS, true);
        }
        if (showDefining) {
          item.setFlag(JavaItem.Flags.SHOW_DEFINING_CLASS, true);
        }
      }
    }
  }

  /**
   * A null model is ignored. Flags are applied first, then the model's input sorter orders the
   * same list in place by the current prefix.
   */
  protected void postProcessItems(AbstractModel model) {
    if (model == null) {
      return;
    }
    List<JavaItem> items = model.getDataList();
    updateForOptions(items);
    InsightSorter<JavaItem> sorter = model.getInputSorter();
    sorter.sort(items, model.getCurrentPrefix());
  }
}
