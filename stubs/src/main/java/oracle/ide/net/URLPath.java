// Stand-in for the host's oracle.ide.net.URLPath: an ordered list of directory or jar URLs, like a class path.
package oracle.ide.net;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class URLPath {
    private final List<URL> entries = new ArrayList<>();

    public URLPath() {
    }

    /** A copy of path; an empty path when it is null. */
    public URLPath(URLPath path) {
        if (path != null) {
            entries.addAll(path.entries);
        }
    }

    /** Appends the entry unless it is null or already on the path. */
    public void add(URL entry) {
        if (entry != null && !entries.contains(entry)) {
            entries.add(entry);
        }
    }

    /** The entries, in order. */
    public List<URL> asList() {
        return List.copyOf(entries);
    }

    /**
     * The path of url relative to the first entry that holds it (a directory URL, or a jar whose
     * entries have {@code jar:} URLs), such as {@code pkg/Foo.java}; null when no entry holds it.
     */
    public String toRelativePath(URL url) {
        String target = url.toString();
        for (URL entry : entries) {
            String base = entry.toString();
            String prefix;
            if (base.endsWith(".jar") || base.endsWith(".zip")) {
                prefix = "jar:" + base + "!/";
            } else {
                prefix = base.endsWith("/") ? base : base + "/";
            }
            if (target.startsWith(prefix) && target.length() > prefix.length()) {
                return target.substring(prefix.length());
            }
        }
        return null;
    }
}
