/*
 * TextureView that hands its surface texture to a WhiteNoiseCatalogPreviewPlayerHolder and reports
 * whether video can be shown. Surface callbacks store or clear the texture in the holder's atomic
 * reference and bump its generation counter. They then post work to
 * WhiteNoiseCatalogPreviewHandler.handler, so player changes run on that handler's looper.
 * updatePlaybackState derives visibility from the released flag, texture availability and the
 * aspect transform result, and reports it only when it changes. The view releases itself on
 * lifecycle pause, or at once if built while not resumed, and release cannot be undone.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.TextureView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.soltarex.somo.basework.common.h5.CaseLambda;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

public final class WhiteNoiseVideoTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    public final LifecycleOwner lifecycleOwner;
    public final WhiteNoiseLifecycleObserver lifecycleObserver;
    /**
     * Last value sent to visibilityHandler, kept so a repeated state is not reported again.
     */
    public boolean lastVisible;
    public final WhiteNoiseCatalogPreviewPlayerHolder playbackHolder;
    public boolean released;
    public boolean textureAvailable;
    public final BoundsVisibilityHandler visibilityHandler;
    /**
     * Dimensions passed to applyAspectTransform on every visibility update.
     */
    public int width;
    public int height;

    public WhiteNoiseVideoTextureView(Context context, String id, Uri uri, LifecycleOwner lifecycleOwner, BoundsVisibilityHandler visibilityHandler, Function1 playerAvailabilityHandler) {
        super(context);
        this.lifecycleOwner = lifecycleOwner;
        this.visibilityHandler = visibilityHandler;
        this.playbackHolder = new WhiteNoiseCatalogPreviewPlayerHolder(context.getApplicationContext(), id, uri, new StateUpdateAction(this, 0), new WhiteNoiseDeferredAction(this, 0), new CaseLambda(3, this, playerAvailabilityHandler));
        this.lifecycleObserver = new WhiteNoiseLifecycleObserver(this, 0);
        setOpaque(false);
        setSurfaceTextureListener(this);
        lifecycleOwner.getLifecycle().addObserver(this.lifecycleObserver);
        // A view created while its owner is below RESUMED is released at once and never plays; the
        // observer only reacts to later ON_PAUSE events.
        if (!lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            release();
        }
    }

    public final void release() {
        if (this.released) {
            return;
        }
        // Set before any cleanup, so a second call returns immediately.
        this.released = true;
        this.lifecycleOwner.getLifecycle().removeObserver(this.lifecycleObserver);
        this.textureAvailable = false;
        // With released now true, this reports false if the view was visible.
        updatePlaybackState();
        WhiteNoiseCatalogPreviewPlayerHolder holder = this.playbackHolder;
        // compareAndSet runs the holder teardown once. It clears the texture and bumps the
        // generation before posting releasePlayer(true).
        if (holder.released.compareAndSet(false, true)) {
            holder.surfaceTexture.set(null);
            holder.generation.incrementAndGet();
            WhiteNoiseCatalogPreviewHandler.handler.post(new WhiteNoisePostRunnable(holder, 1));
        }
    }

    public final void updatePlaybackState() {
        boolean applyAspectTransform = WhiteNoiseMediaSessionKt.applyAspectTransform(this, this.width, this.height);
        // Example: a texture is available and the transform succeeds, but released is true, so the
        // result is false.
        boolean z = !this.released && this.textureAvailable && applyAspectTransform;
        if (this.lastVisible != z) {
            this.lastVisible = z;
            this.visibilityHandler.invoke(Boolean.valueOf(z));
        }
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
        this.textureAvailable = true;
        updatePlaybackState();
        WhiteNoiseCatalogPreviewPlayerHolder holder = this.playbackHolder;
        // Skips the post when the holder is released or this texture is already stored; otherwise
        // the new generation number travels with the posted task.
        if (!holder.released.get() && holder.surfaceTexture.getAndSet(surfaceTexture) != surfaceTexture) {
            long generation = holder.generation.incrementAndGet();
            WhiteNoiseCatalogPreviewHandler.handler.post(new androidx.media3.exoplayer.video.e(2, generation, holder, surfaceTexture));
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
        // A size change only re-checks visibility; the stored texture is kept.
        updatePlaybackState();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        this.textureAvailable = false;
        updatePlaybackState();
        WhiteNoiseCatalogPreviewPlayerHolder holder = this.playbackHolder;
        AtomicReference surfaceRef = holder.surfaceTexture;
        // Clear the stored texture only if it is still this one.
        do {
            if (surfaceRef.compareAndSet(surfaceTexture, null)) {
                holder.generation.incrementAndGet();
                break;
            }
        } while (surfaceRef.get() == surfaceTexture);
        // The handler task is posted even when the reference no longer held this texture.
        WhiteNoiseCatalogPreviewHandler.handler.post(new androidx.room.c_2(10, holder, surfaceTexture));
        // Returning false tells TextureView that the listener takes over releasing the
        // SurfaceTexture.
        return false;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
