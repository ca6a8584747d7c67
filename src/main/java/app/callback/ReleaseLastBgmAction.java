/*
 * Deferred last-release step for the shared mindfulness channel, bound to the session id that was
 * current when it was built.
 */
package app.callback;

import com.soltarex.somo.basework.common.audio.SomoAudioBus;
import com.soltarex.somo.basework.common.audio.SomoAudioChannel;
import com.soltarex.somo.basework.common.utils.SomoLog;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ReleaseLastBgmAction implements Function0 {
    public final long sessionId;

    public ReleaseLastBgmAction(long sessionId) {
        this.sessionId = sessionId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Example: built with session 3, it does nothing once sessionId is 4 or while pauseCount
        // is not 0. It clears pendingPlayer but not mindfulnessPlayer.
        if (MindfulnessBgmShared.sessionId == this.sessionId && MindfulnessBgmShared.pauseCount == 0) {
            MindfulnessBgmShared.pendingPlayer = null;
            // With application null, setMuted no longer forwards to the music manager.
            MindfulnessBgmShared.application = null;
            SomoAudioBus somoAudioBus = SomoAudioBus.INSTANCE;
            SomoAudioChannel somoAudioChannel = SomoAudioChannel.MINDFULNESS;
            somoAudioBus.abandon(somoAudioChannel);
            somoAudioBus.unregister(somoAudioChannel);
            SomoLog.INSTANCE.i("MDF/BgmShared", "release(last): 音轨已释放，按用户意愿恢复全局 BGM");
        }
        return Unit.INSTANCE;
    }
}
