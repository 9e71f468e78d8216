// Stand-in for the host's oracle.jdeveloper.browse.JavaBrowseSupport: finds the documentation of compiled classes.
package oracle.jdeveloper.browse;

import oracle.ide.Context;
import oracle.ide.help.HelpInfo;
import oracle.javatools.parser.java.v2.model.JavaElement;

/**
 * The host finds a compiled element's documentation in the javadoc of the libraries a project
 * declares. The projects here declare no javadoc, so there is no help for compiled elements; the
 * documentation of elements with source comes from their doc comments instead.
 */
public class JavaBrowseSupport {
    private static final JavaBrowseSupport SINGLETON = new JavaBrowseSupport();

    public static JavaBrowseSupport getSingleton() {
        return SINGLETON;
    }

    /** The help for the element: none, as no project here declares javadoc. */
    public HelpInfo getHelpInfo(Context context, JavaElement element) {
        return null;
    }
}
