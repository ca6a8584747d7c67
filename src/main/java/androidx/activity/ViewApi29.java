package androidx.activity;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.view.View;
import android.view.ViewStructure;
import android.view.WindowInsets;
import android.view.contentcapture.ContentCaptureSession;

import java.util.List;

// Short Android API wrappers: RenderNode, View, SignalStrength, ContentCaptureSession, WindowInsets.Builder
public final class ViewApi29 {
    // RenderNode
    public static void setAlpha(RenderNode renderNode, float alpha) { renderNode.setAlpha(alpha); }
    // ContentCaptureSession
    public static ViewStructure newViewStructure(View view, ContentCaptureSession session) { return session.newViewStructure(view); }
    // SignalStrength
    public static List getWcdmaSignalStrengths(SignalStrength signalStrength) { return signalStrength.getCellSignalStrengths(CellSignalStrengthWcdma.class); }
    // RenderNode
    public static void disableOverlappingRendering(RenderNode renderNode) { renderNode.setHasOverlappingRendering(false); }
    /**
     * The distance is passed straight to RenderNode, which takes pixels and rejects negative or
     * non-finite values. View.setCameraDistance scales by density instead, so values taken from
     * View code need converting.
     */
    public static void setCameraDistance(RenderNode renderNode, float distance) { renderNode.setCameraDistance(distance); }
    // View
    public static void disableForceDark(View view) { view.setForceDarkAllowed(false); }
    // WindowInsets.Builder
    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) { builder.setSystemGestureInsets(insets); }
    // SignalStrength
    public static List getLteSignalStrengths(SignalStrength signalStrength) { return signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class); }
    // RenderNode
    public static void setTranslationX(RenderNode renderNode, float translationX) { renderNode.setTranslationX(translationX); }
}
