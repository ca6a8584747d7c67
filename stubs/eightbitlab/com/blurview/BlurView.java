/*
 * Stand-in for eightbitlab.com.blurview.BlurView (com.github.Dimezis:BlurView, served only by JitPack,
 * not by Maven Central): no blur, a plain FrameLayout. The constructors the layouts use, and the
 * set-up calls the try-again field makes: the overlay colour is drawn as a plain background.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout implements BlurViewFacade {

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BlurViewFacade setupWith(ViewGroup rootView, BlurAlgorithm algorithm) {
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        return this;
    }

    @Override
    public BlurViewFacade setBlurAutoUpdate(boolean enabled) {
        return this;
    }

    @Override
    public BlurViewFacade setOverlayColor(int overlayColor) {
        setBackgroundColor(overlayColor);
        return this;
    }
}
