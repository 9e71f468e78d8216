/*
 * Completes package names. It remembers the prefix typed so far and queries the parser again only
 * when that prefix changes while still extending the old one. The constructor fills the data at
 * once, which records the first prefix that later updates compare against.
 */
package oracle.ide.insight.completion.java;

import java.util.List;

import oracle.ide.insight.java.InsightBundle;
import oracle.javatools.editor.EditDescriptor;
import oracle.javatools.parser.java.v2.CallerContext;

final class PackageModel extends AbstractModel {
    private static final EditDescriptor editDescriptor;
    private String packagePrefix;

    static {
        String editName = InsightBundle.get("UNDO_PACKAGE");
        editDescriptor = new EditDescriptor(editName);
    }

    @Override
    EditDescriptor getEditDescriptor() {
        return editDescriptor;
    }

    @Override
    String identifySelf() {
        return "Package";
    }

    PackageModel(JavaEditorCompletionContext javaInsightContext) {
        super(javaInsightContext);
        fillInitialData();
    }

    @Override
    List<JavaItem> fillInitialDataImpl() {
        packagePrefix = findCurrentPrefix();
        return fillDataList();
    }

    @Override
    List<JavaItem> updateDataImpl() {
        List<JavaItem> items = getDataList();
        String newPrefix = findCurrentPrefix();
        // A prefix that no longer extends the old one, such as "java.ut" cut back to "jav", clears
        // the data instead of refetching it.
        if (!newPrefix.startsWith(packagePrefix)) {
            // Possibly somebody deleted through the beginning of the prefix.
            clearData();
        } else if (!packagePrefix.equals(newPrefix)) {
            // Prefix has changed, fill the data list from parser.
            packagePrefix = newPrefix;
            items = fillDataList();

        }
        return items;
    }

    private List<JavaItem> fillDataList() {
        int startOffset = getAnalysisStartOffset();
        int endOffset = startOffset;
        // The end offset is the last character of the prefix: the prefix "java" starting at 100
        // gives 100 to 103. An empty prefix leaves start and end equal.
        if (packagePrefix.length() > 0) {
            endOffset = endOffset + packagePrefix.length() - 1;
        }
        CallerContext.InputOptions options = new CallerContext.InputOptions();
        // The parser is asked for packages only.
        options.input = CallerContext.Constants.INPUT_PACKAGES;
        return fillDataListHelper(startOffset, endOffset, false, options);
    }
}
