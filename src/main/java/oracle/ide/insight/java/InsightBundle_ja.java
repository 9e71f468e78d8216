/*
 * Supplies Japanese text for the Java code insight feature through the standard ListResourceBundle
 * mechanism, so ResourceBundle.getBundle can select it for a Japanese locale by its _ja class-name
 * suffix. The contents array pairs each key with its display string: type kinds, option-panel
 * labels and search tags, popup captions, an error message and undo entries. Each public String
 * constant after the array holds exactly its own name, so callers pass a constant to getString and
 * get the matching row. The array and the constants are kept in step by hand; a constant with no
 * matching row makes getString throw MissingResourceException.
 */
package oracle.ide.insight.java;

import java.util.ListResourceBundle;

/**
 *  Resource bundle for insight message keys, japanese version.
 */
public class InsightBundle_ja extends ListResourceBundle
{
  /** 
   *  The localized version of the Contents array.
   */
  @Override
public Object[][] getContents()
  {
    // Returns the shared static array rather than building one per call; ListResourceBundle reads
    // it when it first needs a key and copies the pairs into its own lookup table, so every key
    // must already be present here at that point.
    return contents;
  }

  // Keys are written as literals: the key constants are declared below this array.
  static final Object[][] contents = 
  {
    { "INSIGHT_PACKAGE_TYPE", "パッケージ" },
    { "INSIGHT_CLASS_TYPE", "クラス" },
    { "INSIGHT_INTERFACE_TYPE", "インタフェース" },
    { "INSIGHT_LABEL_TYPE", "ラベル" },
    { "INSIGHT_ANNOTATION_TYPE", "注釈" },
    { "INSIGHT_NO_PARAMETERS", "<パラメータなし>" },
    { "INSIGHT_NO_TYPE", "<不明なタイプ>" },

    // Java Options Panel
    { "LABEL_JAVA_INSIGHT_OPTIONS", "コード・インサイト" },
    { "PREF_TAGS_INSIGHT", "Java,インサイト,メンバー,フィールド,メソッド,インポート,変数,パッケージ,表示,非表示," +
                         "自動,自動的,修飾,アイコン,完了,完了,パラメータ,挿入" },
    { "LABEL_INSIGHT_MEMBER_BORDER", "メンバー・インサイト" },
    { "LABEL_INSIGHT_BOLD_DECLARED", "ローカルに宣言されたフィールドとメソッドを太字で表示(&L)" },
    { "LABEL_INSIGHT_ITALIC_VARIABLES", "ローカル変数とメソッド・パラメータをイタリックで表示(&V)" },
    { "LABEL_INSIGHT_SHOW_PACKAGES", "トップレベルのパッケージの表示(&P)" },
    { "LABEL_INSIGHT_SHOW_CLASSES", "インポートされたクラスの表示(&I)" },
    { "LABEL_INSIGHT_SHOW_OBJECT", "デフォルトjava.lang.Objectメソッドの表示(&J)" },
    { "LABEL_INSIGHT_SHOW_OVERLOADED", "オーバーロードのメソッドを別に表示(&M)" },
    { "LABEL_INSIGHT_SHOW_DEFINING", "フィールドおよびメソッドに対する宣言クラスの表示(&R)" },
    { "LABEL_INSIGHT_IMPORT_FQC", "完全修飾クラス名の定義時にインポートを自動的に追加(&A)" },
    { "LABEL_INSIGHT_SHOW_DEPRECATED", "推奨されないクラス、フィールドおよびメソッドの表示(&D)" },
    { "LABEL_INSIGHT_STRIKETHRU_DEPRECATED", "推奨されないアイテムを取消し線で表示(&U)" },
    { "LABEL_INSIGHT_SHOW_ACCESS_ICONS", "アクセス修飾子、static修飾子、およびfinal修飾子の追加アイコンを表示(&X)" },
    { "LABEL_INSIGHT_INSERT_PARAMETER_VALUES", "完了したメソッドのパラメータ値の自動挿入(&P)" },
    { "LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS", "コール中のメソッド定義を含める" },
    { "LABEL_INSIGHT_COMPLETE_METHODS", "無名クラスのメソッドの完成" },
    
    // insight popup kinds
    { "INSIGHT_SMART_INSIGHT", "スマート・アイテム" },
    { "INSIGHT_REGULAR_INSIGHT", "標準アイテム" },
    { "INSIGHT_DECLARATION_INSERT", "宣言の挿入" },
                                            
    // Context Insight popup strings
    // Tab name for documentation panel
    { "POPUP_DOCUMENTATION_TAB_NAME", "ドキュメント" },
    // Tab name for code panel
    { "POPUP_CODE_TAB_NAME", "コード" },
    // Name for option "more..."
    { "POPUP_OPTION_MORE", "詳細..." },

    // Parameter Insight
    { "PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT", "カーソルがメソッド・コールのカッコの内側にないため、パラメータ・インサイトに失敗しました。" },

    // undo messages
    { "UNDO_PACKAGE", "パッケージの自動補完" },
    { "UNDO_IMPORT", "インポートの自動補完" },
    { "UNDO_CLASS", "クラス宣言の自動補完" },
    { "UNDO_NEW", "新規自動補完" },
    { "UNDO_LABEL", "ラベルの自動補完" },
    { "UNDO_AUTOIMPORT", "自動インポート" },
    { "UNDO_DROPPREFIX", "パッケージ接頭辞の削除" },
    { "UNDO_MEMBER", "メンバーの自動補完" },
    { "UNDO_CONSTRUCTOR", "コンストラクタの自動補完" },
    { "UNDO_DOC_TAG", "Docタグの自動補完" },
    { "UNDO_CLASSBODY", "クラス本体の自動補完" },
    { "UNDO_CATCH_CLAUSE", "catch句の自動補完" },
    { "UNDO_COMPLETION", "補完" },
    { "UNDO_TRY_RESOURCES", "try句の自動補完" },
    { "UNDO_METHOD_REFERENCE", "メソッド参照の自動補完" },
    { "UNDO_ANONYMOUS_BODY", "無名クラス本体の自動補完" },

    // item strings
    { "ITEM_ANONYMOUS_BODY", "クラス本体" }
  };

  /**
   * Each value repeats its constant's name letter for letter and matches a key literal in the
   * contents array; for example getString(INSIGHT_CLASS_TYPE) looks up "INSIGHT_CLASS_TYPE" and
   * returns the Japanese word for class.
   */
  public static final String INSIGHT_PACKAGE_TYPE = "INSIGHT_PACKAGE_TYPE";
  public static final String INSIGHT_CLASS_TYPE = "INSIGHT_CLASS_TYPE";
  public static final String INSIGHT_INTERFACE_TYPE = "INSIGHT_INTERFACE_TYPE";
  public static final String INSIGHT_LABEL_TYPE = "INSIGHT_LABEL_TYPE";
  public static final String INSIGHT_ANNOTATION_TYPE = "INSIGHT_ANNOTATION_TYPE";
  /**
   * The values for this key and the next already include their angle brackets as part of the
   * string.
   */
  public static final String INSIGHT_NO_PARAMETERS = "INSIGHT_NO_PARAMETERS";
  public static final String INSIGHT_NO_TYPE = "INSIGHT_NO_TYPE";
  /**
   * These static final Strings set from literals are compile-time constants that the compiler
   * copies into every class using them, so changing a value needs those classes recompiled and the
   * matching array key changed too.
   */
  public static final String LABEL_JAVA_INSIGHT_OPTIONS = "LABEL_JAVA_INSIGHT_OPTIONS";
  /**
   * Its value is one comma-separated string joined at compile time from two literals, not an array
   * of separate tags.
   */
  public static final String PREF_TAGS_INSIGHT = "PREF_TAGS_INSIGHT";
  public static final String LABEL_INSIGHT_MEMBER_BORDER = "LABEL_INSIGHT_MEMBER_BORDER";
  /**
   * The labels from here through LABEL_INSIGHT_INSERT_PARAMETER_VALUES end with an ampersand and a
   * letter in parentheses, kept verbatim in the value; the two after it have no such suffix.
   */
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
  /**
   * Split over two lines only for length; the value is still the single key used by the parameter
   * insight row, whose text is a full sentence rather than a short label.
   */
  public static final String PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT =
    "PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT";
  /**
   * Each UNDO_ key maps to a short description of one automatic completion step; UNDO_COMPLETION
   * is the generic entry.
   */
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
  /**
   * The only key in the item strings group; its array row is last and has no trailing comma, so
   * adding a row after it needs a comma inserted first.
   */
  public static final String ITEM_ANONYMOUS_BODY = "ITEM_ANONYMOUS_BODY";
}
