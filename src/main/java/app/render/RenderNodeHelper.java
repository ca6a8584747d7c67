/*
 * Static wrappers around RenderNode setters, plus a helper that moves a playback service to the
 * foreground. Callers get a node from createRenderNode, then set its position, translation,
 * rotation, shadow colors and clipping. Each wrapper passes its arguments to the node unchanged
 * and returns nothing. disableClipToBounds is the fixed-false form of setClipToBounds.
 */
package app.render;

import android.app.Notification;
import android.content.pm.ServiceInfo;
import android.graphics.RenderNode;

import com.soltarex.somo.feature.history.mindfulness.widget.privarex.PrivaRexPlaybackService;

/**
 * {@link RenderNode} 的静态访问帮助类。
 */
public abstract class RenderNodeHelper {
    public static RenderNode createRenderNode() {
        // The string is the node's debug name and does not affect drawing.
        return new RenderNode("graphicsLayer");
    }

    public static void setRotationZ(RenderNode node, float rotationZ) {
        node.setRotationZ(rotationZ);
    }

    public static void setTranslationX(RenderNode node, float translationX) {
        node.setTranslationX(translationX);
    }

    public static void setTranslationY(RenderNode node, float translationY) {
        node.setTranslationY(translationY);
    }

    public static void setRotationY(RenderNode node, float rotationY) {
        node.setRotationY(rotationY);
    }

    public static void setSpotShadowColor(RenderNode node, int color) {
        node.setSpotShadowColor(color);
    }

    public static void disableClipToBounds(RenderNode node) {
        node.setClipToBounds(false);
    }

    public static void setAmbientShadowColor(RenderNode node, int color) {
        node.setAmbientShadowColor(color);
    }

    public static void setPosition(RenderNode node, int left, int top, int right, int bottom) {
        // RenderNode.setPosition reports whether the bounds changed; that result is dropped here.
        node.setPosition(left, top, right, bottom);
    }

    public static void setClipToBounds(RenderNode node, boolean clipToBounds) {
        node.setClipToBounds(clipToBounds);
    }

    /**
     * Uses notification id 9102 and the media playback foreground type. A second call with the
     * same id replaces the shown notification.
     */
    public static void promoteToForeground(PrivaRexPlaybackService service,
                                           Notification notification) {
        // The type argument must be among the foreground service types declared for this service
        // in its manifest, or the platform throws.
        service.startForeground(9102, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }
}
