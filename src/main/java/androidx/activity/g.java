package androidx.activity;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.Window;
import android.view.WindowInsets;

// Short Android API wrappers: RenderNode, Window, WindowInsets.Builder
public final class g {
    // RenderNode
    public static void A(RenderNode renderNode) { renderNode.setUseCompositingLayer(false, null); }
    /**
     * B and p move the node by the given amount, positive right or down. The offsets add to the
     * current position rather than replacing it.
     */
    public static void B(RenderNode renderNode, int offset) { renderNode.offsetLeftAndRight(offset); }
    public static void p(RenderNode renderNode, int offset) { renderNode.offsetTopAndBottom(offset); }
    // Window
    public static void s(Window window) { window.setStatusBarContrastEnforced(false); }
    // WindowInsets.Builder
    public static void t(WindowInsets.Builder builder, Insets insets) { builder.setMandatorySystemGestureInsets(insets); }
}
