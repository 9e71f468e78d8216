package oracle.ide.insight.java;

import java.util.ListResourceBundle;

/**
 * Traditional Chinese texts for the Java code insight UI. ListResourceBundle looks them up by the
 * key strings declared below. ResourceBundle resolves a key missing here from the parent bundle
 * chain.
 */
public class InsightBundle_zh_TW extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to build its lookup table. Every key and every text must be
   * non-null, or loading the bundle fails with a NullPointerException.
   */
  @Override
  public Object[][] getContents()
  {
    // This returns the shared static array itself, so a change to any row shows up in every lookup
    // table built from it.
    return contents;
  }

  /**
   * Each row is {key, text}, and keys must be unique because a repeated key leaves only one of its
   * texts in the lookup table. Some texts, such as "Code Insight" and "Member Insight", stay in
   * English. Suffixes like "(&L)" belong to the displayed text and are kept exactly as written.
   */
  static final Object[][] contents = 
  {
    {"INSIGHT_PACKAGE_TYPE", "套裝程式"},
    {"INSIGHT_CLASS_TYPE", "類別"},
    {"INSIGHT_INTERFACE_TYPE", "介面"},
    {"INSIGHT_LABEL_TYPE", "標籤"},
    {"INSIGHT_ANNOTATION_TYPE", "註解"},
    {"INSIGHT_NO_PARAMETERS", "<沒有參數>"},
    {"INSIGHT_NO_TYPE", "<不明的類型>"},
    {"LABEL_JAVA_INSIGHT_OPTIONS", "Code Insight"},
    {"PREF_TAGS_INSIGHT", "Java,Insight,Member,Field,Method,Imports,Variables," +
                         "Packages,Show,Hide,Auto,Automatically,Qualified," +
                         "Icons,Complete,Completion,Parameters,Insert"},
    {"LABEL_INSIGHT_MEMBER_BORDER", "Member Insight"},
    {"LABEL_INSIGHT_BOLD_DECLARED", "以粗體顯示本機宣告的欄位和方法(&L)"},
    {"LABEL_INSIGHT_ITALIC_VARIABLES", "以斜體顯示本機變數和方法參數(&V)"},
    {"LABEL_INSIGHT_SHOW_PACKAGES", "顯示最上層套裝程式(&P)"},
    {"LABEL_INSIGHT_SHOW_CLASSES", "顯示匯入的類別(&I)"},
    {"LABEL_INSIGHT_SHOW_OBJECT", "顯示預設的 java.lang.Object 方法(&J)"},
    {"LABEL_INSIGHT_SHOW_OVERLOADED", "分開顯示超載方法(&M)"},
    {"LABEL_INSIGHT_SHOW_DEFINING", "顯示欄位和方法的宣告類別(&R)"},
    {"LABEL_INSIGHT_IMPORT_FQC", "完成完整的類別名稱時自動加上匯入(&A)"},
    {"LABEL_INSIGHT_SHOW_DEPRECATED", "顯示不再使用的類別, 欄位和方法(&D)"},
    {"LABEL_INSIGHT_STRIKETHRU_DEPRECATED", "在不再使用的項目上使用刪除線(&U)"},
    {"LABEL_INSIGHT_SHOW_ACCESS_ICONS", "顯示存取, 靜態和最終修飾條件的額外圖示(&X)"},
    {"LABEL_INSIGHT_INSERT_PARAMETER_VALUES", "自動為完成的方法插入參數值(&P)"},
    {"LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS", "包括呼叫方法定義"},
    {"LABEL_INSIGHT_COMPLETE_METHODS", "完成匿名類別的方法"},
    {"INSIGHT_SMART_INSIGHT", "智慧項目"},
    {"INSIGHT_REGULAR_INSIGHT", "一般項目"},
    {"INSIGHT_DECLARATION_INSERT", "宣告插入"},
    {"POPUP_DOCUMENTATION_TAB_NAME", "文件"},
    {"POPUP_CODE_TAB_NAME", "程式碼"},
    {"POPUP_OPTION_MORE", "其他..."},
    {"PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT", "Parameter Insight 失敗, 游標不在方法呼叫括號內"},
    {"UNDO_PACKAGE", "完成套裝程式"},
    {"UNDO_IMPORT", "完成匯入"},
    {"UNDO_CLASS", "完成類別"},
    {"UNDO_NEW", "完成新建"},
    {"UNDO_LABEL", "完成標籤"},
    {"UNDO_AUTOIMPORT", "自動匯入"},
    {"UNDO_DROPPREFIX", "移除套裝程式前置碼"},
    {"UNDO_MEMBER", "完成成員"},
    {"UNDO_CONSTRUCTOR", "完成建構子"},
    {"UNDO_DOC_TAG", "完成文件標記"},
    {"UNDO_CLASSBODY", "完成類別主體"},
    {"UNDO_CATCH_CLAUSE", "完成 Catch 子句"},
    {"UNDO_COMPLETION", "完成"},
    {"UNDO_TRY_RESOURCES", "完成 Try 子句"},
    {"UNDO_METHOD_REFERENCE", "完成方法參照"},
    {"UNDO_ANONYMOUS_BODY", "完成匿名類別主體"},
    {"ITEM_ANONYMOUS_BODY", "類別主體"},
  };

  /**
   * Each constant equals its own key, so code can name a row without a bare string. Renaming a key
   * means changing both its row and its constant, or lookups throw MissingResourceException.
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
   * The PREF_TAGS_INSIGHT text is one comma-separated string joined at compile time, with no
   * spaces around the commas.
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
