/*
 * Groups static one-call wrappers over platform APIs. They create a RenderNode named "Compose",
 * toggle its compositing layer, shift its bounds, and pull the LTE or CDMA entries out of a
 * SignalStrength's cell strengths.
 */
package app.compose;

import android.graphics.RenderNode;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthLte;
import android.telephony.SignalStrength;

import java.util.List;

public abstract class RenderNodeCompat {
    public static RenderNode createRenderNode() {
        return new RenderNode("Compose");
    }

    /**
     * Filters by class, so the list holds only CellSignalStrengthLte entries.
     */
    public static List lteSignalStrengths(SignalStrength signalStrength) {
        return signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class);
    }

    public static List cdmaSignalStrengths(SignalStrength signalStrength) {
        return signalStrength.getCellSignalStrengths(CellSignalStrengthCdma.class);
    }

    /**
     * Passing null as the Paint turns the offscreen compositing layer off without supplying a
     * layer paint.
     */
    public static void disableCompositingLayer(RenderNode renderNode) {
        renderNode.setUseCompositingLayer(false, null);
    }

    public static void enableCompositingLayer(RenderNode renderNode) {
        renderNode.setUseCompositingLayer(true, null);
    }

    /**
     * Shifts the left and right bounds by the same amount, which moves the node without resizing
     * it.
     */
    public static void offsetLeftAndRight(RenderNode renderNode, int offset) {
        renderNode.offsetLeftAndRight(offset);
    }

    public static void offsetTopAndBottom(RenderNode renderNode, int offset) {
        renderNode.offsetTopAndBottom(offset);
    }
}
