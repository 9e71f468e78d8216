/*
 * Supplies the Simplified Chinese texts for the same Java code insight keys as the other bundle in
 * this package, from type names and option labels to popup tabs, an error message and undo action
 * names. As a ListResourceBundle, it is chosen by ResourceBundle lookup for the zh_CN locale and
 * exposes its pairs through getContents. Its public String constants repeat the key names, so
 * callers can refer to entries without string literals.
 */
package oracle.ide.insight.java;

import java.util.ListResourceBundle;

/**
 * The zh_CN suffix in the class name is what ResourceBundle.getBundle matches against the
 * requested locale, so the name must keep exactly this form.
 */
public class InsightBundle_zh_CN extends ListResourceBundle {
    /**
     * A public no-argument constructor is required, because ResourceBundle.getBundle instantiates
     * bundle classes reflectively.
     */
    public InsightBundle_zh_CN() {
    }

    /**
     * ListResourceBundle reads these pairs once, on the first lookup, and keeps its own map
     * afterwards. The same static array is returned on every call.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Pairs are key first, then the displayed text. A null in either position makes
     * ListResourceBundle throw NullPointerException while loading, and absent keys are looked up
     * in parent bundles, if any. Option labels put the ampersand and its letter in parentheses
     * after the text, as in "(&L)", and that suffix is stored verbatim in each string. The
     * PREF_TAGS_INSIGHT value is one comma-separated string of words.
     */
    static final Object[][] contents = new Object[][]{{"INSIGHT_PACKAGE_TYPE", "程序包"}, {"INSIGHT_CLASS_TYPE", "类"}, {"INSIGHT_INTERFACE_TYPE", "接口"}, {"INSIGHT_LABEL_TYPE", "标签"}, {"INSIGHT_ANNOTATION_TYPE", "注解"}, {"INSIGHT_NO_PARAMETERS", "<无参数>"}, {"INSIGHT_NO_TYPE", "<未知类型>"}, {"LABEL_JAVA_INSIGHT_OPTIONS", "代码设置"}, {"PREF_TAGS_INSIGHT", "Java,设置,成员,字段,方法,导入,变量,程序包,显示,隐藏,自动,自动,限定,图标,完成,已完成,参数,插入"}, {"LABEL_INSIGHT_MEMBER_BORDER", "成员设置"}, {"LABEL_INSIGHT_BOLD_DECLARED", "以粗体显示本地声明的字段和方法(&L)"}, {"LABEL_INSIGHT_ITALIC_VARIABLES", "以斜体显示本地变量和方法参数(&V)"}, {"LABEL_INSIGHT_SHOW_PACKAGES", "显示顶级程序包(&P)"}, {"LABEL_INSIGHT_SHOW_CLASSES", "显示导入的类(&I)"}, {"LABEL_INSIGHT_SHOW_OBJECT", "显示默认 java.lang.Object 方法(&J)"}, {"LABEL_INSIGHT_SHOW_OVERLOADED", "单独显示重载的方法(&M)"}, {"LABEL_INSIGHT_SHOW_DEFINING", "显示字段和方法的声明类(&R)"}, {"LABEL_INSIGHT_IMPORT_FQC", "完成全限定类名时自动添加导入(&A)"}, {"LABEL_INSIGHT_SHOW_DEPRECATED", "显示已过时类, 字段和方法(&D)"}, {"LABEL_INSIGHT_STRIKETHRU_DEPRECATED", "对已过时项使用删除线(&U)"}, {"LABEL_INSIGHT_SHOW_ACCESS_ICONS", "为访问, 静态和最终限定符显示额外图标(&X)"}, {"LABEL_INSIGHT_INSERT_PARAMETER_VALUES", "自动插入已完成方法的参数值(&P)"}, {"LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS", "包括调用方法定义"}, {"LABEL_INSIGHT_COMPLETE_METHODS", "完成匿名类的方法"}, {"INSIGHT_SMART_INSIGHT", "智能项"}, {"INSIGHT_REGULAR_INSIGHT", "普通项"}, {"INSIGHT_DECLARATION_INSERT", "声明插入"}, {"POPUP_DOCUMENTATION_TAB_NAME", "文档"}, {"POPUP_CODE_TAB_NAME", "代码"}, {"POPUP_OPTION_MORE", "更多..."}, {"PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT", "参数设置失败, 游标不在方法调用括号内部"}, {"UNDO_PACKAGE", "程序包完成"}, {"UNDO_IMPORT", "导入完成"}, {"UNDO_CLASS", "类完成"}, {"UNDO_NEW", "新完成"}, {"UNDO_LABEL", "标签完成"}, {"UNDO_AUTOIMPORT", "自动导入"}, {"UNDO_DROPPREFIX", "删除程序包前缀"}, {"UNDO_MEMBER", "成员完成"}, {"UNDO_CONSTRUCTOR", "构造器完成"}, {"UNDO_DOC_TAG", "文档标记完成"}, {"UNDO_CLASSBODY", "类主体完成"}, {"UNDO_CATCH_CLAUSE", "Catch 子句完成"}, {"UNDO_COMPLETION", "完成"}, {"UNDO_TRY_RESOURCES", "Try 子句完成"}, {"UNDO_METHOD_REFERENCE", "方法引用完成"}, {"UNDO_ANONYMOUS_BODY", "匿名类主体完成"}, {"ITEM_ANONYMOUS_BODY", "类主体"}};
    /**
     * Each constant's value equals its own name and one key of contents, 48 in all, in the same
     * order as the pairs above. Changing a key in only one of the two places breaks lookups
     * through that constant for this locale.
     */
    public static final String INSIGHT_PACKAGE_TYPE = "INSIGHT_PACKAGE_TYPE";
    public static final String INSIGHT_CLASS_TYPE = "INSIGHT_CLASS_TYPE";
    public static final String INSIGHT_INTERFACE_TYPE = "INSIGHT_INTERFACE_TYPE";
    public static final String INSIGHT_LABEL_TYPE = "INSIGHT_LABEL_TYPE";
    public static final String INSIGHT_ANNOTATION_TYPE = "INSIGHT_ANNOTATION_TYPE";
    public static final String INSIGHT_NO_PARAMETERS = "INSIGHT_NO_PARAMETERS";
    public static final String INSIGHT_NO_TYPE = "INSIGHT_NO_TYPE";
    public static final String LABEL_JAVA_INSIGHT_OPTIONS = "LABEL_JAVA_INSIGHT_OPTIONS";
    /**
     * The value stored under this key is one comma-separated string, so splitting it into separate
     * words is left to whoever reads it.
     */
    public static final String PREF_TAGS_INSIGHT = "PREF_TAGS_INSIGHT";
    public static final String LABEL_INSIGHT_MEMBER_BORDER = "LABEL_INSIGHT_MEMBER_BORDER";
    public static final String LABEL_INSIGHT_BOLD_DECLARED = "LABEL_INSIGHT_BOLD_DECLARED";
    public static final String LABEL_INSIGHT_ITALIC_VARIABLES = "LABEL_INSIGHT_ITALIC_VARIABLES";
    public static final String LABEL_INSIGHT_SHOW_PACKAGES = "LABEL_INSIGHT_SHOW_PACKAGES";
    public static final String LABEL_INSIGHT_SHOW_CLASSES = "LABEL_INSIGHT_SHOW_CLASSES";
    public static final String LABEL_INSIGHT_SHOW_OBJECT = "LABEL_INSIGHT_SHOW_OBJECT";
    public static final String LABEL_INSIGHT_SHOW_OVERLOADED = "LABEL_INSIGHT_SHOW_OVERLOADED";
    public static final String LABEL_INSIGHT_SHOW_DEFINING = "LABEL_INSIGHT_SHOW_DEFINING";
    public static final String LABEL_INSIGHT_IMPORT_FQC = "LABEL_INSIGHT_IMPORT_FQC";
    public static final String LABEL_INSIGHT_SHOW_DEPRECATED = "LABEL_INSIGHT_SHOW_DEPRECATED";
    public static final String LABEL_INSIGHT_STRIKETHRU_DEPRECATED = "LABEL_INSIGHT_STRIKETHRU_DEPRECATED";
    public static final String LABEL_INSIGHT_SHOW_ACCESS_ICONS = "LABEL_INSIGHT_SHOW_ACCESS_ICONS";
    public static final String LABEL_INSIGHT_INSERT_PARAMETER_VALUES = "LABEL_INSIGHT_INSERT_PARAMETER_VALUES";
    public static final String LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS = "LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS";
    public static final String LABEL_INSIGHT_COMPLETE_METHODS = "LABEL_INSIGHT_COMPLETE_METHODS";
    public static final String INSIGHT_SMART_INSIGHT = "INSIGHT_SMART_INSIGHT";
    public static final String INSIGHT_REGULAR_INSIGHT = "INSIGHT_REGULAR_INSIGHT";
    public static final String INSIGHT_DECLARATION_INSERT = "INSIGHT_DECLARATION_INSERT";
    public static final String POPUP_DOCUMENTATION_TAB_NAME = "POPUP_DOCUMENTATION_TAB_NAME";
    public static final String POPUP_CODE_TAB_NAME = "POPUP_CODE_TAB_NAME";
    public static final String POPUP_OPTION_MORE = "POPUP_OPTION_MORE";
    public static final String PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT = "PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT";
    public static final String UNDO_PACKAGE = "UNDO_PACKAGE";
    public static final String UNDO_IMPORT = "UNDO_IMPORT";
    public static final String UNDO_CLASS = "UNDO_CLASS";
    public static final String UNDO_NEW = "UNDO_NEW";
    public static final String UNDO_LABEL = "UNDO_LABEL";
    public static final String UNDO_AUTOIMPORT = "UNDO_AUTOIMPORT";
    public static final String UNDO_DROPPREFIX = "UNDO_DROPPREFIX";
    public static final String UNDO_MEMBER = "UNDO_MEMBER";
    public static final String UNDO_CONSTRUCTOR = "UNDO_CONSTRUCTOR";
    public static final String UNDO_DOC_TAG = "UNDO_DOC_TAG";
    public static final String UNDO_CLASSBODY = "UNDO_CLASSBODY";
    public static final String UNDO_CATCH_CLAUSE = "UNDO_CATCH_CLAUSE";
    public static final String UNDO_COMPLETION = "UNDO_COMPLETION";
    public static final String UNDO_TRY_RESOURCES = "UNDO_TRY_RESOURCES";
    public static final String UNDO_METHOD_REFERENCE = "UNDO_METHOD_REFERENCE";
    public static final String UNDO_ANONYMOUS_BODY = "UNDO_ANONYMOUS_BODY";
    public static final String ITEM_ANONYMOUS_BODY = "ITEM_ANONYMOUS_BODY";
}
