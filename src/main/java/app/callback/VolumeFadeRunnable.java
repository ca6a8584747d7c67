/*
 * One volume ramp of a player from startVolume to targetVolume over 300 ms, reposting itself every
 * 16 ms on the shared handler. Each step checks that it is still the holder's fadeTask for the
 * same player, so a cancelled or superseded ramp stops on its own. Each step also stores the
 * volume reached in the holder, so the next fade starts there.
 */
package app.callback;

import android.os.Handler;
import android.os.SystemClock;

import com.soltarex.somo.feature.mindfulness.audio.AndroidMindfulnessBgmPlayer;


public final class VolumeFadeRunnable implements Runnable {
    public final MindfulnessBgmPlayer2 owner;
    public final AndroidMindfulnessBgmPlayer player;
    public final float targetVolume;
    public final long startTime;
    public final float startVolume;

    public VolumeFadeRunnable(MindfulnessBgmPlayer2 owner, AndroidMindfulnessBgmPlayer player, float targetVolume, long startTime, float startVolume) {
        this.owner = owner;
        this.player = player;
        this.targetVolume = targetVolume;
        this.startTime = startTime;
        this.startVolume = startVolume;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MindfulnessBgmPlayer2 owner = this.owner;
        if (owner.fadeTask == this && owner.player == this.player) {
            PlaybackIntent playbackIntent = (PlaybackIntent) owner.intentState.get();
            // A released, suspended or failed intent stops the ramp where it is, without setting a
            // volume.
            if (playbackIntent.released || playbackIntent.suspended || playbackIntent.failed) {
                owner.cancelFade();
                return;
            }
            float expected = playbackIntent.muted ? 0.0f : 0.4f;
            float target = this.targetVolume;
            // The mute choice changed mid-ramp; reconcile cancels this task and starts a new ramp
            // from the current volume.
            if (target != expected) {
                owner.reconcile();
                return;
            }
            float progress = kotlin.ranges.RangesKt.coerceIn(((float) (SystemClock.uptimeMillis() - this.startTime)) / 300.0f, 0.0f, 1.0f);
            // Cosine easing over the 300 ms fade.
            float eased = (1.0f - ((float) Math.cos(progress * 3.141592653589793d))) / 2.0f;
            float start = this.startVolume;
            // Example: from 0 to 0.4 at 150 ms, progress is 0.5, cos(pi/2) is 0, eased is 0.5 and
            // the volume is 0.2. At 300 ms or later, eased is 1 and the volume reaches 0.4.
            float lerp = start + (target - start) * eased;
            try {
                this.player.getPlayer().setVolume(lerp, lerp);
            } catch (Exception e) {
                owner.errorHandler.invoke(e);
                owner.resetState();
                owner.releasePlayer();
                owner.dispatchIntents(false);
                return;
            }
            owner.volume = lerp;
            if (progress < 1.0f) {
                ((Handler) MainHandlerHolder.lazyHandler.getValue()).postDelayed(this, 16L);
            } else {
                // Clearing fadeTask marks that no ramp is running, so cancelFade has nothing to
                // remove.
                owner.fadeTask = null;
            }
        }
    }
}
