/*
 * A view that shows an animation: it adds AnimationSettings to applying styled attributes,
 * exposing its View, laying out content and setting a fallback image from a string.
 */
package media.view;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import com.uber.autodispose.j_2;

public abstract interface MediaHost
  extends AnimationSettings
{
  public abstract void applyAttributes(TypedArray paramTypedArray);
  
  public abstract View getView();
  
  /**
   * Takes a flag, a j_2 scope and the layout params to use for the content.
   */
  public abstract void layoutContent(boolean paramBoolean, j_2 paramScope, ViewGroup.LayoutParams paramLayoutParams);
  
  public abstract void setFallbackImage(String paramString);
}
