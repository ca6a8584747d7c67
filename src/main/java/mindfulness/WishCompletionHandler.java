/*
 * Takes the saved MindfulnessSession and the MindfulnessWishRequest, runs onStart before touching
 * anything, then updates host fields before its side effects. The tracking source prefers the
 * launch entrySource over the session's own; fallbackSource only feeds the wallpaper report; null
 * sources become empty strings.
 */
package mindfulness;

import com.soltarex.somo.AppComponentImpl;
import com.soltarex.somo.basework.common.notification.NotificationGuideCompletion;
import com.soltarex.somo.basework.common.notification.NotificationGuideStore;
import com.soltarex.somo.basework.common.track.SomoEventTrack;
import com.soltarex.somo.basework.common.track.SomoTrackingEvents;
import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessBridge;
import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessWishRequest;
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSession;
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStep;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 心愿保存完成回调：记录所选心愿、按来源上报一次完成埋点、完成通知引导，
 * 上报壁纸保存并推进到结果页。
 */
public final class WishCompletionHandler implements Function2 {
    public final ValidityCheck onStart;
    public final MindfulnessOverlayHost host;
    public final MindfulnessLaunchArgs source;
    public final String fallbackSource;
    public final Lazy completionFlow;
    public final AccountHolder storeProvider;

    public WishCompletionHandler(ValidityCheck onStart, MindfulnessOverlayHost host, MindfulnessLaunchArgs source, String fallbackSource, Lazy completionFlow, AccountHolder storeProvider) {
        this.onStart = onStart;
        this.host = host;
        this.source = source;
        this.fallbackSource = fallbackSource;
        this.completionFlow = completionFlow;
        this.storeProvider = storeProvider;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        MindfulnessSession sess = (MindfulnessSession) obj;
        MindfulnessWishRequest req = (MindfulnessWishRequest) obj2;
        // Runs first, so if it throws, no host state below changes.
        onStart.invoke();
        host.wishState.update(req.getSessionId(), req.getSelectedWishText());
        host.saving = false;
        String src = source.entrySource;
        // entrySource wins; the session's source counts only when entrySource is null.
        if (src == null) {
            src = source.session.getSource();
        }
        // completionTracked is on the host, so the event fires once per host across saves; an
        // unsupported source leaves it false, letting a later call with a supported source still
        // track.
        if (!host.completionTracked && MindfulnessOverlayHost.isSupportedSource(src)) {
            host.completionTracked = true;
            SomoEventTrack.INSTANCE.track(
                    SomoTrackingEvents.Chat.INSTANCE.mindfulnessCompleted(src != null ? src : "")
            );
        }
        // getValue computes the lazy on first use if needed; a null result skips the guide.
        NotificationGuideCompletion completion = (NotificationGuideCompletion) completionFlow.getValue();
        if (completion != null) {
            ((NotificationGuideStore) ((AppComponentImpl) storeProvider).notificationGuideStoreProvider.get()).complete(completion);
        }
        host.reportWallpaperSave(
                sess,
                req.getSelectedWishText(),
                req.getSessionId(),
                fallbackSource != null ? fallbackSource : ""
        );
        // Builds a RESULT step event at progress 100 for the same session and wish, with the last
        // two fields null.
        host.playResultHaptic(new MindfulnessBridge.ProgressEvent(req.getSessionId(), MindfulnessStep.RESULT, 100, req.getSelectedWishText(), null, null));
        host.fadeOutResultLoading();
        return Unit.INSTANCE;
    }

}
