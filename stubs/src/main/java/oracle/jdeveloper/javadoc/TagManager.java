// Stand-in for the host's oracle.jdeveloper.javadoc.TagManager: only the members this plug-in calls.
package oracle.jdeveloper.javadoc;

import java.util.ArrayList;

public class TagManager {
    public static TagManager getInstance() {
        throw new UnsupportedOperationException("not yet");
    }
    public ArrayList<TagDescriptor> getInlineTags(int i) {
        throw new UnsupportedOperationException("not yet");
    }
    public ArrayList<TagDescriptor> getTags(int i) {
        throw new UnsupportedOperationException("not yet");
    }
}
