/*
 * Supplies the Korean-locale text for the Java code-insight feature as a resource bundle of string
 * key/value pairs. The standard ResourceBundle lookup calls getContents, builds its key table from
 * the pairs, and answers getString or getObject calls with the stored value. The public String
 * constants repeat each key name, so callers can pass a named constant instead of a literal key.
 * Each key must spell exactly the same in the table and in its constant, or lookups for that key
 * fail.
 */
package oracle.ide.insight.java;

import java.util.ListResourceBundle;

/**
 * Named with the _ko suffix so that ResourceBundle.getBundle selects it for a Korean locale. Keys
 * missing here are looked up in the parent bundle, and getString throws MissingResourceException
 * if no bundle in the chain has the key.
 */
public class InsightBundle_ko extends ListResourceBundle {

    /**
     * Called by the ListResourceBundle base class when it builds its lookup table, not once per
     * lookup. It returns the shared static array itself, so every bundle instance sees the same
     * pairs.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is {key, value}, with the key in column 0 and the text in column 1. For example,
     * getString("UNDO_IMPORT") returns "임포트 완성". Keys must be unique within the table. Row order
     * does not affect lookups, and blank lines only group related entries.
     */
    static final Object[][] contents = {
     { "INSIGHT_PACKAGE_TYPE",           "패키지" },
     { "INSIGHT_CLASS_TYPE",             "클래스" },
     { "INSIGHT_INTERFACE_TYPE",         "인터페이스" },
     { "INSIGHT_LABEL_TYPE",             "레이블" },
     { "INSIGHT_ANNOTATION_TYPE",        "주석" },
     { "INSIGHT_NO_PARAMETERS",          "<매개변수 없음>" },
     { "INSIGHT_NO_TYPE",                "<알 수 없는 유형>" },
     { "LABEL_JAVA_INSIGHT_OPTIONS",     "코드 인사이트" },
     { "PREF_TAGS_INSIGHT",              "Java,인사이트,멤버,필드,메소드,임포트,변수,패키지,표시,숨기기,자동,자동으로,전체,아이콘,완료,완료,매개변수,삽입" },
     { "LABEL_INSIGHT_MEMBER_BORDER",    "멤버 인사이트" },
     { "LABEL_INSIGHT_BOLD_DECLARED",    "로컬로 선언된 필드 및 메소드를 굵게 표시(&L)" },
     { "LABEL_INSIGHT_ITALIC_VARIABLES", "로컬 변수 및 메소드 매개변수를 기울임꼴로 표시(&V)" },
     { "LABEL_INSIGHT_SHOW_PACKAGES",    "최상위 레벨 패키지 표시(&P)" },
     { "LABEL_INSIGHT_SHOW_CLASSES",     "임포트된 클래스 표시(&I)" },
     { "LABEL_INSIGHT_SHOW_OBJECT",      "기본 java.lang.Object 메소드 표시(&J)" },
     { "LABEL_INSIGHT_SHOW_OVERLOADED",  "오버로드된 메소드를 별도로 표시(&M)" },
     { "LABEL_INSIGHT_SHOW_DEFINING",    "필드 및 메소드에 대해 선언하는 클래스 표시(&R)" },
     { "LABEL_INSIGHT_IMPORT_FQC",       "전체 클래스 이름을 완성할 때 자동으로 임포트 추가(&A)"},
     { "LABEL_INSIGHT_SHOW_DEPRECATED",  "사용되지 않는 클래스, 필드 및 메소드 표시(&D)"},
     { "LABEL_INSIGHT_STRIKETHRU_DEPRECATED","사용되지 않는 항목에 취소선 사용(&U)"},
     { "LABEL_INSIGHT_SHOW_ACCESS_ICONS",    "액세스, 정적 및 Final 수정자에 대한 추가 아이콘 표시(&X)"},
     { "LABEL_INSIGHT_INSERT_PARAMETER_VALUES", "완료된 메소드에 대한 매개변수 값 자동 삽입(&P)"},
     { "LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS", "호출 메소드 정의 포함"},
     { "LABEL_INSIGHT_COMPLETE_METHODS",      "익명 클래스에 대한 메소드 완성"},

     { "INSIGHT_SMART_INSIGHT",          "스마트 항목" },
     { "INSIGHT_REGULAR_INSIGHT",        "일반 항목" },
     { "INSIGHT_DECLARATION_INSERT",     "선언 삽입" },

     { "POPUP_DOCUMENTATION_TAB_NAME", "설명서" },

     { "POPUP_CODE_TAB_NAME",          "코드" },

     { "POPUP_OPTION_MORE",            "자세히..." },

     { "PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT",
       "매개변수 인사이트를 실패했습니다. 커서가 메소드 호출 괄호 내부에 있지 않습니다." },

     { "UNDO_PACKAGE",                   "패키지 완성" },
     { "UNDO_IMPORT",                    "임포트 완성" },
     { "UNDO_CLASS",                     "클래스 완성" },
     { "UNDO_NEW",                       "새 완성" },
     { "UNDO_LABEL",                     "레이블 완성" },
     { "UNDO_AUTOIMPORT",                "자동 임포트" },
     { "UNDO_DROPPREFIX",                "패키지 접두어 제거" },
     { "UNDO_MEMBER",                    "멤버 완성" },
     { "UNDO_CONSTRUCTOR",               "생성자 완성" },
     { "UNDO_DOC_TAG",                   "Doc 태그 완성" },
     { "UNDO_CLASSBODY",                 "클래스 본문 완성" },
     { "UNDO_CATCH_CLAUSE",              "Catch 절 완성" },
     { "UNDO_COMPLETION",                "완성" },
     { "UNDO_TRY_RESOURCES",             "Try 절 완성" },
     { "UNDO_METHOD_REFERENCE",          "메소드 참조 완성" },
     { "UNDO_ANONYMOUS_BODY",            "익명 클래스 본문 완성" },
     { "ITEM_ANONYMOUS_BODY",            "클래스 본문" }
  };

    /**
     * Every constant's value equals its own name and matches one row key in contents. Both sides
     * hold 48 keys, so adding a row means adding its constant under the same name.
     */
    public static final String INSIGHT_PACKAGE_TYPE =         "INSIGHT_PACKAGE_TYPE";
    public static final String INSIGHT_CLASS_TYPE =           "INSIGHT_CLASS_TYPE";
    public static final String INSIGHT_INTERFACE_TYPE =       "INSIGHT_INTERFACE_TYPE";
    public static final String INSIGHT_LABEL_TYPE =           "INSIGHT_LABEL_TYPE";
    public static final String INSIGHT_ANNOTATION_TYPE =      "INSIGHT_ANNOTATION_TYPE";
    public static final String INSIGHT_NO_PARAMETERS =        "INSIGHT_NO_PARAMETERS";
    public static final String INSIGHT_NO_TYPE =              "INSIGHT_NO_TYPE";
    public static final String LABEL_JAVA_INSIGHT_OPTIONS =   "LABEL_JAVA_INSIGHT_OPTIONS";
    /**
     * Holds one comma-separated string rather than an array, so whatever reads this key must split
     * it on commas itself.
     */
    public static final String PREF_TAGS_INSIGHT =            "PREF_TAGS_INSIGHT";
    public static final String LABEL_INSIGHT_MEMBER_BORDER =  "LABEL_INSIGHT_MEMBER_BORDER";
    /**
     * The "(&L)"-style suffixes are stored as part of the value text, and getString returns them
     * unchanged.
     */
    public static final String LABEL_INSIGHT_BOLD_DECLARED =  "LABEL_INSIGHT_BOLD_DECLARED";
    public static final String LABEL_INSIGHT_ITALIC_VARIABLES = "LABEL_INSIGHT_ITALIC_VARIABLES";
    public static final String LABEL_INSIGHT_SHOW_PACKAGES =  "LABEL_INSIGHT_SHOW_PACKAGES";
    public static final String LABEL_INSIGHT_SHOW_CLASSES =   "LABEL_INSIGHT_SHOW_CLASSES";
    public static final String LABEL_INSIGHT_SHOW_OBJECT =    "LABEL_INSIGHT_SHOW_OBJECT";
    public static final String LABEL_INSIGHT_SHOW_OVERLOADED = "LABEL_INSIGHT_SHOW_OVERLOADED";
    public static final String LABEL_INSIGHT_SHOW_DEFINING =  "LABEL_INSIGHT_SHOW_DEFINING";
    public static final String LABEL_INSIGHT_IMPORT_FQC =     "LABEL_INSIGHT_IMPORT_FQC";
    public static final String LABEL_INSIGHT_SHOW_DEPRECATED = "LABEL_INSIGHT_SHOW_DEPRECATED";
    public static final String LABEL_INSIGHT_STRIKETHRU_DEPRECATED = "LABEL_INSIGHT_STRIKETHRU_DEPRECATED";
    public static final String LABEL_INSIGHT_SHOW_ACCESS_ICONS = "LABEL_INSIGHT_SHOW_ACCESS_ICONS";
    /**
     * This label's suffix uses the same letter as LABEL_INSIGHT_SHOW_PACKAGES, while the two
     * labels below it have no suffix at all.
     */
    public static final String LABEL_INSIGHT_INSERT_PARAMETER_VALUES = "LABEL_INSIGHT_INSERT_PARAMETER_VALUES";
    public static final String LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS = "LABEL_INSIGHT_SHOW_METHOD_DEFINITIONS";
    public static final String LABEL_INSIGHT_COMPLETE_METHODS = "LABEL_INSIGHT_COMPLETE_METHODS";

    /**
     * Keys for the names of the insight list categories and for the tab and option names of the
     * popup.
     */
    public static final String INSIGHT_SMART_INSIGHT =        "INSIGHT_SMART_INSIGHT";
    public static final String INSIGHT_REGULAR_INSIGHT =      "INSIGHT_REGULAR_INSIGHT";
    public static final String INSIGHT_DECLARATION_INSERT =   "INSIGHT_DECLARATION_INSERT";
    public static final String POPUP_DOCUMENTATION_TAB_NAME = "POPUP_DOCUMENTATION_TAB_NAME";
    public static final String POPUP_CODE_TAB_NAME =          "POPUP_CODE_TAB_NAME";
    public static final String POPUP_OPTION_MORE =            "POPUP_OPTION_MORE";

    /**
     * The long value in contents is split across two source lines, but it is still a single Korean
     * sentence returned as one string.
     */
    public static final String PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT
        = "PARAMETER_INSIGHT_NO_METHOD_CALL_CONTEXT";

    /**
     * Keys for the text of each completion kind. The names tie them to undoable edits, and each
     * constant pairs with an "UNDO_" row of the same name.
     */
    public static final String UNDO_PACKAGE =                 "UNDO_PACKAGE";
    public static final String UNDO_IMPORT =                  "UNDO_IMPORT";
    public static final String UNDO_CLASS =                   "UNDO_CLASS";
    public static final String UNDO_NEW =                     "UNDO_NEW";
    public static final String UNDO_LABEL =                   "UNDO_LABEL";
    public static final String UNDO_AUTOIMPORT =              "UNDO_AUTOIMPORT";
    public static final String UNDO_DROPPREFIX =              "UNDO_DROPPREFIX";
    public static final String UNDO_MEMBER =                  "UNDO_MEMBER";
    public static final String UNDO_CONSTRUCTOR =             "UNDO_CONSTRUCTOR";
    public static final String UNDO_DOC_TAG =                 "UNDO_DOC_TAG";
    public static final String UNDO_CLASSBODY =               "UNDO_CLASSBODY";
    public static final String UNDO_CATCH_CLAUSE =            "UNDO_CATCH_CLAUSE";
    /**
     * The generic completion entry, stored in the same table as the more specific UNDO_ entries
     * around it.
     */
    public static final String UNDO_COMPLETION =              "UNDO_COMPLETION";
    public static final String UNDO_TRY_RESOURCES =           "UNDO_TRY_RESOURCES";
    public static final String UNDO_METHOD_REFERENCE =        "UNDO_METHOD_REFERENCE";
    public static final String UNDO_ANONYMOUS_BODY =          "UNDO_ANONYMOUS_BODY";
    /**
     * The only key in the group without the UNDO_ prefix, although its row sits with the undo
     * entries in contents.
     */
    public static final String ITEM_ANONYMOUS_BODY =          "ITEM_ANONYMOUS_BODY";

}
