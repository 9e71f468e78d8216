package oracle.ide.insight.completion.java;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import oracle.ide.insight.InsightModel;
import oracle.ide.insight.filter.CamelCaseInsightSorter;
import oracle.ide.insight.filter.GroupOnlySorter;
import oracle.ide.insight.filter.InsightSorter;
import oracle.ide.insight.java.InsightBundle;
import oracle.ide.net.URLPath;
import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.editor.EditDescriptor;
import oracle.javatools.parser.java.v2.CallerContext;
import oracle.javatools.parser.java.v2.JavaConstants;
import oracle.javatools.parser.java.v2.common.PrimitiveType;
import oracle.javatools.parser.java.v2.common.QuickHasName;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.JavaHasName;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.JavaMember;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeParameter;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.SourceVariable;
import oracle.javatools.parser.java.v2.model.doc.SourceDocBlockTag;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocElement;
import oracle.javatools.parser.java.v2.model.doc.SourceDocReference;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTagName;
import oracle.javatools.parser.java.v2.util.SourceVisitor;
import oracle.javatools.parser.java.v2.util.filter.AndFilter;
import oracle.javatools.parser.java.v2.util.filter.JavaFilter;
import oracle.jdeveloper.javadoc.TagDescriptor;
import oracle.jdeveloper.javadoc.TagManager;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;

/**
 * The default javadoc tag model
 */
public class DocTagModel
extends AbstractModel
implements CallerContext.Constants
{
    private static final EditDescriptor editDescriptor;

    //  Model-specific insight sorter.
    //  This sorter renders the model mostly unsortable.
    private InsightSorter<JavaItem> groupOnlySorter =
                                    new GroupOnlySorter();
    //  The current prefix that we are filtering the data for
    private String namePrefix;

    //  The current type of our tag
    private int tagType = -1;

    // The doc comment element just before the caret
    private SourceDocElement sourceDocElement;

    static {
        // Create the EditDescriptor once
        String editName =
               InsightBundle.get("UNDO_DOC_TAG");
        // Built once for all instances. Every completion from this model is recorded under this
        // one undo label.
        editDescriptor = new EditDescriptor(editName);
    }

    // The project's source path plus its output directory, built lazily.
    private URLPath sourceCompilePath;

    //  Cached result of getCurrentPrefix(): the part after the last '#' or '.'.
    //  It is reset on every update.
    private String currentPrefix;

    // The doc elements nearest to the caret, if already known
    private NearestDocElements nearestDocElements;

    /**
     * Either field may be null when no doc element lies on that side of the caret.
     */
    private static final class NearestDocElements
    {
        SourceDocElement before;
        SourceDocElement after;
    }


    /**
     * Create a Model.  The Model will figure out what type of tags
     * it is working with.
     *
     * @param javaInsightContext the Java-specific {@link JavaEditorCompletionContext}
     */
    DocTagModel(JavaEditorCompletionContext javaInsightContext)
    {
        super(javaInsightContext);

        // This must run before fillInitialData, because refreshDataList picks its providers from
        // tagType, and tagType stays -1 until a doc element with a recognized owner is found.
        resetCurrentSourceDocElement(javaInsightContext);

        fillInitialData();
    }

    @Override
    String identifySelf()
    {
        return "DocTag";
    }

    /**
     * @return the {@link EditDescriptor} which {@link #complete} will use
     */
    @Override
    EditDescriptor getEditDescriptor()
    {
        return editDescriptor;
    }

    @Override
    protected InsightSorter<JavaItem> getInputSorter()
    {
        return groupOnlySorter;
    }

    /**
     * Fetch the initial data list
     * @return a list of {@link JavaItem}s for an insight
     */
    @Override
    List<JavaItem> fillInitialDataImpl()
    {
        // The prefix we are working with
        namePrefix = findCurrentPrefix();

        // fill the list
        return refreshDataList();
    }

    @Override
    List<JavaItem> updateDataImpl()
    {
        // Reset the currentPrefix.
        currentPrefix = null;

        // The current element is re-checked.
        resetCurrentSourceDocElement(getInsightContext());

        String newPrefix = findCurrentPrefix();
        
        // A prefix that no longer extends the old one (for example, backspace from "ge" to "g")
        // means the cached list cannot be narrowed, so the cached data is dropped.
        if (!newPrefix.startsWith(namePrefix)) {
            clearData();
        }

        List<JavaItem> items = getDataList();

        // Any change of prefix rebuilds the list from scratch. The list from getDataList is
        // returned only when the prefix is unchanged.
        if (!namePrefix.equals(newPrefix)) {
            namePrefix = newPrefix;
            clearData();
            items = refreshDataList();
        }

        return items;
    }

    @Override
    protected String getCurrentPrefix() {
      // currentPrefix is cached until updateDataImpl clears it, so every caret move must pass
      // through that reset.
      if(currentPrefix == null) {
        currentPrefix = super.getCurrentPrefix();
        // Only the part after the last '#' or '.' is kept. For "java.util.List#ad" this is "ad".
        // With neither character present, lastIndexOf gives -1, so substring(0) keeps the whole
        // prefix.
        int lastHashOrDot = Math.max(currentPrefix.lastIndexOf('#'), currentPrefix.lastIndexOf('.'));
        currentPrefix = currentPrefix.substring(lastHashOrDot + 1);
      }
      return currentPrefix;
    }

    /**
     * Get the current tag prefix.
     * @return the current prefix - an empty string if there's none
     */
    @Override
    protected String findCurrentPrefix() {
        //  First expand backwards to the beginning of the
        //  tag we're referencing.
        ReadTextBuffer textBuffer = getInsightContext().getTextBuffer();
        int endPrefix = getInsightContext().getOffset();
        int beginPrefix = getStartOfTag(textBuffer, endPrefix, false);

        // if we didn't go back, we return the empty string here
        if(endPrefix == beginPrefix) {
            return "";
        }

        int prefixLength = endPrefix - beginPrefix;
        // If there is any potential prefix, we return it
        return textBuffer.getString(beginPrefix, prefixLength);
    }
    
    @Override
    int getInsertionStartOffset(ReadTextBuffer textBuffer, int caretOffset) {
        return getStartOfTag(textBuffer, caretOffset, true);
    }

    @Override
    int getInsertionEndOffset(JavaItem item, ReadTextBuffer textBuffer, int caretOffset) {
        return getEndOfTag(textBuffer, caretOffset);
    }

    @Override
    int getAnalysisStartOffset(ReadTextBuffer textBuffer, int caretOffset) {
        return getStartOfTag(textBuffer, caretOffset, false);
    }

    /**
     * We need to recognize the type of inner tags in order to know if we should be
     * completing class references, method references etc. To facilitate that, let the
     * model grab and store its last SourceDocElement.
     * @param javaInsightContext the {@link JavaEditorCompletionContext}
     */
    private final void resetCurrentSourceDocElement(JavaEditorCompletionContext javaInsightContext)
    {
        // The insight offset we are working with
        int insightOffset = javaInsightContext.getOffset();
        SourceFile file = javaInsightContext.getSourceFile();
        EnumSet<SourceFile.ElementAtMask> mask =
            EnumSet.of(SourceFile.ElementAtMask.BEFORE);

        //  We are first interested in the parent member to the CharElement we
        //  reference.  First get the absolute element.
        SourceElement e = file.getElementAt(insightOffset, mask);

        if (e instanceof SourceDocElement)
        {
            sourceDocElement = (SourceDocElement) e;

            // The owning member
            SourceMember m = sourceDocElement.getOwningMember();

            // Do we have a member?
            if (m != null)
            {
                // Determine what our member type is
                switch (m.getSymbolKind())
                {
                    case JavaConstants.SRC_CLASS:
                        // The Tag type is a type
                        tagType = 1;
                        break;

                    case JavaConstants.SRC_FIELD_DECLARATION:
                        // The Tag Type is a field
                        tagType = 2;
                        break;

                    case JavaConstants.SRC_METHOD:
                        // The Tag type is a method
                        tagType = 4;
                        break;

                    default:
                        break;
                }
            }
            else {
                // No parent member - check if the file is package-info.java:
                URL url = file.getURL();
                if (url != null && url.getFile().endsWith("package-info.java")) {
                    // if it is, we need to find if we are under a package declaration
                    for (SourceElement elem = e; elem != null; elem = elem.getParent()) {
                        // In package-info.java the doc comment has no owning member. tagType is
                        // set only when an ancestor is a package declaration; otherwise it keeps its
                        // value.
                        if (elem.getSymbolKind() == JavaConstants.SRC_PACKAGE) {
                            tagType = 16;
                            return;
                        }
                    }
                }
           }
        }
    }

    /**
     * Actually fill the data list with the results based on our tag type
     * @return a list of {@link JavaItem}s for an insight list
     */
    private List<JavaItem> refreshDataList()
    {
        // tagType -1 means no recognized doc context, and the result is an empty list.
        if (tagType != -1) {
            IOfferProvider offerProvider = null;

            // Get the java items from the type - based on
            // what type of tag we expect
            switch (tagType)
            {
                case 2:
                    //  A field does not have type parameters, brackets, or
                    //  return tags.   In fact, it doesn't really have params.
                    offerProvider = findFirstSuitableOfferProvider(new IOfferProvider[]{new AccessibleClassesOfferProvider(), new MemberOfferProvider()});
                    break;

                case 4:
                    offerProvider = findFirstSuitableOfferProvider(new IOfferProvider[]{new AccessibleClassesOfferProvider(), new MemberOfferProvider(), new MethodParamOfferProvider(), new MethodExceptionsOfferProvider()});
                    break;

                case 1:
                    //  A Type does not have parameters or return tags.
                    offerProvider = findFirstSuitableOfferProvider(new IOfferProvider[]{new AccessibleClassesOfferProvider(), new MemberOfferProvider(), new ClassParamOfferProvider()});
                    break;

                default:
                    break;
            }

            if (offerProvider != null) {
                return offerProvider.offerItems();
            }

            // The same tagType value is handed to TagManager unchanged, so the values set in
            // resetCurrentSourceDocElement are the ones TagManager filters by.
            return offerJavadocTags(tagType);
        }

        return new ArrayList<JavaItem>();
    }

    /**
     * Returns the start of the tag prefix before the caret, based on the
     * containing buffer.
     * @param textBuffer
     * @param offset the offset of the caret - the index one past the last character of the prefix
     * @param stopAtHashOrDot if we encounter a '#' or a '.', we stop - that's where a potential prefix starts
     * @return the start offset of the prefix - or offset if we didn't go back one element
     */
    private int getStartOfTag(ReadTextBuffer textBuffer, int offset, boolean stopAtHashOrDot) {
        // Scan left from the character just before the caret. Take buffer "* @see Foo#ge" with the
        // caret after "ge". With stopAtHashOrDot the scan stops at '#' and returns the index of
        // 'g'. Without it, the scan runs past '#' to the space and returns the index of 'F'.
        int marker = offset - 1;

        char c;
        while(marker >= 0) {
            c = textBuffer.getChar(marker);

            if(stopAtHashOrDot && (c == '#' || c == '.')) {
                marker++;
                break;
            }

            if(Character.isWhitespace(c) || c == '{' || c == '*' || c == '@') {
                // An '@' stays inside the prefix, so a freshly typed "@pa" yields "@pa".
                // Whitespace, '{' and '*' are excluded. If such a delimiter sits right before the
                // caret, the result equals offset and the prefix is empty.
                if(c != '@') {
                    marker++;
                }
                break;
            }
            marker--;
        }

        return marker;
    }

    /**
     * Returns the offset of what the method identifies as the end of tag, based on
     * the containing buffer.
     * @param textBuffer
     * @param offset the location of the caret
     * @return the end offset of the tag - or offset if we didn't go forward one element
     */
    private int getEndOfTag(ReadTextBuffer textBuffer, int offset)
    {
        int checkPos = offset;
        int bufferLength = textBuffer.getLength();

        // Go forward to find the end of the Java Doc tag.
        for (; checkPos < bufferLength; checkPos++)
        {
            // The end is the first whitespace or '}' at or after the caret, or the buffer length. In
            // "Foo#ge|tX y" the end is the space, so "tX" is replaced too.
            char c = textBuffer.getChar(checkPos);

            if (Character.isWhitespace(c) || c == '}')
            {
                break;
            }
        }

        return checkPos;
    }

    /**
     * @param directOwner the {@link JavaType} hosting the {@link JavaMember}
     * @param javaMember the {@link JavaMember} to be hosted by {@code directOwner}
     * @return the {@link JavaItem} representing the {@link JavaMember}
     */
    private JavaItem createJavaItem(JavaType directOwner, JavaMember javaMember)
    {
        JavaItem resItem = new JavaItem(javaMember);

        // The flag is set only for members declared directly in directOwner, not for inherited
        // ones.
        if (directOwner.equals(javaMember.getOwningClass())) {
            // Belongs to a class => have the item emphasized
            resItem.setFlag(JavaItem.Flags.BELONGS_TO_CLASS, true);
        }

        return resItem;
    }

    /**
     * Creates the {@link #sourceCompilePath} based on the context model.
     * @return the context project's {@link #sourceCompilePath}
     */
    private final URLPath getProjectSourceCompilePath()
    {
        // The path is built once per model, so later changes to the project paths are not seen by
        // this instance.
        if (sourceCompilePath == null)
        {
            PathsConfiguration pathConfiguration =
                PathsConfiguration.getInstance(getInsightContext().getContext().getProject());

            // Get the useful paths
            sourceCompilePath =
                new URLPath(pathConfiguration.getProjectSourcePath());

            sourceCompilePath.add(
            JavaProject.getInstance(getInsightContext().getProject()).
                getOutputDirectory());
        }

        return sourceCompilePath;
    }

    /**
     * @param element {@link JavaElement} to be checked for being from the context model project
     * @return true if the {@link JavaElement} is from the context model project.
     */
    private boolean isFromProjectFileProvider(JavaElement element)
    {
        JavaFile file = element.getFile();

        if (file == null)
        {
            // Elements without a file are never counted as project elements.
            return false;
        }

        // A non-null relative path against the source path plus output directory counts as "from
        // the project".
        if (getProjectSourceCompilePath().toRelativePath(file.getURL()) != null)
        {
            return true;
        }

        return false;
    }

    private JavaType createRuntimeExceptionJavaType()
    {
        // create the RuntimeException as JavaType
        JavaType runtimeExceptionType =
                 provider.getClassByVMName("java/lang/RuntimeException");

        assert runtimeExceptionType != null : "Cannot create RuntimeException as JavaType";

        return runtimeExceptionType;
    }

    /**
     * Fills the {@code res} with all the type parameters in the {@code typeParameters} which are
     * not contained in {@code documentedParameters}
     * {@code typeParameters} - the set of type parameters of a parameterized class or method.
     * {@code documentedParameters} - the set of the type parameters which already have doc-tags.
     * {@code res} - The list to be filled with the type parameters which are not already documented and "match" the namePrefix.
     *
     * @param typeParameters type parameters
     * @param documentedParameters the parameters which should not be offered, because there's an existing javadoc line for them
     * @param res The list that gets filled.
     */
    private void fillTypeParams(List<JavaItem> res, Collection<JavaHasType> documentedParameters, Collection<SourceTypeParameter> typeParameters) {
        if(typeParameters.isEmpty()) {
            return;
        }
        for(SourceTypeParameter typeParameter : filterSourceVariablesByPrefix(typeParameters)) {
            // This relies on the resolved object of an existing @param reference being equal to
            // the SourceTypeParameter itself.
            if (!documentedParameters.contains(typeParameter)) {
                res.add(new JavaItem(typeParameter) {
                    @Override
                    protected String getNameImpl() {
                        // The item is shown as "<T>", the javadoc form for documenting a type
                        // parameter with @param.
                        return "<" + super.getNameImpl() + ">";
                    }
                });
            }
        }
    }

    private Collection<JavaHasType> gatherDocumentedParameters(final SourceDocComment sourceDocComment) {
        if (sourceDocComment == null) {
            // The empty list is immutable. Callers only query it with contains.
            return Collections.emptyList();
        }

        final Collection<JavaHasType> res = new HashSet<JavaHasType>();

        // Go though the Java Doc - discover already existing @param tags
        // fill the res
        SourceVisitor gatherDocumentedParamsVisitor = new SourceVisitor() {
            @Override
            public void whenEnterDocBlockTag(SourceDocBlockTag sourceDocBlockTag) {
                if(sourceDocBlockTag.isParameter() && sourceDocBlockTag.getReference() != null) {
                    // The HashSet collapses duplicate @param tags for the same parameter.
                    res.add(sourceDocBlockTag.getReference().getResolvedObject());
                }
                // Only the block tags themselves are checked; their contents are not visited.
                cancelSubtree();
            }
        };
        sourceDocComment.visitSelf(gatherDocumentedParamsVisitor);
        // Drop the null entry added by unresolved references
        res.remove(null);

        return res;
    }

    private Collection<JavaHasType> gatherDocumentedExceptions(final SourceDocComment sourceDocComment) {
        if (sourceDocComment == null) {
            return Collections.emptyList();
        }

        final Collection<JavaHasType> res = new HashSet<JavaHasType>();

        // Go though the Java Doc - discover already existing exception tags
        // fill the res

        SourceVisitor gatherDocumentedExceptionsVisitor = new SourceVisitor() {
            @Override
            public void whenEnterDocBlockTag(SourceDocBlockTag sourceDocBlockTag) {

                if(sourceDocBlockTag.isException() && sourceDocBlockTag.getReference() != null) {
                    res.add(sourceDocBlockTag.getReference().getResolvedObject());
                }
                cancelSubtree();
            }
        };

        sourceDocComment.visitSelf(gatherDocumentedExceptionsVisitor);

        // Drop the null entry added by unresolved references
        res.remove(null);

        return res;
    }

    /**
     * @param items source variables to be filtered out based on prefix
     *
     * @return a new collection of all named variables fulfilling the {@code namePrefix}
     */
    private <T extends JavaHasName> Collection<T> filterSourceVariablesByPrefix(final Collection<T> items) {
        // in case of an empty prefix, there's no need for traversing all the names
        if ("".equals(namePrefix)) {
            return items;
        }

        final List<T> filteredItems = new ArrayList<T>(items.size());

        boolean candidateFound = false;

        for (T formalParameter : items) {
            if (formalParameter.getName().startsWith(namePrefix)) {
                filteredItems.add(formalParameter);
                candidateFound = true;
            }
        }

        // use list candidates, otherwise fallback to existing collection of items
        return candidateFound ? filteredItems : items;
    }

    /**
     * Convert the tags into something in the Insight.
     * @param tagType The type of tag we are displaying for
     * @return the tag list as a List&lt;JavaItem&gt;
     */
    private List<JavaItem> offerJavadocTags(int tagType)
    {
        // Get the lower case in order to allow
        // case-insensitive name completion
        String lowerCaseTagPrefix = namePrefix.toLowerCase();

        TagManager tagManager = TagManager.getInstance();

        // Get the the valid tags for this type.
        ArrayList<TagDescriptor> standardTags = tagManager.getTags(tagType);
        ArrayList<TagDescriptor> inlineTags = tagManager.getInlineTags(tagType);
        // Upper bound of the result size
        int length = standardTags.size() + inlineTags.size();
        List<JavaItem> items = new ArrayList<JavaItem>(length);

        //  Loop thru
        for (TagDescriptor tag : standardTags)
        {
            String tagName = tag.toString();
            // Skip the tag if its name doesn't start with the prefix
            if (lowerCaseTagPrefix.length() != 0 &&
                !tagName.toLowerCase().startsWith(lowerCaseTagPrefix))
            {
                continue;
            }

            // Create the Tag String - Append the tag name with a space
            String template = "";

            if (tag.isAllowsTemplate())
            {
                template = tag.getTemplate();
            }

            String hasNameText;

            // A tag with a template is shown as name, space, template. If the tag's template is
            // empty or not allowed, only the name is shown.
            if (template.length() > 0)
            {
                hasNameText = tagName + ' ' + template;
            }
            else
            {
                hasNameText = tagName;
            }

            QuickHasName qhn = QuickHasName.createHasName(hasNameText);
            items.add(new JavaItem(qhn));
        }

        // The same cycle as above for all inline tags
        for (TagDescriptor tag : inlineTags)
        {
            // get the tag name - the string representation of the tag
            String tagName = tag.toString();

            // Don't allow the tag - it doesn't match our prefix - if the lowercase
            // of the tag name does not start with the name prefix
            if (lowerCaseTagPrefix.length() != 0 &&
                !tagName.toLowerCase().startsWith(lowerCaseTagPrefix))
            {
                continue;
            }

            // Inline tags are always offered by name only, never with a template.
            QuickHasName qhn = QuickHasName.createHasName(tagName);
            items.add(new JavaItem(qhn));
        }

        return items;
    }

    /**
     * Provides visitor functionality to find the name (a.k.a. tag code)
     * of the doc comment tag to which the visited element belonged.
     */
    static final class TagNameSourceVisitor extends SourceVisitor
    {
        /** The tag code found, or -1 if it hasn't been found yet. */
        private Short foundTagName = (short) -1;

        /**
         * {@inheritDoc}
         */
        @Override
        public void whenEnterDocTagName(SourceDocTagName sourceDocTagName)
        {
            // We have just gotten the tag code, cancel the operation
            foundTagName = sourceDocTagName.getTagCode();
            // cancelAll stops the whole visit, so the first tag name in visit order is the one
            // reported.
            cancelAll();
        }

        /**
         * Returns the tag code found, or -1 if it hasn't been found yet.
         */
        public Short getFoundTagName() {
            return foundTagName;
        }
    }

    /**
     * @param sourceElement - the source element whose subtree contains the {@link SourceDocTagName}
     * @return the {@link SourceDocTagName} code
     */
    private Short findNameOfTag(SourceElement sourceElement) {
        if (sourceElement == null) {
            // A null element yields null, which no tag code set contains.
            return null;
        }
        TagNameSourceVisitor findTagNameVisitor = new TagNameSourceVisitor();

        // Visit the desired subtree
        sourceElement.visitSelf(findTagNameVisitor);
        return findTagNameVisitor.getFoundTagName();
    } // findNameOfTag(SourceElement)

    /**
     * @return the nearest <code>SourceDocElement</code> {@link SourceElement}s relative to the caret in the document which has the doc element
     */
    private NearestDocElements findNearestElements() {
        if (nearestDocElements != null) {
            return nearestDocElements;
        }

        final int currentOffset = getInsightContext().getOffset();

        final NearestDocElements res = new NearestDocElements();

        SourceElement parent = sourceDocElement;
        SourceElement rootDocElement = parent;

        // Loop until we reach the root doc element
        while (parent instanceof SourceDocElement) {
            // When this comes out of scope, we will
            // have the root doc element
            rootDocElement = parent;
            parent = parent.getParent();
        }

        // Use the Source visitor to visit the sub-tree
        SourceVisitor checkOffsets = new SourceVisitor() {
            @Override
            protected boolean enter(SourceElement sym) {

                // Is the visited element just a comment element?
                if (sym instanceof SourceDocElement) {
                    // Recast is ok
                    SourceDocElement visitedComment = (SourceDocElement)sym;

                    // The extent of the sym element
                    int startOffset = visitedComment.getStartOffset();
                    int endOffset = visitedComment.getEndOffset();

                    // If the target's end offset is less than the offset we
                    // have, it is a candidate for what we need
                    if (currentOffset >= endOffset) {
                        // Do we have already a 'before'?  If not, the current
                        // element is the best choice.
                        if (res.before == null) {
                            res.before = visitedComment;
                        }
                        else {
                            // We do have a 'before' - we want to assign to
                            // res.before the element that is closest to the current
                            // doc element - i.e. the one that has the greater offset.
                            if (res.before.getEndOffset() <= endOffset) {
                                res.before = visitedComment;
                            }
                        }
                    }

                    // If the target's start offset is greater than the current
                    // position, it might contain what we need
                    if (currentOffset <= startOffset) {
                        if (res.after == null) {
                            res.after = visitedComment;
                        }
                        else {
                            // Now we want to assign to res.after the element that
                            // has the smallest offset of all elements whose
                            // offset are larger than the current element
                            if (res.after.getStartOffset() >= startOffset) {
                                res.after = visitedComment;
                            }
                        }
                    }
                }
                return super.enter(sym);
            }
        };

        // Start visiting from the root of the Doc comment
        rootDocElement.visitSelf(checkOffsets);

        return res;
    } // findNearestElements()

    /**
     Java Filter that filters non primitive types, as we do not want to offer primitive types here.
     */
    private static final class NonPrimitiveFilter
    implements JavaFilter
    {
        /**
         * {@inheritDoc}
         */
        @Override
        public boolean accepts(JavaElement element)
        {
            // Only primitive types are rejected; everything else passes through to the other
            // options.
            return !(element instanceof PrimitiveType);
        }
    }

    @Override
    public InsightModel.Result complete(JavaItem item)
    {
        JavaElement underlyingElement = item.getUnderlyingItem();

        if (underlyingElement instanceof JavaMethod) {
            return completeJavaMethod((JavaMethod) underlyingElement);
        } else if (underlyingElement instanceof JavaField) {
            return completeJavaField((JavaField) underlyingElement);
        }

        // Fields and methods replace only the member part after '#'. All other items, such as
        // classes, tags and parameters, use the inherited completion.
        return super.complete(item);
    }

    private InsightModel.Result completeJavaField(JavaField javaField)
    {
        String insertedText = javaField.getName();
        return completeInner(insertedText);
    }

    private InsightModel.Result completeJavaMethod(JavaMethod javaMethod)
    {
        String insertedText = composeMethodString(javaMethod);
        return completeInner(insertedText);
    }

    private InsightModel.Result completeInner(String insertedText)
    {
        Document document = getInsightContext().getTextComponent().getDocument();
        ReadTextBuffer textBuffer = getInsightContext().getTextBuffer();
        int insightOffset = getInsightContext().getOffset();

        // Only the text after the last '#' or '.' is replaced, up to the next whitespace. For
        // "@see Foo#getx y" with the caret after "ge", "getx" becomes the composed method text and
        // "Foo#" is kept.
        int startOffset = getStartOfTag(textBuffer, insightOffset, true);
        int endOffset = getEndOfTag(textBuffer, insightOffset);

        // Invoke the edit method with this edit operation
        getInsightContext().beginEdit(getEditDescriptor());

        try
        {
            // Replace the tag text in the buffer
            document.remove(startOffset, endOffset - startOffset);
            document.insertString(startOffset, insertedText, null);
        } catch (BadLocationException e) {
            // Should never happen
            System.err.println("Exception occurred in completion: " + e);
            e.printStackTrace();
        } finally {
            // End the edit session
            getInsightContext().endEdit();
        }

        // Signal that we implemented the operation
        return InsightModel.Result.DONE;
    }


    /**
     * @param javaMethod a {@link JavaMethod} instance
     * @return the string representation of <code>javaMethod</code>
     */
    private String composeMethodString(JavaMethod javaMethod) {
        // For a method named "put" whose parameter types have the names "K" and "V", the result is
        // "put(K, V)". No parameters give "put()".
        StringBuilder sb = new StringBuilder(javaMethod.getName());
        sb.append("(");
        String comma = "";

        // Add all the parameter types of the method
        for (JavaType paramType : javaMethod.getParameterTypes()) {
            // Append comma + space + param type name
            sb.
                append(comma).
                append(paramType.getName());

            // Next parameter is preceded by comma
            comma = ", ";
        } // for each param type

        // Close the parenthesis
        sb.append(")");

        return sb.toString();
    }

    /**
     * Go over the provided options, check if any of them suits.
     * Return the first suitable offer provider.
     * @param offerProviders - offer providers to be checked for suitability
     * @return the first suitable offer provider; otherwise null
     */
    private IOfferProvider findFirstSuitableOfferProvider(IOfferProvider[] offerProviders) {
        // The doc elements around the caret
        final NearestDocElements nearestElements = findNearestElements();

        final int insightOffset = getInsightContext().getOffset();

        // Apply order of the given offer providers
        for (IOfferProvider offerProvider : offerProviders) {
            // check if the provider is suitable
            if (offerProvider.isSuitable(insightOffset, nearestElements)) {
                // return the provider, as it is the first suitable
                return offerProvider;
            }
        }

        return null;
    }

    /**
     * Provider for the list of offered items
     */
    private static interface IOfferProvider {
        /**
         * Does the offerProvider wants to provide the items ?
         *
         * @param caretPosition - the offset into the current document position of the caret
         *
         * @param nearestElements the nearest before and the nearest to the caret element after - either can be null,
         * if there does not exist such element
         * @return "true" if the offerProvider wants to and can provide items, otherwise "false"
         */
        boolean isSuitable(int caretPosition, NearestDocElements nearestElements);

        /**
         * @return a List of items for the insight
         */
        List<JavaItem> offerItems();
    }

    /**
     * Subclasses only supply the tag codes after which they apply, and the position checks are
     * shared.
     */
    private abstract class AfterTagNameOfferProvider
    implements IOfferProvider {

        abstract Set<Short> getExpectedTagCodes();

        @Override
        public boolean isSuitable(int caretPosition, NearestDocElements nearestElements)
        {
          if (nearestElements.before != null) {
            short tagCode = checkBeforeTagAsNameTag(nearestElements.before, caretPosition);

            if (getExpectedTagCodes().contains(tagCode))
            {
              return true;
            }
            else
            {
              tagCode = checkBeforeTagAsReferenceTagPart(nearestElements.before,
                                                    caretPosition);
              if (getExpectedTagCodes().contains(tagCode))
              {
                return true;
              }
            }
          }
          return false;
        }

        private short checkBeforeTagAsReferenceTagPart(SourceDocElement before, int currentPosition) {
          // If the parent of the element reaches the current position
          // and follows a tag name, we have this case
          if(before.getParent().getEndOffset() >= currentPosition) {
            if(before.getParent().getSiblingBefore() instanceof SourceDocTagName) {
              return ((SourceDocTagName)before.getParent().getSiblingBefore()).getTagCode();
            }
          }
          // We don't reference a... tag at all, so return an invalid tag code
          return -1;
        }

        private short checkBeforeTagAsNameTag(SourceDocElement before, int currentPosition)
        {
          // If the element is a tag name and it is before the
          // current position, we have this case
          if(before.getEndOffset() < currentPosition && before instanceof SourceDocTagName) {
            return ((SourceDocTagName)before).getTagCode();
          }
          // We don't reference a... tag at all, so return an invalid tag code
          return -1;
        }
    }

    private class MethodExceptionsOfferProvider
    extends AfterTagNameOfferProvider
    implements IOfferProvider
    {
        final Set<Short> EXCEPTION_TAGS = new HashSet<Short>();
        {
          EXCEPTION_TAGS.add(JavaConstants.TAG_THROWS);
          EXCEPTION_TAGS.add(JavaConstants.TAG_EXCEPTION);
        }

        @Override
        Set<Short> getExpectedTagCodes(){
          return EXCEPTION_TAGS;
        }

        @Override
        public List<JavaItem> offerItems() {
          return offerThrowsExceptions();
        }

        /**
         * @return a List of available Exceptions which can be thrown from the containing method
         */
        private List<JavaItem> offerThrowsExceptions()
        {
          SourceMethod commentedMethod = (SourceMethod) ModelUtils.findParentElement(sourceDocElement, JavaConstants.SRC_METHOD);

          assert commentedMethod != null : "Javadoc was expected to be defined on method";

          if (commentedMethod == null) {
            return Collections.emptyList();
          }

          // List of colleted resulting JavaItems to be return
          List<JavaItem> res = new ArrayList<JavaItem>();

          // The exact place that should be analyzed
          int startOffset = getAnalysisStartOffset();
          final int endOffset = startOffset;

          // The javadoc exceptions - exceptions which are already documented with exception tags
          final Collection<JavaHasType> documentedExceptions = gatherDocumentedExceptions(commentedMethod.getDocComment());

          final JavaType runtimeExceptionType = createRuntimeExceptionJavaType();

          // The RuntimeExceptions declared in the "throws" clause
          final Collection<JavaType> thrownRuntimeExceptions = new HashSet<JavaType>();

          // The "throws" explicitly declared exceptions:
          for(SourceTypeReference methodException: commentedMethod.getThrowsClause().getSourceExceptions()) {
            JavaType thrownException = methodException.getResolvedType();

            // Skip unresolved exceptions
            if (thrownException == null) {
              continue;
            }

            // if the exception is runtime exception, we add it to the list
            if (runtimeExceptionType != null &&
                runtimeExceptionType.isAssignableFrom(thrownException)) {
              thrownRuntimeExceptions.add(thrownException);
            }

            // We are not interested in exceptions that are already documented in the javadoc
            if(!documentedExceptions.contains(thrownException)) {

              // create the JavaItem for the offered exception
              JavaItem itemExplicitException = new JavaItem(thrownException);
              // set the exception group
              itemExplicitException.setGroup(50);

              res.add(itemExplicitException);
            }
          }

          // Also offer the RuntimeException subtypes which are neither
          // declared in the "throws" clause nor documented yet
          if(runtimeExceptionType != null) {

            CallerContext.InputOptions options = new CallerContext.InputOptions();
            // Defaults go in first because the filter assigned next replaces whatever filter they
            // set.
            setDefaultInsightOptions(options);
            options.filter = new JavaFilter(){
              @Override
              public boolean accepts(JavaElement element)
              {
                JavaType javaType = element instanceof JavaType ? (JavaType) element : null;
                return javaType != null && !javaType.isPrimitive() && javaType.isSubtypeOf(runtimeExceptionType);
              }};

            if (!thrownRuntimeExceptions.isEmpty() || !documentedExceptions.isEmpty()) {
              // append a filter to leave out the declared and documented ones
              options.filter = new AndFilter(options.filter, new JavaFilter() {
                @Override
                public boolean accepts(JavaElement element)
                {
                  return !thrownRuntimeExceptions.contains(element) && !documentedExceptions.contains(element);
                }
              });
            }

            // Choose only all types - class and interface
            options.input = 134;

            // Start and end are equal, so the whole prefix is matched against the runtime
            // exception subtypes.
            List<JavaItem> listFilteredFromTypes = fillDataListHelper(startOffset, endOffset, true, options);
            res.addAll(listFilteredFromTypes);
          }

          return res;
        }
    }

    private class ClassParamOfferProvider
    extends AfterTagNameOfferProvider
    implements IOfferProvider {
        final Set<Short> PARAM_TAG = new HashSet<Short>();
        {
          PARAM_TAG.add(JavaConstants.TAG_PARAM);
        }

        @Override
        Set<Short> getExpectedTagCodes(){
          return PARAM_TAG;
        }

        @Override
        public List<JavaItem> offerItems()
        {
          return offerClassParams();
        }

        /**
         * Fill the List of JavaItems being in the internally found sourceDocElement with
         * JavaItems based on its parent source class Java Type parameters
         */
        private List<JavaItem> offerClassParams()
        {
          // Recast the owning member as a class
          final SourceClass commentedClass =
                         (SourceClass) ModelUtils.findParentElement(sourceDocElement, JavaConstants.SRC_CLASS);

          assert commentedClass != null : "Javadoc was expected to be defined on class";

          if (commentedClass == null) {
              return Collections.emptyList();
          }

          // Parameters of commentedClass which already have documentation entries
          final Collection<JavaHasType> documentedParameters = gatherDocumentedParameters(commentedClass.getDocComment());

          List<JavaItem> res = new ArrayList<JavaItem>();

          // Only type parameters apply to a class, so nothing else is offered after @param here.
          fillTypeParams(res, documentedParameters, commentedClass.getSourceTypeParameters());

          return res;
        }
    }

    private class MethodParamOfferProvider
    extends AfterTagNameOfferProvider
    implements IOfferProvider {
        final Set<Short> PARAM_TAG = new HashSet<Short>();
        {
          PARAM_TAG.add(JavaConstants.TAG_PARAM);
        }

        @Override
        Set<Short> getExpectedTagCodes(){
          return PARAM_TAG;
        }

        @Override
        public List<JavaItem> offerItems()
        {
          return offerMethodParams();
        }

        /**
         * Fill the List of JavaItems being in the internally found sourceDocElement with
         * JavaItems based on its parent source method generic parameters and method parameters
         */
        private List<JavaItem> offerMethodParams()
        {
          // Recast the owning member as a method
          final SourceMethod commentedMethod =
                         (SourceMethod) ModelUtils.findParentElement(sourceDocElement, JavaConstants.SRC_METHOD);

          assert commentedMethod != null : "Javadoc was expected to be defined on method";

          if (commentedMethod == null) {
            return Collections.emptyList();
          }

          // Parameters of commentedMethod which already have documentation entries
          final Collection<JavaHasType> documentedParameters = gatherDocumentedParameters(commentedMethod.getDocComment());

          List<JavaItem> res = new ArrayList<JavaItem>();

          // Type parameters come before ordinary parameters in the list. Both skip entries already
          // covered by an @param tag.
          fillTypeParams(res, documentedParameters, commentedMethod.getSourceTypeParameters());

          // Include all parameters which are not yet documented in the JavaDoc block
          for(SourceVariable methodParameter: filterSourceVariablesByPrefix(commentedMethod.getSourceParameters())) {
            // only when it doesn't have an entry in the JavaDoc so far
            if(!documentedParameters.contains(methodParameter)) {
              JavaItem methodParamItem = new JavaItem(methodParameter);
              res.add(methodParamItem);
            }
          }

          return res;
        }
    }

    private class MemberOfferProvider
    implements IOfferProvider
    {
        private JavaType resolvedClass;

        // The tags that allow for member completion like @see, @link or {@linkplain}
        final Set<Short> SUPPORTED_TAG_NAMES = new HashSet<Short>();
        {
          SUPPORTED_TAG_NAMES.add(JavaConstants.TAG_LINK);
          SUPPORTED_TAG_NAMES.add(JavaConstants.TAG_LINKPLAIN);
          SUPPORTED_TAG_NAMES.add(JavaConstants.TAG_SEE);
        }

        @Override
        public boolean isSuitable(int caretPosition, NearestDocElements nearestElements)
        {
            if (nearestElements.before == null) {
                return false;
            }

            // namePrefix runs from the start of the tag argument and does not stop at '#' or '.',
            // so a typed "Foo#ge" still contains the '#'. Without it this provider stays out and
            // class completion takes over.
            final boolean namePrefixContainsHashTag = namePrefix.contains("#");

            if (!namePrefixContainsHashTag) {
              return false;
            }

            SourceDocReference docReference = null;

            // The before element is part of a doc reference
            if(nearestElements.before.getParent().getSymbolKind() == JavaConstants.SRC_DOC_REFERENCE) {
              docReference = (SourceDocReference) nearestElements.before.getParent();
            }

            if(docReference == null && sourceDocElement.getParent().getSymbolKind() == JavaConstants.SRC_DOC_REFERENCE) {
              docReference = (SourceDocReference) sourceDocElement.getParent();
            }

            // we are inside the SourceDocReference
            if(docReference != null) {

              // as we got the reference now, we can check the tag name
              Short nameOfTag = findNameOfTag(docReference.getParent());

              // findNameOfTag may return null or -1, and neither is in the set. Autoboxing
              // compares Short values, not identities.
              boolean isSuitable = SUPPORTED_TAG_NAMES.contains(nameOfTag);

              if(isSuitable) {
                // if the doc reference has already been filled with class name
                // we are ready to provide members for this class
                if(docReference.getClassName() == null) {
                  // the reference does not reference a class, as in @see #someField,
                  // so we look for the class defined in the context
                  resolvedClass = (JavaType) ModelUtils.findParentElement(docReference, JavaConstants.SRC_CLASS);
                } else {
                  // we have the className already in the reference,
                  // we just ask the resolver to resolve the class
                  resolvedClass = docReference.getResolvedClass();
                }

                return true;
              } //isSuitable
            } // docreference

            return false;
        }

        @Override
        public List<JavaItem> offerItems()
        {
          return offerMemberLinkReferences();
        }

        private List<JavaItem> offerMemberLinkReferences()
        {
          List<JavaItem> items = new ArrayList<JavaItem>();

          // populate items from found resolved class
          if (resolvedClass != null) {
              // Get the members from the type
              // Add all the fields first
              for (JavaField javaField : resolvedClass.getFields()) {
                items.add(createJavaItem(resolvedClass, javaField));
              }

              // Add all the methods next
              for (JavaMethod javaMethod : resolvedClass.getMethods()) {
                items.add(createJavaItem(resolvedClass, javaMethod));
              }
          }

          return items;
        }
    }

    private class AccessibleClassesOfferProvider
    implements IOfferProvider
    {
        // The suitable tags that define context in which the class
        // might be offered as option for completion
        final Set<Short> SUITABLE_TAGS = new HashSet<Short>();
        {
            SUITABLE_TAGS.add(JavaConstants.TAG_LINK);
            SUITABLE_TAGS.add(JavaConstants.TAG_SEE);
            SUITABLE_TAGS.add(JavaConstants.TAG_LINKPLAIN);
        }

        @Override
        public boolean isSuitable(int caretPosition, NearestDocElements nearestElements)
        {
            if (nearestElements.before == null) {
                return false;
            }

            final boolean namePrefixContainsHashTag = namePrefix.contains("#");

            if(namePrefixContainsHashTag) {
              // When the prefix contains #, we have started completing the method/ field part of the
              // doc reference, which is not the completion of the names of the accessible classes
              return false;
            }

            // The before was the \@see before the reference
            // The reference has the namePrefix only so far- so it most likely does not match any class.
            if (nearestElements.before.getSymbolKind() == JavaConstants.SRC_DOC_TAG_NAME &&
                nearestElements.before.getEndOffset() < caretPosition) {
                // The cast relies on doc tag name elements being SourceDocTagName. The tag
                // name must end strictly before the caret, as in the parameter providers.
                return SUITABLE_TAGS.contains(((SourceDocTagName)nearestElements.before).getTagCode());
            }

            // The before is a reference
            if (nearestElements.before.getParent().getSymbolKind() == JavaConstants.SRC_DOC_REFERENCE) {
                // The before element sits inside a doc reference. The tag code is
                // then searched in the reference's parent, the block or inline tag that holds it.
                return SUITABLE_TAGS.contains(findNameOfTag(nearestElements.before.getParent().getParent()));
            }

            return false;
        }

        @Override
        public List<JavaItem> offerItems()
        {
          return offerClassLinkReferences();
        }

        private List<JavaItem> offerClassLinkReferences()
        {
            int startOffset = getAnalysisStartOffset();
            final int endOffset;

            final boolean containsDot = namePrefix.contains(".");

            // if there's no dot in the name prefix
            if (!containsDot) {
              // With no qualifier, start and end coincide, and the whole prefix is matched against
              // accessible classes.
              endOffset = startOffset;
            }
            else {
              // The fragment of the class name part
              // where to start searching
              endOffset = startOffset + namePrefix.lastIndexOf('.');
            }

            // Set the input options
            CallerContext.InputOptions inputOptions = new CallerContext.InputOptions();
            inputOptions.input = 6;
            inputOptions.filter = new NonPrimitiveFilter();
            setDefaultInsightOptions(inputOptions);

            List<JavaItem> items = fillDataListHelper(startOffset, endOffset, true, inputOptions);

            // Group the matches coming from the project itself
            for (JavaItem item : items) {
              JavaElement underlyingItem = item.getUnderlyingItem();
              // Classes from the project's source path or output directory get group 50, apart
              // from library classes.
              if (isFromProjectFileProvider(underlyingItem)) {
                item.setGroup(50);
              }
            }

            // in this sort we only care about the "camel case"
            CamelCaseInsightSorter sorter = new CamelCaseInsightSorter();
            // The empty prefix means only camel-case ordering applies here, with no prefix
            // matching.
            sorter.sort(items, "");

            return items;
        }
    }
}
