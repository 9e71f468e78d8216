// Stand-in for the host's oracle.ide.help.HelpInfo: only the members this plug-in calls.
package oracle.ide.help;

public interface HelpInfo {
}
