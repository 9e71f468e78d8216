package oracle.ide.insight.completion.java;

import java.awt.Color;
import java.awt.Component;
import java.awt.font.TextAttribute;
import java.text.AttributedString;

import javax.accessibility.AccessibleContext;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import oracle.ide.config.Preferences;
import oracle.ide.insight.completion.ui.InsightCellRenderer;
import oracle.ide.insight.completion.ui.InsightViewCustomizer;
import oracle.javatools.parser.java.v2.JavaTokens;
import oracle.javatools.ui.AttributedStringBuilder;
import oracle.jdevimpl.java.insight.JavaInsightOptions;

/**
 * List cell renderer for items from the Code Completion window.  Cells can
 * have a type name on the right side.
 */
public class JavaCellRenderer extends InsightCellRenderer<JavaItem>
{
  // Flag indicating whether strike-through should be applied to text of deprecated items. User preference determines
  // flag state.
  private final boolean strikeThruDeprecated;
  
  // Flag indicating whether bold should be applied to text of declared class members. User preference determines flag
  // state.
  private final boolean boldClassMembers;

  /**
   * Preferences are read once here, so a change applies only to renderers created afterwards.
   */
  JavaCellRenderer(InsightViewCustomizer insightViewCustomizer)
  {
    super(insightViewCustomizer);

    setIconTextGap(4);
    
    // Cache preferences indicating whether strike-through or bold should be applied to text of deprecated items or
    // text of declared class members, respectively.
    JavaInsightOptions joptions =
      JavaInsightOptions.getInstance(Preferences.getPreferences());
    strikeThruDeprecated = joptions.getStrikethruDeprecated();
    boldClassMembers = joptions.getBoldDeclaredMembers();
  }

  public Component getListCellRendererComponent(JList list, Object value,
                                                int index, boolean isSelected,
                                                boolean cellHasFocus)
  {
    JavaItem item = (JavaItem)value;

    AttributedString aText = item.getDisplayCellName();
    AttributedString description = item.getDisplayCellType();
    // Empty strings are never styled, because AttributedString.addAttribute throws
    // IllegalArgumentException on a zero-length string.
    boolean hasText= aText.getIterator().getEndIndex() > 0;
    boolean hasDescription= description.getIterator().getEndIndex() > 0;
    String text = aText == null ? "" : AttributedStringBuilder.toString(aText);

    // Off the event dispatch thread, only the plain text and accessible name are set. There is no
    // icon and no styling.
    if (!SwingUtilities.isEventDispatchThread())
    {
      setText(text);
      AccessibleContext ac = getAccessibleContext();
      if (ac != null)
      {
        ac.setAccessibleName(text);
      }
      return this;
    }

    setIcon(item.getIcon());

    // Apply list font family
    if (hasText)
      aText.addAttribute(TextAttribute.FAMILY, list.getFont().getFamily());
    if (hasDescription)
      description.addAttribute(TextAttribute.FAMILY, list.getFont().getFamily());
    
    // Apply bold to text of declared class members when user preference is set to do so. Bold is always applied to
    // unused case items.
    if ((boldClassMembers &&
         item.isFlagSet(JavaItem.Flags.BELONGS_TO_CLASS)) ||
        item.isFlagSet(JavaItem.Flags.UNUSED_CASE_ITEM)) {
      if (hasText)
        aText.addAttribute(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
      if (hasDescription)
        description.addAttribute(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
    }
    
    // Render keywords
    if (item.isFlagSet(JavaItem.Flags.KEYWORD) && hasText)
    {
      // Splitting on non-alphanumerics turns "for (int i" into "for", "", "int", "i". Each word
      // equal to a Java keyword is made bold and colored.
      String[] textWords = text.split("[^a-zA-Z0-9]");
      
      int lastIndex = 0;
      
      for(String word : textWords)
      {
        for(String keyword : JavaTokens.KW_words)
        {
          if(word.equals(keyword))
          {             
            // Searching from lastIndex keeps matches moving forward, so a repeated keyword marks
            // its next occurrence rather than the first one again.
            lastIndex = text.indexOf(word, lastIndex);
            aText.addAttribute(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD, lastIndex, lastIndex+word.length());
            aText.addAttribute(TextAttribute.FOREGROUND, new Color(0, 99, 148), lastIndex, lastIndex+word.length());
            lastIndex += word.length();
            break;
          }
        }
      }
    }
    
    // Strike-through text of deprecated items when user preference is set to do so. 
    if (strikeThruDeprecated && item.isDeprecated()) {
      if (hasText)
        aText.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
      if (hasDescription)
        description.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
    }

    // Dark gray text for items of group 20
    if (item.getGroup() == 20)
    {
      Color fg = new Color(70, 70, 70);
      if (hasText)
        aText.addAttribute(TextAttribute.FOREGROUND, fg);
      if (hasDescription)
        description.addAttribute(TextAttribute.FOREGROUND, fg);
    }
    
    // Set name and description, and get focused list cell renderer component 
    setAttributedText(aText);
    setDescription(description);
    // Name and description must be set before this call, which builds the component returned
    // below.
    Component c =
      super.getListCellRendererComponent(list, item, index, isSelected, cellHasFocus);

    // Gray background for items of group 20
    if (!isSelected && item.getGroup() == 20)
      setBackground(new Color(220, 220, 220));

    return c;
  }
}
