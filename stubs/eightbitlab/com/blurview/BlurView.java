/*
 * Stand-in for eightbitlab.com.blurview.BlurView (com.github.Dimezis:BlurView, served only by JitPack,
 * not by Maven Central): no blur, a plain FrameLayout. Only the constructors the layouts use.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
