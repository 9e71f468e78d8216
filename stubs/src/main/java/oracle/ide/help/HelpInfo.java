// Stand-in for the host's oracle.ide.help.HelpInfo: where the documentation of something is.
package oracle.ide.help;

import java.net.URL;

public interface HelpInfo {
    /** The location of the documentation page. */
    URL getURL();
}
