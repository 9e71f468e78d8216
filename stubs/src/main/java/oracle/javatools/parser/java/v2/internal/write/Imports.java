// Part of the stand-in for the host's Java parser: the imports of a file, which names they make visible, and adding one.
package oracle.javatools.parser.java.v2.internal.write;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import oracle.javatools.parser.java.v2.internal.symbol.ClassSym;
import oracle.javatools.parser.java.v2.internal.symbol.FileSym;
import oracle.javatools.parser.java.v2.internal.symbol.ImportSym;
import oracle.javatools.parser.java.v2.internal.symbol.NameSym;
import oracle.javatools.parser.java.v2.internal.symbol.PackageSym;
import oracle.javatools.parser.java.v2.internal.symbol.Sym;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceImport;

public final class Imports {
    private Imports() {
    }

    /**
     * Adds "import name;" to the file through its open transaction, in order among its imports.
     * Returns the new import, or null when nothing is added: the name is already imported (by
     * itself or by an on-demand import of its package), is in java.lang or the file's own package,
     * has no package, or an imported type has the same simple name. Type arguments and array
     * brackets after the name are dropped.
     */
    public static SourceImport addImport(SourceFile sourceFile, String qualifiedName) {
        String name = rawName(qualifiedName);
        if (name.indexOf('.') < 0) {
            return null;
        }
        Transaction transaction = Transaction.of(sourceFile);
        FileSym file = transaction.file();
        if (isVisible(file, name) || transaction.imports().containsKey(name)) {
            return null;
        }
        List<String> imported = new ArrayList<>(importedNames(file, false));
        imported.addAll(transaction.imports().keySet());
        for (String other : imported) {
            if (!other.endsWith(".*") && simpleName(other).equals(simpleName(name))) {
                return null;
            }
        }
        DraftImport draft = new DraftImport(file, "import " + name + ";");
        draft.addSelf(file);
        return draft;
    }

    /**
     * Whether the class with the qualified name can be written by its simple name in the file: it
     * is in java.lang or the file's package, or an import of the file names it or its package.
     */
    public static boolean isVisible(FileSym file, String qualifiedName) {
        String pkg = qualifier(qualifiedName);
        if (pkg.equals("java.lang") || pkg.equals(packageName(file))) {
            return true;
        }
        for (String imported : importedNames(file, false)) {
            if (imported.equals(qualifiedName) || imported.equals(pkg + ".*")) {
                return true;
            }
        }
        return false;
    }

    /** The name without type arguments and array brackets. */
    public static String rawName(String name) {
        int cut = name.length();
        for (char c : new char[] { '<', '[' }) {
            int i = name.indexOf(c);
            if (i >= 0) {
                cut = Math.min(cut, i);
            }
        }
        return name.substring(0, cut).trim();
    }

    static String simpleName(String qualifiedName) {
        return qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1);
    }

    /** The part before the last dot: the package of a top-level class; "" when there is none. */
    static String qualifier(String qualifiedName) {
        int dot = qualifiedName.lastIndexOf('.');
        return dot < 0 ? "" : qualifiedName.substring(0, dot);
    }

    static String packageName(FileSym file) {
        for (Sym child : file.children()) {
            if (child instanceof PackageSym) {
                return name(child);
            }
        }
        return "";
    }

    /** The names the file's imports name, "java.util.*" for an on-demand import. */
    private static List<String> importedNames(FileSym file, boolean isStatic) {
        List<String> names = new ArrayList<>();
        for (Sym child : file.children()) {
            if (child instanceof ImportSym && ((ImportSym) child).isStatic() == isStatic) {
                names.add(name(child));
            }
        }
        return names;
    }

    private static String name(Sym sym) {
        for (Sym child : sym.children()) {
            if (child instanceof NameSym) {
                return ((NameSym) child).getName();
            }
        }
        return "";
    }

    /**
     * Inserts the import declaration into the transaction's working text: before the first import
     * of its kind (static or not) whose name sorts after it, else after the last one; with no import
     * of its kind, before the other kind's; with no import at all, after the package clause or
     * before the first class, set off by a blank line. Returns the range of the declaration.
     */
    static int[] insert(Transaction transaction, String declaration) {
        String body = declaration.substring("import".length(), declaration.lastIndexOf(';')).trim();
        boolean isStatic = body.startsWith("static ");
        String name = isStatic ? body.substring("static ".length()).trim() : body;
        FileSym file = transaction.file();
        List<Anchor> same = new ArrayList<>();
        List<Anchor> other = new ArrayList<>();
        for (Sym child : file.children()) {
            if (child instanceof ImportSym) {
                Anchor anchor = new Anchor(name(child), transaction.map(child.getStartOffset(), false),
                                           transaction.map(child.getEndOffset(), true));
                (((ImportSym) child).isStatic() == isStatic ? same : other).add(anchor);
            }
        }
        for (Map.Entry<String, int[]> added : transaction.imports().entrySet()) {
            (isStatic ? other : same).add(new Anchor(added.getKey(), added.getValue()[0], added.getValue()[1]));
        }
        same.sort(Comparator.comparingInt(anchor -> anchor.start));
        other.sort(Comparator.comparingInt(anchor -> anchor.start));
        String text = transaction.text();
        int at;
        String before = "";
        String after = "";
        Anchor next = same.stream().filter(anchor -> anchor.name.compareTo(name) > 0).findFirst().orElse(null);
        if (next != null) {
            at = ElementWriter.lineStart(text, next.start);
            after = "\n";
        } else if (!same.isEmpty()) {
            at = same.get(same.size() - 1).end;
            before = "\n";
        } else if (!other.isEmpty()) {
            at = ElementWriter.lineStart(text, other.get(0).start);
            after = "\n\n";
        } else {
            Sym pkg = null;
            Sym firstClass = null;
            for (Sym child : file.children()) {
                if (child instanceof PackageSym) {
                    pkg = child;
                } else if (child instanceof ClassSym && firstClass == null) {
                    firstClass = child;
                }
            }
            if (pkg != null) {
                at = transaction.map(pkg.getEndOffset(), true);
                before = "\n\n";
                int newlines = 0;
                for (int i = at; i < text.length() && Character.isWhitespace(text.charAt(i)); i++) {
                    newlines += text.charAt(i) == '\n' ? 1 : 0;
                }
                after = "\n".repeat(Math.max(0, 2 - newlines));
            } else {
                at = firstClass != null ? ElementWriter.lineStart(text, transaction.map(firstClass.getStartOffset(), false)) : 0;
                after = "\n\n";
            }
        }
        transaction.replace(at, at, before + declaration + after);
        int[] range = transaction.mark(at + before.length(), at + before.length() + declaration.length());
        if (!isStatic) {
            transaction.imported(name, range);
        }
        return range;
    }

    private static final class Anchor {
        final String name;
        final int start;
        final int end;

        Anchor(String name, int start, int end) {
            this.name = name;
            this.start = start;
            this.end = end;
        }
    }
}
