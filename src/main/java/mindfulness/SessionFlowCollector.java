/*
 * One FlowCollector serving three flows chosen by kind: 0 receives mute flags, 1 wallpaper-ready
 * signals, any other value session events. Each branch reads or writes the shared
 * MindfulnessOverlayHost, and emit returns Unit right away without suspending.
 */
package mindfulness;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.callback.MindfulnessBgmShared;
import com.soltarex.somo.basework.common.SessionEvent;
import com.soltarex.somo.feature.mindfulness.databinding.ActivityMindfulnessWebviewBinding;
import com.lorvodex.redplayercore.a_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import app.mindfulness.ui.BackgroundImageController;

public final class SessionFlowCollector implements FlowCollector {
    public final int kind;
    public final MindfulnessOverlayHost host;

    public SessionFlowCollector(MindfulnessOverlayHost host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        switch (kind) {
            // ── mute 流：本地图标 + 背景控制器状态同步 + H5 page 同步 ────
            case 0 -> {
                // The kind 0 flow must emit non-null Booleans; the cast and unboxing fail on
                // anything else.
                boolean muted = ((Boolean) obj).booleanValue();
                ActivityMindfulnessWebviewBinding b2 = host.binding;
                // binding may be null, so each UI step rereads and checks it.
                if (b2 != null) {
                    MindfulnessOverlayHost.updateBgmIcon(b2, muted);
                }
                BackgroundImageController native_ = host.nativeLoader;
                // Writes muted and refreshes the controller icon only when its state differs.
                if (native_ != null && native_.muted != muted) {
                    native_.muted = muted;
                    native_.updateAudioIcon();
                }
                ActivityMindfulnessWebviewBinding b4 = host.binding;
                if (b4 != null) {
                    MindfulnessBgmShared shared = MindfulnessBgmShared.INSTANCE;
                    // The script uses the shared flag, not the emitted value, so the page follows
                    // MindfulnessBgmShared if the two ever differ.
                    boolean sharedMuted = MindfulnessBgmShared.isMuted();
                    // Sets window.__muted, sends a mindfulness_audio_muted_changed message through
                    // a somoNativeMessage event, then calls stopMeditationAudio when muted or
                    // previewMeditationAudio when unmuted, each only if the page defines it.
                    b4.webView.evaluateJavascript(
                            kotlin.text.StringsKt.trimIndent(
                                    "\n        window.__muted = " + sharedMuted + ";\n        window.dispatchEvent(new CustomEvent('somoNativeMessage', {\n          detail: { type: 'mindfulness_audio_muted_changed', payload: { muted: " + sharedMuted + " } }\n        }));\n        if (" + sharedMuted + " && typeof window.stopMeditationAudio === 'function') {\n          window.stopMeditationAudio();\n        }\n        if (!" + sharedMuted + " && typeof window.previewMeditationAudio === 'function') {\n          window.previewMeditationAudio();\n        }\n    "
                            ),
                            null
                    );
                }
            }
            // ── wallpaperReady ─ 壁纸落地 → 置已保存旗标，收起接收按钮或刷新按钮 ─────────────
            case 1 -> {
                // Set on both paths, before the button check.
                host.hasSavedWallpaper = true;
                // && binds tighter than ||: the button hides when not saving with no submit state,
                // or whenever canInteract is true; otherwise updateButtons runs.
                if (!host.saving && host.currentSubmitState() == null || host.canInteract())
                {
                    ActivityMindfulnessWebviewBinding receiveBtn = host.binding;
                    if (receiveBtn != null) {
                        View btn = receiveBtn.receiveButton;
                        btn.setEnabled(false);
                        // 0 is VISIBLE and 8 is GONE: a button already hidden or fully transparent
                        // is hidden at once with no animation.
                        if (btn.getVisibility() != 0 || btn.getAlpha() <= 0.0f) {
                            btn.setVisibility(8);
                            btn.setAlpha(0.0f);
                        }
                        else
                        {
                            // Fades to alpha 0 and shrinks to 96% over 180 ms before the end
                            // action built from btn runs.
                            btn.animate()
                                    .alpha(0.0f)
                                    .scaleX(0.96f)
                                    .scaleY(0.96f)
                                    .setDuration(180)
                                    .setInterpolator(new DecelerateInterpolator())
                                    .withEndAction(new a_2(btn, 13))
                                    .start();
                        }
                    }
                }
                else
                {
                    host.updateButtons();
                }
            }
            // ── sessionState ─── 用户登录态变化 → 关 overlay ─
            default -> {
                SessionEvent state = (SessionEvent) obj;
                // Login, logout and expiry all close the overlay immediately; any other
                // SessionEvent is ignored.
                if (state instanceof SessionEvent.Login || state instanceof SessionEvent.Logout || state instanceof SessionEvent.SessionExpired) {
                    host.closeImmediately();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
