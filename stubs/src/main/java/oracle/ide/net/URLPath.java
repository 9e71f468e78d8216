// Stand-in for the host's oracle.ide.net.URLPath: only the members this plug-in calls.
package oracle.ide.net;

import java.net.URL;

public class URLPath {
    public URLPath(URLPath uRLPath) {
        throw new UnsupportedOperationException("not yet");
    }
    public void add(URL uRL) {
        throw new UnsupportedOperationException("not yet");
    }
    public String toRelativePath(URL uRL) {
        throw new UnsupportedOperationException("not yet");
    }
}
