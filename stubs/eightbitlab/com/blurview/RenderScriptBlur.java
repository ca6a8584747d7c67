/* Stand-in for BlurView's RenderScript algorithm (see BlurView.java): blurs nothing. */
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
