package oracle.ide.insight.completion.java;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.Border;

import net.miginfocom.swing.MigLayout;

import oracle.ide.controls.ItemSelectableTracker;
import oracle.ide.insight.java.InsightBundle;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.jdevimpl.java.insight.JavaInsightOptions;

/**
 * Editing panel of Insight options for Java.
 */
public final class JavaInsightOptionsPanel extends DefaultTraversablePanel {

    /** Java Insight option UI component: Bold declared members */
    private JCheckBox checkbox_boldDeclaredMembers;

    /** Java Insight option UI component: Italic local variables */
    private JCheckBox checkbox_italicLocalVariables;

    /** Java Insight option UI component: Show packages */
    private JCheckBox checkbox_showTopLevelPackages;

    /** Java Insight option UI component: Show classes from scope */
    private JCheckBox checkbox_showImportedClasses;

    /** Java Insight option UI component: Show methods derived from Object */
    private JCheckBox checkbox_showObjectMethods;

    /** Java Insight option UI component: Show Deprecated members */
    private JCheckBox checkbox_showDeprecated;

    /** Java Insight option UI component: Strike through deprecated items */
    private JCheckBox checkbox_strikethruDeprecated;

    /** Java Insight option UI component: Automatically import class */
    private JCheckBox checkbox_autoImport;

    /** Java Insight option UI component: Show types for members from scope */
    private JCheckBox checkbox_showDefiningClass;

    /** Java Insight option UI component: Show access icons */
    private JCheckBox checkbox_showAccessIcons;

    /** Java Insight option UI component: Insert parameter values */
    private JCheckBox checkbox_insertParameters;

    /** Java Insight option UI component: Auto completion of methods */
    private JCheckBox checkbox_completeMethods;

    /** Java Insight option UI component: Show method definition */
    private JCheckBox checkbox_showMethodDefinitions;


    /** Creates a JavaInsightOptionsPanel object. */
    public JavaInsightOptionsPanel()
    {
        super();
        setHelpID("f1_idedidesetjavainsight_html"); // NOT FOR TRANSLATION
        // This must run before onEntry, because loadSettingsFrom calls every checkbox field and
        // they stay null until initializeComponent creates them.
        initializeComponent();
    }

    /**
     * Prepares this component for editing.
     * @param tc Data context for this traversable component
     */
    @Override
    public void onEntry(TraversableContext tc)
    {
        JavaInsightOptions options = findOptions(tc);
        // The checkboxes are reloaded on every entry, so any edits the page did not save are
        // replaced by the stored values.
        loadSettingsFrom(options);
    }

    /**
     * Commit user changes made to the model.
     */
    @Override
    public void onExit(TraversableContext tc) throws TraversalException
    {
        JavaInsightOptions options = findOptions(tc);
        // Every checkbox is written back, whether the user changed it or not.
        saveSettingsTo(options);
    }

    /*
     * Gets JavaInsightOptions from the data context for a traversable
     * component.
     *
     * @param tc Data context for this traversable component
     * @return The data context's JavaInsightOptions.
     */
    private JavaInsightOptions findOptions(TraversableContext tc)
    {
        // Entry and exit both look the options up through the context's property storage instead
        // of caching them. The panel therefore keeps no model state of its own between visits.
        return JavaInsightOptions.getInstance(tc.getPropertyStorage());
    }

    /*
     * Syncs with the model by reading its values to the UI.
     *
     * @param options the model to read from.
     */
    void loadSettingsFrom(JavaInsightOptions options)
    {
        // 1. Read options
        boolean boldDeclaredMembers = options.getBoldDeclaredMembers();
        // Every option is read into locals before any checkbox changes, so all reads finish before
        // the first setSelected call.
        boolean italicLocalVariables = options.getItalicLocalVariables();
        boolean showTopLevelPackages = options.getShowTopLevelPackages();
        boolean showImportedClasses = options.getShowImportedClasses();
        boolean showObjectMethods = options.getShowObjectMethods();
        boolean showDeprecated = options.getShowDeprecated();
        boolean strikethruDeprecated = options.getStrikethruDeprecated();
        boolean autoImport = options.getAutoImport();
        boolean showDefiningClass = options.getShowDefiningClass();
        boolean showAccessIcons = options.getShowAccessIcons();
        boolean insertParameterValues = options.getInsertParameterValues();
        boolean showMethodDefinitions = options.getShowMethodDefinitions();
        // The "complete methods" checkbox is stored under the implement-methods property.
        // saveSettingsTo uses the same mapping, and the two must be changed together.
        boolean completeMethods = options.getImplementMethods();

        // 2. Update UI with options
        checkbox_boldDeclaredMembers.setSelected(boldDeclaredMembers);
        checkbox_italicLocalVariables.setSelected(italicLocalVariables);
        checkbox_showTopLevelPackages.setSelected(showTopLevelPackages);
        checkbox_showImportedClasses.setSelected(showImportedClasses);
        checkbox_showObjectMethods.setSelected(showObjectMethods);
        checkbox_showDeprecated.setSelected(showDeprecated);
        checkbox_strikethruDeprecated.setSelected(strikethruDeprecated);
        checkbox_autoImport.setSelected(autoImport);
        checkbox_showDefiningClass.setSelected(showDefiningClass);
        checkbox_showAccessIcons.setSelected(showAccessIcons);
        checkbox_insertParameters.setSelected(insertParameterValues);
        checkbox_showMethodDefinitions.setSelected(showMethodDefinitions);
        checkbox_completeMethods.setSelected(completeMethods);
    }

    /*
     * Saves UI changes to the model by writing them out.
     *
     * @param An options model to write to.
     * @throws TraversalException If saving a model option fails.
     */
    void saveSettingsTo(JavaInsightOptions options) throws TraversalException
    {
        // 1. Read from UI
        boolean boldDeclaredMembers = checkbox_boldDeclaredMembers.isSelected();
        // Each checkbox is read here and written to the setter for the same option in step 2. A
        // new option needs a line in both steps and in loadSettingsFrom.
        boolean italicLocalVariables = checkbox_italicLocalVariables.isSelected();
        boolean showTopLevelPackages = checkbox_showTopLevelPackages.isSelected();
        boolean showImportedClasses = checkbox_showImportedClasses.isSelected();
        boolean showObjectMethods = checkbox_showObjectMethods.isSelected();
        boolean showDeprecated = checkbox_showDeprecated.isSelected();
        boolean strikethruDeprecated = checkbox_strikethruDeprecated.isSelected();
        boolean autoImport = checkbox_autoImport.isSelected();
        boolean showDefiningClass = checkbox_showDefiningClass.isSelected();
        boolean showAccessIcons = checkbox_showAccessIcons.isSelected();
        boolean insertParameterValues = checkbox_insertParameters.isSelected();
        boolean showMethodDefinitions = checkbox_showMethodDefinitions.isSelected();
        boolean completeMethods = checkbox_completeMethods.isSelected();

        // 2. Save to options
        options.setBoldDeclaredMembers(boldDeclaredMembers);
        options.setItalicLocalVariables(italicLocalVariables);
        options.setShowTopLevelPackages(showTopLevelPackages);
        options.setShowImportedClasses(showImportedClasses);
        options.setShowObjectMethods(showObjectMethods);
        options.setShowDeprecated(showDeprecated);
        options.setStrikethruDeprecated(strikethruDeprecated);
        options.setAutoImport(autoImport);
        options.setShowDefiningClass(showDefiningClass);
        options.setShowAccessIcons(showAccessIcons);
        options.setInsertParameterValues(insertParameterValues);
        options.setShowMethodDefinitions(showMethodDefinitions);
        // This is the matching write of the implement-methods property read in loadSettingsFrom.
        options.setImplementMethods(completeMethods);
    }


    /** Initializes the UI component. */
    private void initializeComponent()
    {
        // Bold declared members
        final String boldDeclaredMembersText =
                InsightBundle.get("LABEL_INSIGHT_BOLD_DECLARED");

        checkbox_boldDeclaredMembers = new JCheckBox();
        ResourceUtils.resButton(checkbox_boldDeclaredMembers, boldDeclaredMembersText);

        // Italic local variables
        final String italicLocalVariablesText =
                InsightBundle.get("LABEL_INSIGHT_ITALIC_VARIABLES");

        checkbox_italicLocalVariables = new JCheckBox();
        ResourceUtils.resButton(checkbox_italicLocalVariables, italicLocalVariablesText);

        // Show top-level packages
        final String showTopLevelPackagesText =
                InsightBundle.get("LABEL_INSIGHT_SHOW_PACKAGES");

        checkbox_showTopLevelPackages = new JCheckBox();
        ResourceUtils.resButton(checkbox_showTopLevelPackages, showTopLevelPackagesText);

        // Show imported classes
        final String showImportedClassesText =
                InsightBundle.get("LABEL_INSIGHT_SHOW_CLASSES");

        checkbox_showImportedClasses = new JCheckBox();
        ResourceUtils.resButton(checkbox_showImportedClasses, showImportedClassesText);

        // Show object methods
        final String showObjectMethodsText =
                InsightBundle.get("LABEL_INSIGHT_SHOW_OBJECT");

        checkbox_showObjectMethods = new JCheckBox();
        ResourceUtils.resButton(checkbox_showObjectMethods, showObjectMethodsText);

        // Show defining class
        final String showDefiningClassText =
                InsightBundle.get("LABEL_INSIGHT_SHOW_DEFINING");

        checkbox_showDefiningClass = new JCheckBox();
        ResourceUtils.resButton(checkbox_showDefiningClass, showDefiningClassText);

        // Show deprecated
        final String showDeprecatedText =
                InsightBundle.get("LABEL_INSIGHT_SHOW_DEPRECATED");

        checkbox_showDeprecated = new JCheckBox();
        ResourceUtils.resButton(checkbox_showDeprecated, showDeprecatedText);

        // Strike Through deprecated items
        final String strikethruDeprecatedText =
                InsightBundle.get("LABEL_INSIGHT_STRIKETHRU_DEPRECATED");

        checkbox_strikethruDeprecated = new JCheckBox();
        ResourceUtils.resButton(checkbox_strikethruDeprecated, strikethruDeprecatedText);

        // Auto Import
        final String autoImportText =
                InsightBundle.get("LABEL_INSIGHT_IMPORT_FQC");

        checkbox_autoImport = new JCheckBox();
        ResourceUtils.resButton(checkbox_autoImport, autoImportText);

        // Strike-through depends on the show-deprecated option
        Component[] dependents = { checkbox_strikethruDeprecated };
        // Both checkboxes are passed in here, so this has to come after both are created. The
        // tracker is not kept in a field, and the panel never refers to it again.
        new ItemSelectableTracker(
                                  checkbox_showDeprecated,
                                  dependents);

        // Show access icons on members
        final String showAccessIconsText =
                InsightBundle.get("LABEL_INSIGHT_SHOW_ACCESS_ICONS");

        checkbox_showAccessIcons = new JCheckBox();
        ResourceUtils.resButton(checkbox_showAccessIcons, showAccessIconsText);

        // Parameter completion: show insert parameter values option
        final String showInsertParamsText =
                InsightBundle.get("LABEL_INSIGHT_INSERT_PARAMETER_VALUES");

        checkbox_insertParameters = new JCheckBox();
        ResourceUtils.resButton(checkbox_insertParameters, showInsertParamsText);

        // Parameter completion: show method definitions
        final String showMethodDefinitionsText =
                InsightBundle.get("LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS");

        checkbox_showMethodDefinitions = new JCheckBox();
        ResourceUtils.resButton(checkbox_showMethodDefinitions, showMethodDefinitionsText);

        // Complete methods
        final String completeMethodsText =
                InsightBundle.get("LABEL_INSIGHT_COMPLETE_METHODS");

        checkbox_completeMethods = new JCheckBox();
        ResourceUtils.resButton(checkbox_completeMethods, completeMethodsText);

        /*
         * Member options go into a group surrounded by a titled border;
         * the other options follow below it.
         */
        JPanel panel_member =
            new JPanel(new MigLayout("insets 0 5 2 5, fillx, wrap 1, gapy 2"));

        // The group's border title comes from the bundle like the checkbox labels, so it follows
        // the current locale.
        final String memberBorderText =
            InsightBundle.get("LABEL_INSIGHT_MEMBER_BORDER");
        Border titledBorder = BorderFactory.createTitledBorder(memberBorderText);
        panel_member.setBorder(titledBorder);

        // With "wrap 1", each checkbox gets its own row, and the order of these add calls is the
        // order on screen. The panel's insets are 0 top, 5 left, 2 bottom and 5 right inside the
        // titled border.
        panel_member.add(checkbox_boldDeclaredMembers);
        panel_member.add(checkbox_italicLocalVariables);
        panel_member.add(checkbox_showTopLevelPackages);
        panel_member.add(checkbox_showImportedClasses);
        panel_member.add(checkbox_showObjectMethods);
        panel_member.add(checkbox_showDefiningClass);
        // The method-definitions checkbox is placed inside the member group even though it is
        // created under the parameter-completion heading.
        panel_member.add(checkbox_showMethodDefinitions);


        // Set up the panel
        setLayout(new MigLayout("fillx, wrap 1, gapy 2"));

        // "growx", together with the outer "fillx", stretches the bordered group to the panel's
        // full width. The 8px bottom gap separates it from the options below.
        add(panel_member, "gapbottom 8px, growx");

        // From here on, checkboxes are added to this panel directly, outside the titled group, one
        // per row because of "wrap 1".
        add(checkbox_showDeprecated);
        // The 18px left gap indents strike-through under show-deprecated, so the option it depends
        // on is visible in the layout.
        add(checkbox_strikethruDeprecated, "gapleft 18px");
        add(checkbox_autoImport);
        add(checkbox_showAccessIcons);

        add(checkbox_insertParameters);

        add(checkbox_completeMethods);

    }

}
