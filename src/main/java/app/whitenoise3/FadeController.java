package app.whitenoise3;

import com.soltarex.somo.LambdaDispatcher;

/**
 * Raises the volume from 0 to 1 over 2000 ms in 20 ms steps while the tick token stays current.
 */
public final class FadeController {
    public final VolumeOrEntryFunction onVolume;

    public Long fadeStartedAt;

    public long lastTick;

    public boolean active;

    public final LambdaDispatcher fileManager;

    public FadeController(LambdaDispatcher scheduler, VolumeOrEntryFunction onVolume) {
        UptimeMillisClock clock = UptimeMillisClock.INSTANCE;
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
        long elapsed = ((Number) UptimeMillisClock.INSTANCE.invoke()).longValue() - startedAt;
        // A clock reading earlier than the start counts as no time elapsed.
        if (elapsed < 0) {
            elapsed = 0;
        }
        // Example: 500 ms elapsed gives a volume of 0.25.
        Float valueOf = com.facebook.imagepipeline.nativecode.b.j(elapsed / 2000.0f, 0.0f, 1.0f);
        onVolume.invoke(valueOf);
        // Clearing fadeStartedAt makes any later tick with this token return early.
        if (elapsed >= 2000) {
            this.fadeStartedAt = null;
            return;
        }
        this.fileManager.invoke(20L, new FadeStepRunnable(this, token));
    }
}
