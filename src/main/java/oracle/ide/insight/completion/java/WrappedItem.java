package oracle.ide.insight.completion.java;

import java.text.AttributedString;

import oracle.javatools.parser.java.v2.common.QuickHasName;
import oracle.javatools.parser.java.v2.model.JavaElement;

/**
 * This subclass of JavaItem is used to wrap java elements into temporary
 * proxy representations.
 * 
 */
public class WrappedItem extends JavaItem
{
  /**
   * Construct a proxy object. The underlying JavaItem will be
   * QuickHasName.createHasName(display)
   * @param display
   * @param type
   * @param name
   */
  public WrappedItem (String display, String type, String name)
    {
      // The underlying item is only a name holder. isJavaElementProxy stays false, so every getter
      // returns this object's own fields.
      super(QuickHasName.createHasName(display));
      displayName = display;
      displayType = type;
      completionText = name;
      deprecated = false;
      declaringClass = null;
      isJavaElementProxy = false;
    }

  /**
   * Construct a wrapper object around a java element.  This constructor provides
   * compatability for clients unaware of this wrapper.
   * @param javaElement The java element to wrap
   */
  public WrappedItem(JavaElement javaElement)
  {
    super(javaElement);
    // Display fields start null so that display text falls back to the wrapped element until a
    // setter is used.
    isJavaElementProxy = true;
    // set the completion text to null; this ensures that if a delegate is found
    // that is a JavaElement, the correct completion text is found.  See
    // getNameImpl().
    completionText = null;
  }

  /**
   * Set the Deprecated status of this element.
   * @param status
   */
  public void setDeprecated(boolean status)
    {
      // This has no effect on items built around a JavaElement, because isDeprecated then defers
      // to the superclass.
      deprecated = status;
    }

  /**
   * Set the fully qualified name of the declaring class of this member.
   * @param className
   */
  public void setDeclaringClass(String className)
    {
      // This has no effect on items built around a JavaElement, because declaringClass then defers
      // to the superclass.
      declaringClass = className;
    }

  /**
   * Set the string that will be inserted during completion.
   * @param completionText
   */
  public void setCompletionText(String completionText)
  {
    this.completionText = completionText;
    name = null;
  }

  /**
   * Set the display name for this object
   * @param name
   */
  public void setDisplayName(String name)
  {
    displayName = name;
  }

  /**
   * Set the display name using an attributed string.
   * This overrides the string name.
   * @param attributed - the attribute string for the name
   */
  public void setDisplayName(AttributedString attributed)
  {
    attributedDisplayName = attributed;
  }

  /**
   * Set the display type for this object
   * @param type
   */
  public void setDisplayType(String type)
  {
    displayType = type;
  }

  /**
   * Set the display type using an attributed string.
   * This overrides the string type.
   * @param attributed - the attribute string for the type
   */
  public void setDisplayType(AttributedString attributed)
  {
    attributedDisplayType = attributed;
  }


  protected String getNameImpl()
  {
    // if this is a JavaItem delegate, and a completion text has NOT been set, then use it
    // via super.getNameImpl, otherwise use our own.
    if (isJavaElementProxy && completionText == null)
      return super.getNameImpl();
    return completionText;
  }

  protected AttributedString getDisplayCellType()
  {
    // An attributed type always wins over the plain string, in either mode.
    if (attributedDisplayType != null)
      return attributedDisplayType;
    if (isJavaElementProxy && displayType == null)
      return super.getDisplayCellType();
    return new AttributedString(displayType);
  }
  
  protected AttributedString getDisplayCellName()
  {
    if (attributedDisplayName != null)
      return attributedDisplayName;
    if (isJavaElementProxy && displayName == null)
      return super.getDisplayCellName();
    return new AttributedString(displayName);
  }

  protected String getDisplayTextImpl()
  {
    // if this is a JavaItem delegate, and display name information has NOT been set, then use
    // it via super.getDisplayTextImpl, otherwise use our own.
    if (isJavaElementProxy && displayName == null && displayType == null)
      return (super.getDisplayTextImpl());
    else
    {
      StringBuffer buf = new StringBuffer();
      if (displayType != null)
        buf.append(displayType);
      // An empty type adds no leading space: type "int" and name "x" give "int x", while an empty
      // type gives "x".
      if (buf.length() > 0)
        buf.append(' ');
      if (displayName != null)
        buf.append(displayName);
      return buf.toString();
    }
  }

  public String declaringClass()
    {
      if (isJavaElementProxy)
        return super.declaringClass();
      return declaringClass;
    }

  public boolean isDeprecated()
    {
      if (isJavaElementProxy)
        return super.isDeprecated();
      return deprecated;
    }

  @Override
  public int getItemType()
  {
    // -1 marks the item type as unset. Any value of 0 or more overrides the superclass, and
    // setItemType(-1) restores the default.
    if (itemType > -1)
      return itemType;
    return super.getItemType();
  }

  /**
   * Use the setter to override the default Item Type.
   *
   * @param itemType
   */
  public void setItemType(int itemType)
  {
    this.itemType = itemType;
  }

  protected String displayName;
  protected AttributedString attributedDisplayName;
  protected AttributedString attributedDisplayType;
  protected String displayType;
  protected String completionText;
  protected boolean deprecated;
  protected String postText;
  protected String declaringClass;
  private int itemType = -1;

  // when this is true (set in constructor), then defer to respective super methods
  // to handle default behavior (i.e. lazy creation of names, etc)
  // else return the exposed members.
  private boolean isJavaElementProxy;

}
