/* Stand-in for BlurView's set-up facade (see BlurView.java): the calls the try-again field makes. */
package eightbitlab.com.blurview;

public interface BlurViewFacade {
    BlurViewFacade setBlurRadius(float radius);

    BlurViewFacade setBlurAutoUpdate(boolean enabled);

    BlurViewFacade setOverlayColor(int overlayColor);
}
