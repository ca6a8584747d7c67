/*
 * Muted, looping ExoPlayer preview for one catalog scene. createPlayer builds the player on
 * WhiteNoiseCatalogPreviewHandler's looper and wires two listeners. isCurrent uses the released
 * flag, the generation counter and currentTexture to reject work tied to an old texture or a
 * released player, and postIfCurrent forwards current work to the main thread. release clears the
 * fields, removes the listeners, releases the player and surface, and logs decoder counters when
 * debug logging is on.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;

import app.task.DeferredTask;

import com.soltarex.somo.basework.common.h5.CaseLambda;
import com.soltarex.somo.basework.common.utils.DebugLog;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WhiteNoisePreviewPlayer {

    /**
     * Compared in isCurrent, so work tagged with a different value is not posted.
     */
    public final AtomicLong generation = new AtomicLong(0);
    public final StateUpdateAction callback;
    public final AtomicReference<SurfaceTexture> currentTexture = new AtomicReference<>(null);
    /**
     * Identity-based set, so surfaces are matched by reference and never by equals.
     */
    public final Set<Surface> attachedSurfaces = Collections.newSetFromMap(new IdentityHashMap());
    public DecoderCounters lastDecoderCounters;
    public long lastFrameTime;
    public final Uri mediaUri;
    public ExoPlayer player;
    public final Context appContext;
    public final AtomicBoolean released = new AtomicBoolean(false);
    public final String sceneId;
    public final WhiteNoiseDeferredAction reporter;
    public final CaseLambda analytics;
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public boolean prepared;

    /**
     * Single main-thread handler shared by every instance.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final WhiteNoiseCatalogPreviewPlayer$listener$1 playerListener = new WhiteNoiseCatalogPreviewPlayer$listener$1(this);
    public final WhiteNoiseCatalogPreviewPlayer$analyticsListener$1 analyticsListener = new WhiteNoiseCatalogPreviewPlayer$analyticsListener$1(this);


    public WhiteNoisePreviewPlayer(Context context, String sceneId, Uri mediaUri, StateUpdateAction callback, WhiteNoiseDeferredAction reporter, CaseLambda analytics) {
        this.sceneId = sceneId;
        this.mediaUri = mediaUri;
        this.callback = callback;
        this.reporter = reporter;
        this.analytics = analytics;
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext;
    }

    public final ExoPlayer createPlayer() {
        // Decoder fallback lets ExoPlayer try another decoder when the first one fails to
        // initialise.
        ExoPlayer.Builder renderersFactory = new ExoPlayer.Builder(this.appContext, new DefaultRenderersFactory(this.appContext).setEnableDecoderFallback(true));
        // Building with this looper ties the player to that looper's thread, so calls on it must
        // come from there.
        Looper looper = WhiteNoiseCatalogPreviewHandler.handler.getLooper();
        ExoPlayer newPlayer = renderersFactory.setLooper(looper).setUsePlatformDiagnostics(false).build();
        this.player = newPlayer;
        newPlayer.setVolume(0.0f);
        // Repeat mode 1 repeats the single media item, so the preview loops.
        newPlayer.setRepeatMode(1);
        // Previews are muted, so the audio track is disabled entirely.
        newPlayer.setTrackSelectionParameters(newPlayer.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(1, true).build());
        newPlayer.addListener(this.playerListener);
        newPlayer.addAnalyticsListener(this.analyticsListener);
        // Only the media item is set here, and prepare is not called.
        newPlayer.setMediaItem(MediaItem.fromUri(this.mediaUri));
        return newPlayer;
    }

    public final boolean isCurrent(SurfaceTexture surfaceTexture2, long j) {
        SurfaceTexture surfaceTexture3 = surfaceTexture2;
        // All three conditions must hold: not released, the same generation, and the very same
        // texture object. After the texture is swapped, calls tagged with the old one return false
        // even when the generation still matches.
        return !this.released.get() && this.generation.get() == j && this.currentTexture.get() == surfaceTexture3;
    }

    public final void logCounters(DecoderCounters counters) {
        if (DebugLog.enabled && counters != null) {
            // ensureUpdated makes counter values written on the playback thread visible before
            // they are read here.
            counters.ensureUpdated();
            if (DebugLog.enabled) {
                Log.d("WhiteNoiseMediaSession", "preview frames scene=" + this.sceneId + " rendered=" + counters.renderedOutputBufferCount + " dropped=" + counters.droppedBufferCount + " maxConsecutiveDropped=" + counters.maxConsecutiveDroppedBufferCount + " decoderInit=" + counters.decoderInitCount + " decoderRelease=" + counters.decoderReleaseCount);
            }
        }
    }

    public final void logFailure(String str, Throwable th) {
        if (DebugLog.enabled) {
            // Logs only the exception's class name, not its message.
            Log.w("WhiteNoiseMediaSession", "preview " + str + " failed scene=" + this.sceneId + " type=" + th.getClass().getSimpleName());
        }
    }

    public final void postIfCurrent(SurfaceTexture surfaceTexture2, long j, Function0 function0) {
        if (isCurrent(surfaceTexture2, j)) {
            // The check runs only at post time, and the task carries the same texture and
            // generation.
            mainHandler.post(new DeferredTask(this, surfaceTexture2, j, function0));
        }
    }

    /**
     * z only controls the final completion log line.
     */
    public final void release(boolean z) {
        ExoPlayer exoPlayer = this.player;
        Surface surface2 = this.surface;
        // Counters are gathered only when debug logging is on, using the live video decoder
        // counters when present and otherwise the last saved ones.
        DecoderCounters counters = null;
        if (DebugLog.enabled) {
            if (exoPlayer != null) {
                DecoderCounters videoCounters = exoPlayer.getVideoDecoderCounters();
                counters = videoCounters != null ? videoCounters : this.lastDecoderCounters;
            } else {
                counters = this.lastDecoderCounters;
            }
        }
        // Fields are cleared before teardown, so the instance already appears released even if a
        // call below throws.
        this.player = null;
        this.surface = null;
        this.surfaceTexture = null;
        this.prepared = false;
        try {
            if (exoPlayer != null) {
                exoPlayer.removeListener(this.playerListener);
            }
            if (exoPlayer != null) {
                exoPlayer.removeAnalyticsListener(this.analyticsListener);
            }
            if (exoPlayer != null) {
                exoPlayer.release();
            }
        } catch (RuntimeException e) {
            // A RuntimeException is logged and returns early, skipping the completion log, but the
            // finally block still releases the surface and logs counters.
            logFailure("player release", e);
            return;
        } finally {
            if (surface2 != null) {
                releaseSurface(surface2);
            }
            logCounters(counters);
            this.lastDecoderCounters = null;
        }
        if (z && DebugLog.enabled) {
            Log.d("WhiteNoiseMediaSession", "release complete scene=" + this.sceneId);
        }
    }

    public final void releaseSurface(Surface surface2) {
        Object obj;
        // Catches any Throwable from Surface.release and logs it instead of letting it propagate.
        try {
            surface2.release();
            obj = Unit.INSTANCE;
        } catch (Throwable th) {
            obj = new kotlin.Result.Failure(th);
        }
        Throwable th2 = kotlin.Result.a(obj);
        if (th2 != null) {
            logFailure("surface release", th2);
        }
    }
}
