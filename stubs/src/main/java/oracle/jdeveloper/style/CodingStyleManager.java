// Stand-in for the host's oracle.jdeveloper.style.CodingStyleManager: the coding style in force, kept in the IDE's preferences.
package oracle.jdeveloper.style;

import oracle.ide.config.Preferences;
import oracle.javatools.data.HashStructure;

/**
 * The options live in the preferences under {@value #KEY_SETTINGS}, one boolean per option named
 * like its getter without "get" (e.g. {@code spaceAroundAssignment}). Missing ones take the plain
 * defaults: a space after keywords and around assignment; none within parentheses, before
 * arguments or before commas.
 */
public class CodingStyleManager {
    static final String KEY_SETTINGS = "CodingStyleOptions";

    private static final CodingStyleManager MANAGER = new CodingStyleManager();

    public static CodingStyleManager getCodingStyleManager() {
        return MANAGER;
    }

    /** The options as stored in the preferences now. */
    public CodingStyleOptions getCodingStyleOptions() {
        HashStructure hash = Preferences.getPreferences().getProperties().getOrCreateHashStructure(KEY_SETTINGS);
        return new CodingStyleOptions() {
            public boolean getSpaceAfterKeyword() {
                return hash.getBoolean("spaceAfterKeyword", true);
            }

            public boolean getSpaceAroundAssignment() {
                return hash.getBoolean("spaceAroundAssignment", true);
            }

            public boolean getSpaceBeforeArguments() {
                return hash.getBoolean("spaceBeforeArguments", false);
            }

            public boolean getSpaceBeforeComma() {
                return hash.getBoolean("spaceBeforeComma", false);
            }

            public boolean getSpaceWithinParenthesis() {
                return hash.getBoolean("spaceWithinParenthesis", false);
            }
        };
    }
}
