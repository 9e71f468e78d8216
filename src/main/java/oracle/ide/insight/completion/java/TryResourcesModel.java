package oracle.ide.insight.completion.java;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import oracle.ide.insight.java.InsightBundle;
import oracle.javatools.editor.EditDescriptor;
import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.SourceName;
import oracle.javatools.parser.java.v2.model.SourceTryResourcesList;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.expression.SourceDotExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceSimpleNameExpression;
import oracle.javatools.parser.java.v2.util.filter.AssignableFilter;
import oracle.javatools.parser.java.v2.util.filter.OrFilter;
import oracle.jdeveloper.java.util.VariableNaming;

/**
 * Try-with resources model.
 */
final class TryResourcesModel extends AbstractMemberModel {

    /**
     * Set on every fillDataList call and read by the fill methods to decide whether packages are
     * offered.
     */
    private String packagePrefix;
    private final AutocompletionType type;
    //Undo descriptor
    private static final EditDescriptor editDescriptor;

    final SourceElement element;
    final SourceTryResourcesList tryResourcesList;
    final int insightOffset;
    String typeName;

    //Initialize undo descriptor with its name, as it is used for all instances
    static {
        String editName = InsightBundle.get("UNDO_TRY_RESOURCES");
        editDescriptor = new EditDescriptor(editName);
    }

    //Return the undo descriptor for this model
    EditDescriptor getEditDescriptor() {
        return editDescriptor;
    }

    //Defines the possible types for this model
    private enum AutocompletionType {
        TYPE_DECLARATION,
        VARIABLE_NAME,
        NEW_PACKAGE_METHOD_CALL_VARIABLE
    }

    /**
     * The completion kind is fixed here from the caret position, so a model serves one position
     * only.
     */
    TryResourcesModel(SourceElement element, JavaEditorCompletionContext javaInsightContext) {
        super(javaInsightContext);
        this.insightOffset = javaInsightContext.getOffset();
        this.element = element;
        //the enclosing try-with-resources list
        tryResourcesList =
            (SourceTryResourcesList)ModelUtils.findParentElement(this.element, JavaConstants.SRC_TRY_RESOURCES_LIST);
        // Also sets typeName when the result is VARIABLE_NAME.
        type = getAutocompletionType(tryResourcesList, insightOffset);
    }

    String identifySelf() {
        return "TryResources";
    }

    protected List<JavaItem> fillDataList(final String primaryPrefix) {
        packagePrefix = primaryPrefix;
        // A null type means the caret fits none of the recognised resource shapes, so nothing is
        // offered.
        if (type == null)
            return Collections.emptyList();
        else {
            switch(type) {
            case TYPE_DECLARATION:
                return fillTypeDeclaration();

            case VARIABLE_NAME:
                return fillVariableName();

            case NEW_PACKAGE_METHOD_CALL_VARIABLE:
                return fillKeywordNewPackageMethodCall();

            default:
                return Collections.emptyList();
            }
        }
    }

    //Fill the list for the types 'new', packages and method calls
    private List<JavaItem> fillKeywordNewPackageMethodCall() {
        List<JavaItem> items = new ArrayList<JavaItem>();
        int startOffset = getAnalysisStartOffset();
        int endOffset = startOffset;
        // The end is inclusive: a start of 100 with the prefix "java" gives an end of 103. A
        // one-character prefix also leaves the end equal to the start, so it is handled like an
        // empty prefix.
        if (packagePrefix.length() > 0)
            endOffset = endOffset + packagePrefix.length() - 1;
        //Do not complete on packages if packagePrefix is empty
        boolean offerPackage = startOffset != endOffset;
        CallerContext.InputOptions options = new CallerContext.InputOptions();
        options.input = 141;
        // This bit is added only when a package prefix is present.
        if (offerPackage)
            options.input |= CallerContext.Constants.INPUT_PACKAGES;
        setDefaultInsightOptions(options);
        items = fillDataListHelper(startOffset, endOffset, false, options);
        //If JavaItem is type, change group
        for (JavaItem item : items) {
            JavaElement elem = item.getUnderlyingItem();
            // Types get their own group so they sort apart from variables and method calls.
            if (elem instanceof JavaType)
                item.setGroup(101);
        }
        //Create JavaItem for 'new' keyword
        if (!offerPackage) {
            WrappedItem item = new WrappedItem("new", "", "new ");
            item.setGroup(50);
            items.add(0, item);
        }
        return items;
    }

    //Create a list with possible variable names
    private List<JavaItem> fillVariableName() {
        List<JavaItem> items = new ArrayList<JavaItem>();
        // typeName is set only by getAutocompletionType on the VARIABLE_NAME branches, so a null
        // here yields an empty list.
        if (typeName != null) {
            //Generate variable names
            List<String> names = Collections.emptyList();
            String currentName = getCurrentPrefix();
            names = VariableNaming.suggestNames(element, typeName, VariableNaming.VariableType.LOCAL, currentName);

            //Create JavaItem for each name
            for (String name : names) {
                WrappedItem item = new WrappedItem(name, "", name);
                item.setGroup(50);
                items.add(item);
            }

        }
        return items;
    }

    //Fill the list for the types directly after '('
    private List<JavaItem> fillTypeDeclaration() {
        int startOffset = getAnalysisStartOffset();
        int endOffset = startOffset;
        if (packagePrefix.length() > 0)
            endOffset = endOffset + packagePrefix.length() - 1;
        //Do not complete on packages if packagePrefix is empty
        boolean offerPackage = startOffset != endOffset;
        CallerContext.InputOptions options = new CallerContext.InputOptions();
        options.input = 132;
        if (offerPackage)
            options.input |= CallerContext.Constants.INPUT_PACKAGES;
        JavaClass objectType = provider.getClassByVMName("java/lang/Object");
        //Only offer types that are not primitive and that are not NULL
        options.filter =
                new AssignableFilter(objectType, EnumSet.of(AssignableFilter.Require.NOT_PRIMITIVE, AssignableFilter.Require.NOT_NULL));
        // With a package prefix, packages are accepted alongside those types.
        if (offerPackage)
            options.filter = new OrFilter(options.filter, new PackageFilter());                
        setDefaultInsightOptions(options);
        List<JavaItem> items = fillDataListHelper(startOffset, endOffset, false, options);
        JavaType autoCloseableType = provider.getClassByVMName("java/lang/AutoCloseable");
        AssignableFilter autoCloseableAssignable = new AssignableFilter(autoCloseableType);
        //Change group of all implementations of AutoCloseable
        for (JavaItem item : items) {
            if (autoCloseableAssignable.accepts(item.getUnderlyingItem()))
                item.setGroup(50);
        }
        return items;
    }

    //Compute the auto complete type depending on the position in the try-with-resources
    private AutocompletionType getAutocompletionType(SourceTryResourcesList tryResourcesList, int insightOffset) {
        // The checks below run in order, and the first match wins. beforeElement must be non-null,
        // because getSiblingAfter is called on it directly.
        SourceElement beforeElement = ModelUtils.findDeepestBeforeElement(tryResourcesList, insightOffset);
        SourceElement afterElement = beforeElement.getSiblingAfter();
        List<SourceElement> children = tryResourcesList.getChildren(JavaConstants.CHILDREN_SYNTACTIC);
        SourceElement lastTryResourcesListChild =
                (children.isEmpty() ? null : children.get(children.size() - 1)); //try-with resources could be empty
        
        // try (SourceType |) or try (SourceType1 var1; SourceType2 |)
        if (beforeElement instanceof SourceName && beforeElement.getParent() instanceof SourceTypeReference &&
            beforeElement.getEndOffset() < insightOffset) {
            typeName = getTypeName((SourceTypeReference)beforeElement.getParent());
            return AutocompletionType.VARIABLE_NAME;
        }

        //try (SourceType var|)
        if (beforeElement instanceof SourceName && beforeElement.getParent() instanceof SourceLocalVariable &&
            beforeElement.getStartOffset() <= insightOffset && beforeElement.getEndOffset() >= insightOffset) {
            typeName = getTypeName(((SourceLocalVariable)beforeElement.getParent()).getSourceType());
            return AutocompletionType.VARIABLE_NAME;
        }

        //try (|SourceType var|), try (|SourceType |), try (SourceType1 var1; |SourceType2 var2|)
        if (beforeElement instanceof SourceTryResourcesList ||
            (beforeElement instanceof SourceName && beforeElement.getParent() instanceof SourceTypeReference &&
             beforeElement.getEndOffset() >= insightOffset))
            return AutocompletionType.TYPE_DECLARATION;

        //try (SourceType var; |)
        //try (SourceType1 var1; SourceType2 var2; |)
        if (afterElement == null && isOffsetAfterLastSemicolon(tryResourcesList, insightOffset))
            return AutocompletionType.TYPE_DECLARATION;

        //try (SourceType var =|)
        if (afterElement != null && "=".equals(afterElement.getText()) && afterElement.getEndOffset() <= insightOffset)
            return AutocompletionType.NEW_PACKAGE_METHOD_CALL_VARIABLE;

        //Get last variable name
        if (beforeElement instanceof SourceName &&
            (beforeElement.getParent() instanceof SourceSimpleNameExpression || beforeElement.getParent() instanceof SourceDotExpression)) {

            //try (SourceType var1 |), try (SourceType var2; |)
            //try (SourceType var1 = |), try (SourceType var2 = |)
            //try (SourceType <%var%> = |)
            return AutocompletionType.NEW_PACKAGE_METHOD_CALL_VARIABLE;
        }

        //try (SourceType |var)
        if (afterElement != null && tryResourcesList.getText().substring(beforeElement.getEndOffset() - tryResourcesList.getStartOffset(),
                                                                         afterElement.getStartOffset() - tryResourcesList.getStartOffset()).contains("=")) {
            return AutocompletionType.NEW_PACKAGE_METHOD_CALL_VARIABLE;
        }
        return null;
    }

    //Check if the last semicolon in the try-with-resources list is before the insightOffset 
    private boolean isOffsetAfterLastSemicolon(SourceTryResourcesList tryResourcesList, int offset) {
        // lastIndexOf works on the list's own text, so the caret offset is made relative before
        // comparing. With the list at 200, ';' at index 12 and the caret at 215, 12 < 15 gives
        // true.
        int semicolonIndex = tryResourcesList.getText().lastIndexOf(";");
        if (semicolonIndex == -1)
            return false;            
        else
            return semicolonIndex < offset - tryResourcesList.getStartOffset();
    }

    //Get the type name from a type
    private String getTypeName(SourceTypeReference sourceTypeReference) {
        // Unresolved types fall back to their simplified name, so name suggestions still work when
        // the type cannot be resolved.
        JavaType resolvedType = sourceTypeReference.getResolvedType();
        if (resolvedType != null)
            return resolvedType.getName();
        else
            return sourceTypeReference.getUnresolvedType().getSimplifiedName();
    }
}
