/*
 * Setters for an animation view: file name, scale mode given as an int, progress, repeat count and
 * ImageView scale type.
 */
package media.view;

import android.widget.ImageView;

public abstract interface AnimationSettings
{
  public abstract void setFileName(String fileName);
  
  public abstract void setPagScaleMode(int scaleMode);
  
  public abstract void setProgress(float progress);
  
  public abstract void setRepeatCount(int repeatCount);
  
  public abstract void setScaleType(ImageView.ScaleType scaleType);
}
