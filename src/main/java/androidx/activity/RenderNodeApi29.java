package androidx.activity;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.Window;
import android.view.WindowInsets;

// Short Android API wrappers: RenderNode, Window, WindowInsets.Builder
public final class RenderNodeApi29 {
    // RenderNode
    public static void disableCompositingLayer(RenderNode renderNode) { renderNode.setUseCompositingLayer(false, null); }
    /**
     * offsetLeftAndRight and offsetTopAndBottom move the node by the given amount, positive right
     * or down. The offsets add to the current position rather than replacing it.
     */
    public static void offsetLeftAndRight(RenderNode renderNode, int offset) { renderNode.offsetLeftAndRight(offset); }
    public static void offsetTopAndBottom(RenderNode renderNode, int offset) { renderNode.offsetTopAndBottom(offset); }
    // Window
    public static void disableStatusBarContrast(Window window) { window.setStatusBarContrastEnforced(false); }
    // WindowInsets.Builder
    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) { builder.setMandatorySystemGestureInsets(insets); }
}
