package media.view;

import android.widget.ImageView;

/**
 * Playback settings shared by animation views: source file, scaling, progress and repeat count.
 */
public abstract interface AnimationSettings
{
  public abstract void setFileName(String paramString);
  
  public abstract void setPagScaleMode(int paramInt);
  
  public abstract void setProgress(float paramFloat);
  
  public abstract void setRepeatCount(int paramInt);
  
  public abstract void setScaleType(ImageView.ScaleType paramScaleType);
}
