/*
 * Builds the parameter text shown in a Java method call tool tip. The constructor reads the
 * method's parameter types and, when a source element exists, their declared names. From these it
 * produces a plain signature string and a list with one entry per parameter. getStyledText turns
 * that list into a styled model on first use, bolding the parameter at argumentIndex and striking
 * every part through when the method is deprecated. setArgumentIndex drops the cached model only
 * when the index changes, so the next getStyledText rebuilds it.
 */
package oracle.ide.insight.tooltip.java;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.UIManager;

import oracle.ide.insight.java.InsightBundle;
import oracle.ide.insight.java.Utils;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.ui.simplestyle.StyledTextAttribute;
import oracle.javatools.ui.simplestyle.StyledTextModel;

/**
 * Holds the parameters for the code insight tool tip display.
 */
final class ParametersItem {

    private String parameterSignature;
    /**
     * Zero-based position of the parameter to bold; a value outside the list bolds nothing.
     */
    private int argumentIndex;
    /** Comma-separated parameter list. */
    private StyledTextModel styledText;
    private final boolean isDeprecated;

    private List<String> params;

    //Element Styling
    static final StyledTextAttribute defaultStyle = new StyledTextAttribute();
    static final StyledTextAttribute disabledStyle =
        new StyledTextAttribute(UIManager.getFont("Label.font"),
                                UIManager.getColor("ToolTip.foregroundInactive"));
    static final StyledTextAttribute boldStyle =
        new StyledTextAttribute(UIManager.getFont("Label.font").deriveFont(Font.BOLD),
                                UIManager.getColor("Label.foreground"));
    static final StyledTextAttribute defaultStrikeStyle;
    static final StyledTextAttribute disabledStrikeStyle;
    static final StyledTextAttribute boldStrikeStyle;

    static {
        Font labelFont = UIManager.getFont("Label.font");
        Map attributes = labelFont.getAttributes();
        attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
        defaultStrikeStyle =
                new StyledTextAttribute(labelFont.deriveFont(attributes),
                                        UIManager.getColor("Label.foreground"));
        disabledStrikeStyle =
                new StyledTextAttribute(labelFont.deriveFont(attributes),
                                        UIManager.getColor("ToolTip.foregroundInactive"));
        // Order matters: WEIGHT_BOLD is added only after the two plain strike styles have been
        // derived from the map, so only boldStrikeStyle is both bold and struck through; moving
        // this line up would make all three bold.
        attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        boldStrikeStyle =
                new StyledTextAttribute(labelFont.deriveFont(attributes),
                                        UIManager.getColor("Label.foreground"));
    }

    ParametersItem(JavaMethod javaMethod, int argumentIndex) {

       this.argumentIndex = argumentIndex;
      //parse the method signature and the SourceMethod to build the parameters
      //and the signature
       isDeprecated = javaMethod.isDeprecated();
       // This call also fills parameterSignature as a side effect; getSourceElement may return
       // null, in which case the builder uses the types alone.
       params = buildParametersAndSignature(javaMethod, javaMethod.getSourceElement());
    }

    void setArgumentIndex(int argumentIndex) {
        if( this.argumentIndex != argumentIndex )
            styledText = null;
        this.argumentIndex = argumentIndex;
    }

    String getParameterSignature() {
      return parameterSignature;
    }


    private List<String> buildParametersAndSignature( JavaMethod javaMethod,
                                                      SourceMethod sourceMethod ) {
        List<String> types = Utils.getParameterTypes(javaMethod);
        List<String> names = new ArrayList<String>( types.size() );
        List<String> parameters = new ArrayList<String>();

        if ( sourceMethod != null ) {
            for( JavaVariable param : sourceMethod.getParameters() ) {
                // Names are paired with types purely by position, so a synthetic parameter of a
                // non-synthetic method is left out, while a synthetic method keeps all of its
                // parameter names.
                if( param.isSynthetic() && !sourceMethod.isSynthetic() )
                    continue;
                names.add(param.getName());
            }
        }
        StringBuilder sb = new StringBuilder();
        String sep = "";
        int index = 0;
        for (String type : types) {
            // When there are fewer names than types, the rest get "": for types [int, String] and
            // names [a], parameters becomes ["int a", "String"] and the signature "int a, String
            // ", because the space is appended whether or not a name exists.
            String name = (names != null && index < names.size()) ? names.get(index++) : "";
            if (name.length() > 0)
                parameters.add(type+" "+name);
            else
                parameters.add(type);
            
            sb.append(sep);
            sb.append(type);
            sb.append(" ");
            sb.append(name);
            sep = ", ";
        }
        parameterSignature = sb.toString();

       return parameters;
    }

    private void createStyledText() {
        styledText = new StyledTextModel();
        // With no parameters, the localized no-parameters message is shown in the inactive tool
        // tip color instead, and it is still struck through for a deprecated method.
        if( params.size() == 0 ) {
            styledText.addText( InsightBundle.get("INSIGHT_NO_PARAMETERS"),
                                isDeprecated ? disabledStrikeStyle : disabledStyle );
        }
        else {
            String comma = "";
            for( int i = 0; i < params.size(); i++ ) {
                // Separators always use defaultStyle, even for a deprecated method, and the first
                // separator is empty, so "a, b" is added as "", "a", ", ", "b"; with argumentIndex
                // 1 only "b" is bold.
                styledText.addText( comma, defaultStyle );
                comma = ", ";
                styledText.addText( params.get(i), i == argumentIndex ?
                                            (isDeprecated ? boldStrikeStyle : boldStyle) :
                                            (isDeprecated ? defaultStrikeStyle : defaultStyle));
            }
        }
    }

    StyledTextModel getStyledText() {
        if( styledText == null )
            createStyledText();
        return styledText;
    }
    @Override
    public String toString() {
        return getParameterSignature();
    }
}
