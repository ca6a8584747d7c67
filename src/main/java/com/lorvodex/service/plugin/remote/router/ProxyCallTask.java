/*
 * Packs up to four arguments and an integer selector into a Runnable, so a call can be posted to
 * another thread (ServiceProxyHelper posts it to the main looper) and run there. run() casts the
 * stored slots to the types the chosen target expects and forwards them. Selectors 0–2 forward a
 * bind request with a result array and a latch, 3 attaches a captcha, and 4 evaluates JavaScript.
 * Any other value attaches a loading overlay to a mindfulness host. The constructor's argument
 * order must match the casts in run(), or the task fails with a ClassCastException when it runs.
 */
package com.lorvodex.service.plugin.remote.router;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;

import app.callback.MindfulnessBgmShared;

import com.soltarex.somo.feature.mindfulness.databinding.ActivityMindfulnessWebviewBinding;
import com.lorvodex.service.plugin.remote.service.ServiceProxyHelper;
import com.lorvodex.tiny.internal.SmsCallbackFactory;
import com.lorvodex.tiny.walify.CaptchaData;
import com.lorvodex.tiny.walify.internal.layout.BaseCaptchaLayout;
import com.lorvodex.xywebview.origin.XYOriginWebView;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import mindfulness.MindfulnessOverlayHost;
import mindfulness.OverlayRequest;
import mindfulness.WebviewBindingAction;

import kotlin.jvm.functions.Function1;

import app.mindfulness.ui.BackgroundImageController;
import app.mindfulness.ui.NativeLoadingOverlay;

public final class ProxyCallTask implements Runnable {
    public final Object this$1;
    public final Object this$2;
    public final Object this$3;
    public final Object this$0;
    /**
     * Chooses the branch of run(); the four-argument typed constructor always sets it to 4.
     */
    public final int type;

    /**
     * obj becomes this$0, which run() treats as the receiver or first cast argument of the
     * selected call; the later objects fill this$1 to this$3 in order.
     */
    public ProxyCallTask(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.type = i;
        this.this$0 = obj;
        this.this$1 = obj2;
        this.this$2 = obj3;
        this.this$3 = obj4;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object arg3 = this.this$3;
        Object arg2 = this.this$2;
        Object arg1 = this.this$1;
        Object arg0 = this.this$0;
        switch (type) {
            case 0:
                // Bind branches pass a one-element boolean array for the bind outcome and a latch
                // the posting thread waits on; ServiceProxyHelper's version writes the array and
                // then counts the latch down.
                RouterCallbackProxyHelper.bridgeBindPluginProcessOnMain((RouterCallbackProxyHelper) arg0, (String) arg1,
                        (boolean[]) arg2, (CountDownLatch) arg3);
                return;
            case 1:
                RouterProxyHelper.bridgeBindPluginProcessOnMain((RouterProxyHelper) arg0, (String) arg1,
                        (boolean[]) arg2, (CountDownLatch) arg3);
                return;
            case 2:
                ServiceProxyHelper.bridgeBindPluginProcessOnMain((ServiceProxyHelper) arg0, (String) arg1,
                        (boolean[]) arg2, (CountDownLatch) arg3);
                return;
            case 3:
                SmsCallbackFactory.attachCaptcha((BaseCaptchaLayout) arg0, (CaptchaData) arg1, (Activity) arg2,
                        (Application) arg3);
                return;
            case 4:
                // The script in arg1 is passed before the WebView in arg0, matching the slots the
                // dedicated constructor fills.
                XYOriginWebView.evaluateJavascriptOnMain((String) arg1, (WebView) arg0, (Function1) arg2,
                        (XYOriginWebView) arg3);
                return;
            // Covers every selector other than 0 to 4.
            default: {
                MindfulnessOverlayHost host = (MindfulnessOverlayHost) arg0;
                ActivityMindfulnessWebviewBinding binding = (ActivityMindfulnessWebviewBinding) arg1;
                ViewGroup container = (ViewGroup) arg2;
                OverlayRequest request = (OverlayRequest) arg3;
                ActivityMindfulnessWebviewBinding currentBinding = host.binding;
                Activity activity = host.activity;
                // Only attach the overlay while the binding is still current and the page is alive
                if (currentBinding == binding) {
                    // Marks the posted task as consumed, whether or not an overlay ends up shown.
                    host.pendingOverlayTask = null;
                    // Skips when the host was released, the page already finished loading, an
                    // overlay is already attached, or the activity is finishing or destroyed, so
                    // no second overlay is stacked on an existing one.
                    if (!host.released && !host.loadFinished && host.overlay == null && !activity.isFinishing()
                            && !activity.isDestroyed()) {
                        ComponentActivity componentActivity = host.activity;
                        MindfulnessBgmShared shared = MindfulnessBgmShared.INSTANCE;
                        // The trailing constant is passed through unchanged. A null result leaves
                        // host.overlay unset and skips all of the wiring below.
                        NativeLoadingOverlay overlay = BackgroundImageController.show(componentActivity,
                                MindfulnessBgmShared.getSharedState(), null, container, false, true, null, null, null,
                                940);
                        if (overlay != null) {
                            host.overlay = overlay;
                            // The listener and the close action both capture the host, binding and
                            // overlay, so they can tell later whether this overlay still belongs
                            // to the current binding.
                            overlay.addListener(new WebviewBindingAction(host, binding, overlay, 0));
                            overlay.onCloseAction = new com.soltarex.somo.basework.common.livephoto.save.DispatchAction(
                                    host, binding, overlay, 15);
                            Map params = request.params;
                            com.soltarex.somo.feature.mindfulness.h5.H5Bridge bridge = request.bridge;
                            // destroyed is read once, so the bridge and the params are applied
                            // only if the overlay was alive at that moment.
                            boolean destroyed = overlay.destroyed;
                            if (!destroyed) {
                                overlay.bridgeAttached = true;
                                overlay.bridge = bridge;
                                if (!destroyed) {
                                    overlay.params = params;
                                    overlay.applyParams(params);
                                }
                            }
                            // A handoff still flagged as pending is reported against the overlay
                            // that was just attached.
                            if (host.handoffPending) {
                                host.reportOverlayState(overlay, "handoff_still_pending");
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Dedicated constructor for the JavaScript case. The script goes into this$1 and the WebView
     * into this$0, as case 4 casts them.
     */
    public ProxyCallTask(String script, WebView webView, Function1 callback, XYOriginWebView originWebView) {
        this.type = 4;
        this.this$1 = script;
        this.this$0 = webView;
        this.this$2 = callback;
        this.this$3 = originWebView;
    }
}
