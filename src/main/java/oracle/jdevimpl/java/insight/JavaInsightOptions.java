/*
 * Stores Java code insight preferences as typed boolean and string properties on a HashStructure.
 * getInstance wraps the structure that findOrCreate returns for KEY_SETTINGS in a PropertyStorage,
 * so setters write into those stored preferences. The public no-argument constructor starts from
 * an empty structure attached to nothing. Each getter supplies its own default for a missing key.
 * The sorter is a single static instance shared by every options object and is not kept in the
 * hash.
 */
package oracle.jdevimpl.java.insight;

import oracle.ide.insight.completion.java.JavaItem;
import oracle.ide.insight.filter.CamelCaseInsightSorter;
import oracle.ide.insight.filter.InsightSorter;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.javatools.data.PropertyStorage;
import oracle.javatools.util.Copyable;

public final class JavaInsightOptions extends HashStructureAdapter implements Copyable {

    /**
     * Name of the entry in a PropertyStorage that holds these options; getInstance looks it up by
     * this exact string.
     */
    public static final String KEY_SETTINGS = "JavaInsightOptions";
    // keys for various Java Insight options
    private static final String BOLDDECLAREDMEMBERSOPTION = "boldDeclaredMembersOption";
    /**
     * These strings are the stored property names, so changing one means settings saved under the
     * old name are no longer read and the getter's default applies instead.
     */
    private static final String ITALICLOCALVARIABLESOPTION = "italicLocalVariablesOption";
    private static final String SHOWTOPLEVELPACKAGESOPTION = "showTopLevelPackagesOption";
    private static final String SHOWIMPORTEDCLASSESOPTION = "showImportedClassesOption";
    private static final String SHOWOBJECTMETHODSOPTION = "showObjectMethodsOption";
    private static final String SHOWDEFININGCLASSOPTION = "showDefiningClassOption";
    private static final String AUTOIMPORTOPTION = "autoImportOption";
    private static final String SHOWDEPRECATEDOPTION = "showDeprecatedOption";
    private static final String STRIKETHRUDEPRECATEDOPTION = "strikethruDeprecatedOption";
    private static final String SHOWACCESSICONSOPTION = "showAccessIconsOption";
    private static final String INSERTPARAMETERVALUES = "insertParameterValues";

    public JavaInsightOptions() {
        // A fresh HashStructure is not attached to any PropertyStorage, so settings written
        // through this object stay in it.
        super(HashStructure.newInstance());
    }

    private JavaInsightOptions(HashStructure hash) {
        super(hash);
    }

    /**
     * Each call builds a new wrapper around whatever structure findOrCreate returns, so the
     * options object holds no state of its own beyond that structure.
     */
    public static JavaInsightOptions getInstance(PropertyStorage prefs) {
        return new JavaInsightOptions(findOrCreate(prefs, KEY_SETTINGS));
    }

    public boolean getBoldDeclaredMembers() {
        // A missing key falls back to the second argument: every boolean option here defaults to
        // true except showTopLevelPackages and showDefiningClass, which default to false.
        return _hash.getBoolean(BOLDDECLAREDMEMBERSOPTION, true);
    }

    public void setBoldDeclaredMembers(boolean boldDeclaredMembers) {
        _hash.putBoolean(BOLDDECLAREDMEMBERSOPTION, boldDeclaredMembers);
    }

    public boolean getItalicLocalVariables() {
        return _hash.getBoolean(ITALICLOCALVARIABLESOPTION, true);
    }

    public void setItalicLocalVariables(boolean italicLocalVariables) {
        _hash.putBoolean(ITALICLOCALVARIABLESOPTION, italicLocalVariables);
    }

    public boolean getShowTopLevelPackages() {
        // One of the two options that stays off until it is set.
        return _hash.getBoolean(SHOWTOPLEVELPACKAGESOPTION, false);
    }

    public void setShowTopLevelPackages(boolean showTopLevelPackages) {
        _hash.putBoolean(SHOWTOPLEVELPACKAGESOPTION, showTopLevelPackages);
    }

    public boolean getShowImportedClasses() {
        return _hash.getBoolean(SHOWIMPORTEDCLASSESOPTION, true);
    }

    public void setShowImportedClasses(boolean showImportedClasses) {
        _hash.putBoolean(SHOWIMPORTEDCLASSESOPTION, showImportedClasses);
    }

    public boolean getShowObjectMethods() {
        return _hash.getBoolean(SHOWOBJECTMETHODSOPTION, true);
    }

    public void setShowObjectMethods(boolean showObjectMethods) {
        _hash.putBoolean(SHOWOBJECTMETHODSOPTION, showObjectMethods);
    }

    public boolean getShowDefiningClass() {
        return _hash.getBoolean(SHOWDEFININGCLASSOPTION, false);
    }

    public void setShowDefiningClass(boolean showDefiningClass) {
        _hash.putBoolean(SHOWDEFININGCLASSOPTION, showDefiningClass);
    }

    public boolean getAutoImport() {
        return _hash.getBoolean(AUTOIMPORTOPTION, true);
    }

    public void setAutoImport(boolean autoImport) {
        _hash.putBoolean(AUTOIMPORTOPTION, autoImport);
    }

    public boolean getShowDeprecated() {
        return _hash.getBoolean(SHOWDEPRECATEDOPTION, true);
    }

    public void setShowDeprecated(boolean showDeprecated) {
        _hash.putBoolean(SHOWDEPRECATEDOPTION, showDeprecated);
    }

    public boolean getStrikethruDeprecated() {
        return _hash.getBoolean(STRIKETHRUDEPRECATEDOPTION, true);
    }

    public void setStrikethruDeprecated(boolean strikethruDeprecated) {
        _hash.putBoolean(STRIKETHRUDEPRECATEDOPTION, strikethruDeprecated);
    }

    public boolean getShowAccessIcons() {
        return _hash.getBoolean(SHOWACCESSICONSOPTION, true);
    }

    public void setShowAccessIcons(boolean showAccessIcons) {
        _hash.putBoolean(SHOWACCESSICONSOPTION, showAccessIcons);
    }

    public boolean getInsertParameterValues() {
        return _hash.getBoolean(INSERTPARAMETERVALUES, true);
    }

    public void setInsertParameterValues(boolean insertParameterValues) {
        _hash.putBoolean(INSERTPARAMETERVALUES, insertParameterValues);
    }

    /**
     * One sorter is shared across all instances and preferences; getSorter ignores the hash, so
     * the sorter cannot differ from one settings object to another.
     */
    private static CamelCaseInsightSorter<JavaItem> camelCaseInsightInputSorter =
        new CamelCaseInsightSorter<JavaItem>();
    /**
     * The stored property name is filterByContains; the tab name itself is whatever
     * setDefaultDetailTab last stored under it.
     */
    private static final String DEFAULT_DETAIL_TAB = "filterByContains";

    private static final String SHOW_METHOD_DEFINITIONS = "showMethodDefinitons";
    private static final String IMPLEMENT_METHODS = "implementMethods";

    public InsightSorter<JavaItem> getSorter() {
        return camelCaseInsightInputSorter;
    }

    public String getDefaultDetailTab() {
        // Unlike the boolean getters, no fallback is passed here, so the result for an unset key
        // is whatever HashStructure.getString returns.
        return _hash.getString(DEFAULT_DETAIL_TAB);
    }

    public void setDefaultDetailTab(String defaultTabName) {
        _hash.putString(DEFAULT_DETAIL_TAB, defaultTabName);
    }
    
    public boolean getShowMethodDefinitions() {
        return _hash.getBoolean(SHOW_METHOD_DEFINITIONS, true);
    }

    public void setShowMethodDefinitions(boolean showMethodDefs) {
        _hash.putBoolean(SHOW_METHOD_DEFINITIONS, showMethodDefs);
    }

    public boolean getImplementMethods() {
        return _hash.getBoolean(IMPLEMENT_METHODS, true);
    }

    public void setImplementMethods(boolean implementMethods) {
        _hash.putBoolean(IMPLEMENT_METHODS, implementMethods);
    }
}
