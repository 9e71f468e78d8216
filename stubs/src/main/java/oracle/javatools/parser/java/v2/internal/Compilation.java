// Part of the stand-in for the host's Java parser: one parse of a source text by the JDK's compiler (javac).
package oracle.javatools.parser.java.v2.internal;

import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.util.JavacTask;
import com.sun.source.util.TreePath;
import com.sun.source.util.Trees;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.StandardLocation;
import javax.tools.ToolProvider;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.java.v2.JdkVersion;
import oracle.javatools.parser.java.v2.internal.model.TypeFactory;
import oracle.javatools.parser.java.v2.internal.symbol.FileSym;
import oracle.javatools.parser.java.v2.internal.symbol.Sym;
import oracle.javatools.parser.java.v2.internal.symbol.SymBuilder;

/**
 * The text of one Java file parsed and attributed by javac, with error recovery, so that incomplete
 * code still gives a tree. The javac task stays alive: its trees, elements and types answer the
 * model's questions. The source elements built from the tree and the type wrappers belong to it.
 */
public final class Compilation {
    private static final JavaCompiler COMPILER = ToolProvider.getSystemJavaCompiler();
    private static final Map<List<List<File>>, StandardJavaFileManager> FILE_MANAGERS = new HashMap<>();

    private final String text;
    private final TextBuffer textBuffer;
    private final java.net.URL url;
    private final List<File> classPath;
    private final List<File> sourcePath;
    private final StandardJavaFileManager fileManager;
    private final JavacTask task;
    private final CompilationUnitTree unit;
    private final Trees trees;
    private final Map<Element, Sym> declarations = new HashMap<>();
    private final Map<URI, Compilation> otherFiles = new HashMap<>();
    private final TypeFactory factory;
    private final FileSym file;

    private Compilation(String text, TextBuffer textBuffer, java.net.URL url, List<File> classPath, List<File> sourcePath) {
        this.text = text;
        this.textBuffer = textBuffer;
        this.url = url;
        String name = fileName(url);
        JavaFileObject source = new SimpleJavaFileObject(URI.create("string:///" + name), JavaFileObject.Kind.SOURCE) {
            @Override
            public CharSequence getCharContent(boolean ignoreEncodingErrors) {
                return text;
            }
        };
        List<String> options = List.of("-proc:none", "-implicit:none", "-Xlint:none", "-XDshould-stop.at=FLOW");
        this.classPath = List.copyOf(classPath);
        this.sourcePath = List.copyOf(sourcePath);
        this.fileManager = fileManager(this.classPath, this.sourcePath);
        task = (JavacTask) COMPILER.getTask(null, fileManager, new DiagnosticCollector<JavaFileObject>(),
                                            options, null, List.of(source));
        try {
            unit = task.parse().iterator().next();
            task.analyze();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        trees = Trees.instance(task);
        factory = new TypeFactory(this);
        file = new SymBuilder(this).build();
    }

    /**
     * Parses and attributes the text; the URL names the file, the class path adds to the running JDK's
     * classes, and the source path holds the project's other source files, which javac reads as it needs them.
     */
    public static Compilation compile(String text, TextBuffer textBuffer, java.net.URL url, List<File> classPath,
                                      List<File> sourcePath) {
        synchronized (COMPILER) {
            return new Compilation(text, textBuffer, url, classPath, sourcePath);
        }
    }

    private static String fileName(java.net.URL url) {
        if (url != null) {
            String path = url.getPath();
            String last = path.substring(path.lastIndexOf('/') + 1);
            if (last.endsWith(".java")) {
                return last;
            }
        }
        return "Input.java";
    }

    private static StandardJavaFileManager fileManager(List<File> classPath, List<File> sourcePath) {
        return FILE_MANAGERS.computeIfAbsent(List.of(classPath, sourcePath), paths -> {
            StandardJavaFileManager manager = COMPILER.getStandardFileManager(null, null, null);
            try {
                manager.setLocation(StandardLocation.CLASS_PATH, classPath);
                manager.setLocation(StandardLocation.SOURCE_PATH, sourcePath);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return manager;
        });
    }

    public String getText() {
        return text;
    }

    public TextBuffer getTextBuffer() {
        return textBuffer;
    }

    public java.net.URL getURL() {
        return url;
    }

    /** The file manager javac reads classes through: the running JDK's, the class path's and the source path's. */
    public StandardJavaFileManager getFileManager() {
        return fileManager;
    }

    public List<File> getClassPath() {
        return classPath;
    }

    public List<File> getSourcePath() {
        return sourcePath;
    }

    public JavacTask getTask() {
        return task;
    }

    public CompilationUnitTree getUnit() {
        return unit;
    }

    public Trees getTrees() {
        return trees;
    }

    public Elements getElements() {
        return task.getElements();
    }

    public Types getTypes() {
        return task.getTypes();
    }

    public TypeFactory getFactory() {
        return factory;
    }

    /** The language level: that of the running JDK, which compiles the text. */
    public JdkVersion getJdkVersion() {
        return new SourceLevel(Runtime.version().feature());
    }

    public FileSym getSourceFile() {
        return file;
    }

    /** The source element declaring the element in this file, or null when it is declared elsewhere. */
    public Sym getDeclaration(Element element) {
        return declarations.get(element);
    }

    /**
     * The source element declaring a class, method, constructor, field or parameter: in this file, or in
     * another file of the source path, which is parsed on its own and kept with this compilation; null
     * for an element of a class file.
     */
    public Sym getSourceDeclaration(Element element) {
        Sym declaration = getDeclaration(element);
        TypeElement top = topLevelClass(element);
        if (declaration != null || top == null) {
            return declaration;
        }
        TreePath path = trees.getPath(top);
        if (path == null || path.getCompilationUnit() == unit) {
            return null;
        }
        JavaFileObject source = path.getCompilationUnit().getSourceFile();
        Compilation other = otherFiles.computeIfAbsent(source.toUri(), uri -> {
            try {
                return compile(source.getCharContent(true).toString(), null, uri.toURL(), classPath, sourcePath);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        Element counterpart = other.counterpart(element, this);
        return counterpart == null ? null : other.getDeclaration(counterpart);
    }

    /** The top-level class enclosing (or being) the element; null when there is none. */
    public static TypeElement topLevelClass(Element element) {
        Element top = element;
        while (top != null && !(top instanceof TypeElement && top.getEnclosingElement() instanceof PackageElement)) {
            top = top.getEnclosingElement();
        }
        return (TypeElement) top;
    }

    /** This compilation's element for one of another compilation, by name, erased parameter types and position. */
    private Element counterpart(Element element, Compilation from) {
        if (element instanceof TypeElement) {
            return getElements().getTypeElement(((TypeElement) element).getQualifiedName());
        }
        Element owner = element.getEnclosingElement();
        Element ownerHere = owner == null ? null : counterpart(owner, from);
        if (ownerHere == null) {
            return null;
        }
        if (element.getKind() == ElementKind.PARAMETER) {
            int index = ((ExecutableElement) owner).getParameters().indexOf(element);
            return index < 0 ? null : ((ExecutableElement) ownerHere).getParameters().get(index);
        }
        for (Element member : ownerHere.getEnclosedElements()) {
            if (member.getKind() == element.getKind() && member.getSimpleName().contentEquals(element.getSimpleName())
                && erasedParameters(member).equals(from.erasedParameters(element))) {
                return member;
            }
        }
        return null;
    }

    private String erasedParameters(Element element) {
        return !(element instanceof ExecutableElement) ? "" : ((ExecutableElement) element).getParameters().stream()
            .map(parameter -> getTypes().erasure(parameter.asType()).toString()).collect(Collectors.joining(","));
    }

    /** Called by the builder for each declaration it makes. */
    public void addDeclaration(Element element, Sym sym) {
        declarations.put(element, sym);
    }
}
