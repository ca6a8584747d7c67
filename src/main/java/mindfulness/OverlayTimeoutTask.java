/*
 * Runnable that performs one of eleven overlay steps, chosen by action. They cover result entry,
 * the handoff, visual-ready, first-screen and bridge-ready timeouts, deferred hiding of native
 * loading, visibility sync, first-draw handling and finishing. Most actions first check that
 * host.binding is the same object as the binding captured here, so a task posted for an earlier
 * binding does nothing. Timeout actions also require that the host is not released and the handoff
 * has not completed, and they clear their own task field on the host before acting.
 */
package mindfulness;

import kotlinx.coroutines.flow.MutableStateFlow;
import app.mindfulness.ui.BackgroundImageController;

import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.mindfulness.databinding.ActivityMindfulnessWebviewBinding;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class OverlayTimeoutTask implements Runnable {
    /**
     * Selects the branch in run: values 0 to 9 have their own cases, and any other value runs the
     * finishing step in the default branch.
     */
    public final int action;
    @NotNull
    public final ActivityMindfulnessWebviewBinding binding;
    @NotNull
    public final MindfulnessOverlayHost host;

    /**
     * Fixes action 2; the arguments come in the order binding, host, unlike the three-argument
     * constructor.
     */
    public OverlayTimeoutTask(@NotNull ActivityMindfulnessWebviewBinding binding, @NotNull MindfulnessOverlayHost host) {
        super();
        this.action = 2;
        this.binding = binding;
        this.host = host;
    }

    public OverlayTimeoutTask(@NotNull MindfulnessOverlayHost host, @NotNull ActivityMindfulnessWebviewBinding binding, int action) {
        super();
        this.action = action;
        this.host = host;
        this.binding = binding;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                // Skipped once a result is already shown; unlike the timeouts, this check ignores
                // released.
                if (this.host.binding == this.binding && !this.host.resultShown) {
                    MindfulnessOverlayHost.playResultEnter(this.host);
                }
                return;
            }
            case 1: {
                if (host.binding == binding && !host.released && !host.handoffCompleted) {
                    host.handoffTimeoutTask = null;
                    if (host.embeddedMode) {
                        SomoLog.INSTANCE.w("MDF/OverlayHost",
                                "[timeout] embedded handoff \u672a\u56de\u6267\uff0c\u5f3a\u5236\u5b8c\u6210\u89c6\u89c9\u4ea4\u63a5");
                        // Set first so the visual-ready, first-screen and bridge-ready timeouts,
                        // which all need handoffCompleted to be false, become no-ops.
                        host.handoffCompleted = true;
                        host.cancelLoadingTimeouts();
                        BackgroundImageController controller = host.backgroundImageController;
                        // The controller is taken off the host before the fade, so the host no
                        // longer references it while the fade runs.
                        host.backgroundImageController = null;
                        host.clearNativeLoading();
                        host.revealWebView(binding);
                        if (controller != null) {
                            controller.fadeOut(() -> {
                                // Detaches only if the host still holds this binding.
                                if (host.binding == binding) host.detachBinding();
                                return kotlin.Unit.INSTANCE;
                            });
                        } else {
                            host.hideNativeLoading();
                        }
                        // The completion callback runs as soon as the reveal starts, without
                        // waiting for the fade to finish.
                        Function0 onHandoffCompleted = host.onHandoffCompleted;
                        if (onHandoffCompleted != null) {
                            onHandoffCompleted.invoke();
                        }
                    } else {
                        SomoLog.INSTANCE.w("MDF/OverlayHost",
                                "[timeout] handoff \u672a\u5728 16000ms \u5185\u56de\u6267\uff0creportFatalError + hide");
                        // Outside embedded mode, a missing handoff is reported as fatal instead of
                        // being forced through.
                        host.reportFatalError("MF_HANDOFF_TIMEOUT",
                                "H5 \u539f\u751f loading \u4ea4\u63a5\u672a\u5728 16000ms \u5185\u56de\u6267");
                    }
                }
                return;
            }
            case 2: {
                // Defers hiding native loading by posting action 4 to the root view; action 2
                // itself checks no binding, but action 4 does when it runs.
                this.binding.rootView.post(new OverlayTimeoutTask(this.host, this.binding, 4));
                return;
            }
            case 3: {
                if (this.host.binding == this.binding) {
                    this.host.syncVisibility();
                }
                return;
            }
            case 4: {
                if (this.host.binding == this.binding) {
                    this.host.hideNativeLoading();
                }
                return;
            }
            case 5: {
                if (this.host.binding == this.binding && !this.host.released) {
                    this.host.advanceFinishing();
                }
                return;
            }
            case 6: {
                if (host.binding == this.binding && !host.released && !host.handoffCompleted) {
                    SomoLog.INSTANCE.w("MDF/OverlayHost",
                            "[timeout] visualReady \u672a\u5728 16000ms \u5185\u5230\u8fbe\uff0c\u515c\u5e95\u8fdb\u5165 finishing\uff08H5 \u53ef\u80fd\u5185\u90e8\u8fd8\u5728\u6e32\u67d3\uff0c\u76f4\u63a5\u4ea4\u63a5\uff09");
                    host.visualReadyTimeoutTask = null;
                    // Moves on into finishing instead of failing, tagged with
                    // visual_ready_timeout.
                    host.enterFinishing("visual_ready_timeout");
                }
                return;
            }
            case 7: {
                if (host.binding == this.binding && !host.released && !host.handoffCompleted) {
                    host.firstScreenTimeoutTask = null;
                    SomoLog.INSTANCE.w("MDF/OverlayHost",
                            "[timeout] first screen \u786c\u9876 20000ms \u5230\u8fbe\uff0creportFatalError + hide");
                    host.reportFatalError("MF_FIRST_SCREEN_TIMEOUT", "\u9996\u5c4f\u672a\u5728 20000ms \u5185 ready");
                }
                return;
            }
            case 8: {
                // Cleared unconditionally, even for a stale binding, so OverlayDrawListener can
                // schedule a new task.
                host.loadingTimeoutTask = null;
                if (host.isEmbeddedVisible(this.binding)) {
                    host.onEmbeddedDrawn();
                    MutableStateFlow firstDrawState = host.firstDrawState;
                    // Publishes the first draw to collectors of firstDrawState.
                    firstDrawState.setValue(Boolean.TRUE);
                }
                return;
            }
            case 9: {
                if (host.binding == this.binding && !host.released && !host.handoffCompleted) {
                    host.bridgeReadyTimeoutTask = null;
                    // An error is reported only if the bridge never became ready; otherwise this
                    // just clears its task field.
                    if (!host.bridgeReady) {
                        SomoLog.INSTANCE.w("MDF/OverlayHost",
                                "[timeout] bridge ready \u672a\u5728 20000ms \u5185\u5230\u8fbe\uff0creportFatalError + hide");
                        host.reportFatalError("MF_BRIDGE_READY_TIMEOUT", "H5 bridge ready \u672a\u5728 20000ms \u5185 postMessage");
                    }
                }
                return;
            }
            default: {
                if (host.binding == this.binding && !host.released) {
                    // Same as action 5, except that finishingTask is cleared first.
                    host.finishingTask = null;
                    host.advanceFinishing();
                }
                return;
            }
        }
    }
}
