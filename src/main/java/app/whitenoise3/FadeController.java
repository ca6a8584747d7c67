package app.whitenoise3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Raises the volume from 0 to 1 over 2000 ms in 20 ms steps while the tick token stays current.
 */
public final class FadeController {
    public final Function1<Float, Unit> onVolume;

    public Long fadeStartedAt;

    public long lastTick;

    public boolean active;

    public final Function2<Long, Function0<Unit>, Unit> fileManager;

    /** Bumped by every user action or reload, so fades started earlier stop at their next step. */
    public long generation;

    /** A fade-in waits for playback to really start (see PlayerListener). */
    public boolean fadingIn;

    /** The fade that is running, if any. */
    public Object activeFade;

    public FadeController(Function2<Long, Function0<Unit>, Unit> scheduler, Function1<Float, Unit> onVolume) {
        this.fileManager = scheduler;
        this.onVolume = onVolume;
    }

    public final void onFadeTick(long token) {
        // Only a tick whose token equals lastTick goes on; any other token ends that chain of
        // steps.
        if (lastTick != token) {
            return;
        }
        Long l = this.fadeStartedAt;
        if (l == null) {
            return;
        }
        long startedAt = l;
        long elapsed = UptimeMillisClock.INSTANCE.invoke() - startedAt;
        // A clock reading earlier than the start counts as no time elapsed.
        if (elapsed < 0) {
            elapsed = 0;
        }
        // Example: 500 ms elapsed gives a volume of 0.25.
        Float valueOf = Math.max(0.0f, Math.min(1.0f, elapsed / 2000.0f));
        onVolume.invoke(valueOf);
        // Clearing fadeStartedAt makes any later tick with this token return early.
        if (elapsed >= 2000) {
            this.fadeStartedAt = null;
            return;
        }
        this.fileManager.invoke(20L, new FadeStepRunnable(this, token));
    }

    /** Sets the volume at once (1f restores full volume after a cancelled fade). */
    public final void applyVolume(float volume) {
        onVolume.invoke(volume);
    }
}
