// Part of the stand-in for the host's Java parser: the names of the top-level classes a class path and source path offer.
package oracle.javatools.parser.java.v2.internal.resolve;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.lang.model.element.ModuleElement;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.StandardLocation;

import oracle.javatools.parser.java.v2.internal.Compilation;

/**
 * The qualified names of the top-level classes of the running JDK's exported packages, of the class
 * path and of the source path, read once per pair of paths from the file manager without loading the classes.
 */
public final class ClassIndex {
    private static final Map<List<List<File>>, List<String>> INDEX = new HashMap<>();

    private ClassIndex() {
    }

    public static synchronized List<String> classNames(Compilation compilation) {
        return INDEX.computeIfAbsent(List.of(compilation.getClassPath(), compilation.getSourcePath()), paths -> build(compilation));
    }

    private static List<String> build(Compilation compilation) {
        List<String> names = new ArrayList<>();
        StandardJavaFileManager files = compilation.getFileManager();
        try {
            for (ModuleElement module : compilation.getElements().getAllModuleElements()) {
                if (module.isUnnamed()) {
                    continue;
                }
                JavaFileManager.Location location =
                    files.getLocationForModule(StandardLocation.SYSTEM_MODULES, module.getQualifiedName().toString());
                if (location == null) {
                    continue;
                }
                for (ModuleElement.Directive directive : module.getDirectives()) {
                    if (directive instanceof ModuleElement.ExportsDirective
                        && ((ModuleElement.ExportsDirective) directive).getTargetModules() == null) {
                        String pkg = ((ModuleElement.ExportsDirective) directive).getPackage().getQualifiedName().toString();
                        add(names, files, location, pkg, false);
                    }
                }
            }
            add(names, files, StandardLocation.CLASS_PATH, "", true);
            add(names, files, StandardLocation.SOURCE_PATH, "", true);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }

    private static void add(List<String> names, StandardJavaFileManager files, JavaFileManager.Location location,
                            String pkg, boolean recurse) throws IOException {
        for (JavaFileObject file : files.list(location, pkg, Set.of(JavaFileObject.Kind.CLASS, JavaFileObject.Kind.SOURCE), recurse)) {
            String name = files.inferBinaryName(location, file);
            if (name != null && name.indexOf('$') < 0 && !name.endsWith("module-info") && !name.endsWith("package-info")) {
                names.add(name);
            }
        }
    }
}
