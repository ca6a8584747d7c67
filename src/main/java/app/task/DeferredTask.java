/*
 * A Runnable that, for kind 1, runs its callback only when the preview player still reports the
 * given SurfaceTexture and timestamp as current, so a task that arrives after the player has moved
 * on does nothing; kind 0 returns at once.
 */
package app.task;

import android.graphics.SurfaceTexture;

import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePreviewPlayer;

import kotlin.jvm.functions.Function0;

public final class DeferredTask implements java.lang.Runnable {
    public final int kind;
    public final long timestamp;
    public final Object target;
    public final Object payload;
    public final Object argument;

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.payload;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                return; // kind 0 is constructed nowhere; its constructor and body stand in DeferredTaskKind0.java, out of the build
            default:
                WhiteNoisePreviewPlayer whiteNoisePreviewPlayer = (WhiteNoisePreviewPlayer) obj2;
                if (whiteNoisePreviewPlayer.isCurrent((SurfaceTexture) obj, this.timestamp)) {
                    ((Function0) this.argument).invoke();
                    return;
                }
                return;
        }
    }

    /**
     * This constructor always sets kind 1, and run casts target, payload and argument back to
     * these types.
     */
    public DeferredTask(WhiteNoisePreviewPlayer target, SurfaceTexture payload, long timestamp, Function0 argument) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
        this.timestamp = timestamp;
        this.argument = argument;
    }
}
