/*
 * Animation formats, where getType returns a string equal to the constant's name.
 */
package media.view;

public enum AnimationType
{
  PAG("PAG"),
  Lottie("Lottie");
  
  private final String type;
  
  private AnimationType(String type)
  {
    this.type = type;
  }
  
  public final String getType()
  {
    return this.type;
  }
}
