/*
 * Runnable that defers a call carrying a target, a payload and a long token, with the code picking
 * the handler. Code 0 forwards to the video event dispatcher, and code 1 completes a web view
 * startup. Code 2 attaches a SurfaceTexture to a WhiteNoisePreviewPlayer and starts playback,
 * using isCurrent to check that the texture and token still match. Any other code passes a string
 * to an image view holder's listener, but only while the holder is still bound to that token and
 * string.
 */
package androidx.media3.exoplayer.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

import app.flow.DispatchLambda;

import com.soltarex.somo.basework.common.h5.WebViewStartup$start$1;
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.ImageGenerationViewHolder;
import com.soltarex.somo.feature.whitenoise.ui.PlayerErrorCallback;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePreviewPlayer;

import kotlinx.coroutines.CompletableDeferred;

public final class e implements Runnable {
    public final int a;
    public final Object d;
    public final Object c;
    public final long b;

    /**
     * The target is stored in c and the payload in d. The token in b is the value that isCurrent
     * and isBoundTo check in the later cases.
     */
    public e(int i, long token, Object target, Object payload) {
        this.a = i;
        this.c = target;
        this.d = payload;
        this.b = token;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        long token = this.b;
        Object payload = this.d;
        Object target = this.c;
        switch (i) {
            case 0:
                VideoRendererEventListener.EventDispatcher.j((VideoRendererEventListener.EventDispatcher) target, payload, token);
                return;
            case 1:
                WebViewStartup$start$1.completeStartup((CompletableDeferred) target, (Context) payload, token);
                return;
            case 2:
                WhiteNoisePreviewPlayer whiteNoisePreviewPlayer = (WhiteNoisePreviewPlayer) target;
                SurfaceTexture texture = (SurfaceTexture) payload;
                // Requests that are no longer current are skipped, as are textures already in
                // attachedSurfaces.
                if (whiteNoisePreviewPlayer.isCurrent(texture, token) && !whiteNoisePreviewPlayer.attachedSurfaces.contains(texture)) {
                    Surface staleSurface = null;
                    try {
                        Player player = whiteNoisePreviewPlayer.player;
                        if (player == null) {
                            // The player is created on the first attach.
                            player = whiteNoisePreviewPlayer.createPlayer();
                        }
                        // A new Surface is built only when the texture changed or no surface
                        // exists. Otherwise only lastFrameTime is refreshed.
                        if (whiteNoisePreviewPlayer.surfaceTexture != texture || whiteNoisePreviewPlayer.surface == null) {
                            Surface newSurface = new Surface(texture);
                            Surface viewSurface = whiteNoisePreviewPlayer.surface;
                            try {
                                whiteNoisePreviewPlayer.surface = newSurface;
                                whiteNoisePreviewPlayer.surfaceTexture = texture;
                                whiteNoisePreviewPlayer.lastFrameTime = token;
                                whiteNoisePreviewPlayer.prepared = false;
                                // The new surface is set on the player before the old one is
                                // released, so the player is never left holding a released
                                // surface. prepared was reset above for the new surface.
                                player.setVideoSurface(newSurface);
                                if (viewSurface != null) {
                                    whiteNoisePreviewPlayer.releaseSurface(viewSurface);
                                }
                            } catch (RuntimeException attachError) {
                                // The previous surface is released again on the failure path below
                                staleSurface = viewSurface;
                                // Rethrowing sends control to the outer catch, which tears down
                                // the player and frees staleSurface.
                                throw attachError;
                            }
                        } else {
                            whiteNoisePreviewPlayer.lastFrameTime = token;
                        }
                        VideoSize videoSize = player.getVideoSize();
                        // A size is reported only when both dimensions are positive. It is posted
                        // through postIfCurrent with the current texture and lastFrameTime.
                        if (videoSize.width > 0 && videoSize.height > 0) {
                            SurfaceTexture currentTexture = whiteNoisePreviewPlayer.surfaceTexture;
                            if (currentTexture != null) {
                                whiteNoisePreviewPlayer.postIfCurrent(currentTexture, whiteNoisePreviewPlayer.lastFrameTime, new DispatchLambda(6, whiteNoisePreviewPlayer, videoSize));
                            }
                        }
                        if (whiteNoisePreviewPlayer.prepared) {
                            whiteNoisePreviewPlayer.postIfCurrent(texture, token, whiteNoisePreviewPlayer.reporter);
                        }
                        // Currency is checked again before playback, so a request that is no
                        // longer current returns without preparing or playing.
                        if (!whiteNoisePreviewPlayer.isCurrent(texture, token)) {
                            return;
                        }
                        // State 1 is Player.STATE_IDLE, so prepare is called only while the player
                        // is idle.
                        if (player.getPlaybackState() == 1) {
                            player.prepare();
                        }
                        player.setPlayWhenReady(true);
                        return;
                    } catch (RuntimeException error) {
                        // On any RuntimeException the player is released, the stale surface is
                        // freed if set, the failure is logged, and an error callback is posted for
                        // this texture and token.
                        whiteNoisePreviewPlayer.release(false);
                        if (staleSurface != null) {
                            whiteNoisePreviewPlayer.releaseSurface(staleSurface);
                        }
                        whiteNoisePreviewPlayer.logFailure("attach", error);
                        PlaybackException playbackException = new PlaybackException("Cannot prepare catalog preview", error, 1000);
                        whiteNoisePreviewPlayer.postIfCurrent(texture, token, new PlayerErrorCallback(whiteNoisePreviewPlayer, playbackException, 0));
                    }
                }
                return;
            default:
                ImageGenerationViewHolder imageGenerationViewHolder = (ImageGenerationViewHolder) target;
                String str = (String) payload;
                int viewType = ImageGenerationViewHolder.VIEW_TYPE_IMAGE;
                // A holder bound to a different token or string ignores the callback.
                if (!imageGenerationViewHolder.isBoundTo(token, str)) {
                    return;
                }
                // The pending callback is cleared before the listener runs.
                imageGenerationViewHolder.pendingFrameCallback = null;
                imageGenerationViewHolder.actionListener.invoke(str);
                return;
        }
    }
}
