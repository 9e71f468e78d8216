// Stand-in for the host's oracle.jdeveloper.style.CodingStyleOptions: only the members this plug-in calls.
package oracle.jdeveloper.style;

public interface CodingStyleOptions {
    boolean getSpaceAfterKeyword();
    boolean getSpaceAroundAssignment();
    boolean getSpaceBeforeArguments();
    boolean getSpaceBeforeComma();
    boolean getSpaceWithinParenthesis();
}
