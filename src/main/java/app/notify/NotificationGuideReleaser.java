/*
 * Releases the notification guide held by the ConversationActivity that owns the target gate, once
 * for each time guideVisible is set.
 */
package app.notify;

import com.soltarex.somo.basework.common.notification.NotificationGuideStore;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;

import media.cache.ActivityGate;

public final class NotificationGuideReleaser {
    public final ActivityGate target;
    public boolean pendingRelease;
    public boolean guideVisible;

    public NotificationGuideReleaser(
        ActivityGate target,
        boolean pendingRelease
    ) {
        this.target = target;
        this.pendingRelease = pendingRelease;
    }

    public final void releaseGuide() {
        if (!this.guideVisible) {
            return;
        }
        // Clearing the flag first makes repeated calls do nothing; guideVisible starts false, so
        // nothing is released until it is set true, and target.owner must be a
        // ConversationActivity or the cast throws.
        this.guideVisible = false;
        ConversationActivity host = (ConversationActivity) this.target.owner;
        NotificationGuideStore guideStore = host.notificationGuideStore;
        if (guideStore == null) {
            guideStore = null;
        }
        guideStore.release(host.guideKey);
    }
}
