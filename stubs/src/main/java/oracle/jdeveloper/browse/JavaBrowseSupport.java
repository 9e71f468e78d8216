// Stand-in for the host's oracle.jdeveloper.browse.JavaBrowseSupport: finds the documentation of compiled classes.
package oracle.jdeveloper.browse;

import java.io.File;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.help.HelpInfo;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMember;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;

/**
 * The host finds a compiled element's documentation in the javadoc of the libraries a project
 * declares: the page of a class on the project's javadoc path, as the javadoc tool writes it
 * (pkg/Outer.Inner.html), and for a member the same page at the member's anchor.
 */
public class JavaBrowseSupport {
    private static final JavaBrowseSupport SINGLETON = new JavaBrowseSupport();

    public static JavaBrowseSupport getSingleton() {
        return SINGLETON;
    }

    /** The help for a class, method, constructor or field; null when its page is on no folder of the javadoc path. */
    public HelpInfo getHelpInfo(Context context, JavaElement element) {
        JavaClass owner;
        if (element instanceof JavaClass) {
            owner = (JavaClass) element;
        } else if (element instanceof JavaField || element instanceof JavaMethod) {
            owner = ((JavaMember) element).getOwningClass();
        } else {
            return null;
        }
        owner = owner.getTypeErasure();
        String name = owner.getRawName();
        String outerAndInner = owner.getSimplifiedName();
        String page = name.substring(0, name.length() - outerAndInner.length()).replace('.', '/') + outerAndInner + ".html";
        for (File folder : context.getProject().getJavadocPath()) {
            File file = new File(folder, page);
            if (file.isFile()) {
                try {
                    URL url = new URL(file.toURI().toURL(), anchor(element));
                    return () -> url;
                } catch (MalformedURLException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return null;
    }

    /**
     * The fragment of a member's page: the field's name, or the id the javadoc tool gives a method,
     * name(java.util.Map.Entry,int[],T,java.lang.String...), each parameter type raw and qualified as
     * its class declares it, a constructor named &lt;init&gt;; empty for a class.
     */
    private static String anchor(JavaElement element) {
        if (element instanceof JavaField) {
            return "#" + ((JavaField) element).getName();
        }
        if (element instanceof JavaClass) {
            return "";
        }
        // A method of List<String> is found at the same place among the methods of List, where add takes E;
        // a method no class lists as it is (the clone of an array) is taken as it is.
        JavaMethod method = (JavaMethod) element;
        JavaClass owner = method.getOwningClass();
        List<JavaMethod> seen = new ArrayList<>(method.isConstructor() ? owner.getDeclaredConstructors() : owner.getDeclaredMethods());
        JavaClass generic = owner.getTypeErasure();
        List<JavaMethod> declared = new ArrayList<>(method.isConstructor() ? generic.getDeclaredConstructors() : generic.getDeclaredMethods());
        int index = seen.indexOf(method);
        List<String> parameters = new ArrayList<>();
        for (JavaType type : (index >= 0 ? declared.get(index) : method).getParameterTypes()) {
            parameters.add(type.getRawName());
        }
        if (method.isVarargs()) {
            String last = parameters.remove(parameters.size() - 1);
            parameters.add(last.substring(0, last.length() - 2) + "...");
        }
        return "#" + (method.isConstructor() ? "<init>" : method.getName()) + "(" + String.join(",", parameters) + ")";
    }
}
