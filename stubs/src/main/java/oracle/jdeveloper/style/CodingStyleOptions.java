// Stand-in for the host's oracle.jdeveloper.style.CodingStyleOptions: the spacing rules of the code the IDE writes.
package oracle.jdeveloper.style;

public interface CodingStyleOptions {
    /** A space between a keyword and its '(' ("if (", "catch ("). */
    boolean getSpaceAfterKeyword();

    /** Spaces around '=' ("a = b"). */
    boolean getSpaceAroundAssignment();

    /** A space between a method name and its argument list ("foo (a)"). */
    boolean getSpaceBeforeArguments();

    /** A space before each ',' ("a , b"). */
    boolean getSpaceBeforeComma();

    /** Spaces inside parentheses ("( a )"). */
    boolean getSpaceWithinParenthesis();
}
