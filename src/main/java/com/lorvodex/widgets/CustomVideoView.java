/*
 * A TextureView that plays a video through a lazily created MediaPlayer, drawing into a Surface
 * built from the view's SurfaceTexture once one is reported. The usual order is prepare(path),
 * which creates the player, sets the source and starts asynchronous preparation. onPrepared then
 * sets the view's height from the video's aspect ratio, and play, pause or playOrPause drive
 * playback while currentMediaState records the last requested state. stop releases both player and
 * Surface and runs on detach, surface destruction, loss of visibility or loss of window focus, so
 * a new prepare(path) is needed after any of them; transitions notify the optional
 * MediaStateLitenser.
 */
package com.lorvodex.widgets;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

public class CustomVideoView extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    private MediaStateLitenser mediaStateLitenser;
    /**
     * Starts as RESET; later values come from the transition methods and do not always match the
     * player's real state.
     */
    private MediaState currentMediaState = MediaState.RESET;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean isChange = true;

    public CustomVideoView(Context context) {
        super(context);
        init(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setSurfaceTextureListener(this);
    }

    private void initMedia() {
        // Creates a player only when none exists, which is true at first use and after stop nulls
        // the field.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            setSurfaceTextureListener(this);
            // surface may still be null here if no texture has been reported yet; the texture
            // callbacks attach it once it exists.
            mediaPlayer.setSurface(surface);
        }
    }

    public void OnDownLoadingListener() {
        // Relays a download notice from outside code to the listener; nothing happens when no
        // listener is set.
        if (mediaStateLitenser != null) {
            mediaStateLitenser.OnDownLoadingListener();
        }

    }

    public enum MediaState {
        /**
         * The integer codes do not follow declaration order: RESET is 5 and PREPARE is 1.
         */
        RESET(5), PREPARE(1), COMPLETE(2), PLAY(3), PAUSE(4);
        private int mIntValue;

        MediaState(int value) {
            mIntValue = value;
        }

        /**
         * Linear search over the constants; an unmatched code falls back to RESET, e.g. 3 gives
         * PLAY and 7 gives RESET.
         */
        public static MediaState mapIntToValue(final int stateInt) {
            for (MediaState value : MediaState.values()) {
                if (stateInt == value.getIntValue()) {
                    return value;
                }
            }
            return RESET;
        }

        public int getIntValue() {
            return mIntValue;
        }
    }

    public MediaState getMediaState() {
        return currentMediaState;
    }

    public boolean isChange() {
        return isChange;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The listener runs before the state becomes COMPLETE, so getMediaState inside the
        // callback still returns the earlier state.
        if (mediaStateLitenser != null) {
            mediaStateLitenser.OnCompletionListener();
        }
        currentMediaState = MediaState.COMPLETE;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mediaStateLitenser != null) {
            mediaStateLitenser.OnPrepareListener();
        }
        // A width of 0 or less skips the resize, which also avoids dividing by zero; the prepare
        // callback has already fired.
        if (mp.getVideoWidth() <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        // 按视频宽高比调整控件高度
        int height = (int) (mp.getVideoHeight() * 1.0f * width / mp.getVideoWidth());
        // The cast requires the parent to give this view MarginLayoutParams; other params types
        // throw ClassCastException.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        marginLayoutParams.height = height;
        setLayoutParams(marginLayoutParams);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Only the first report creates a Surface; later ones reuse it until stop releases it and
        // sets it to null.
        if (this.surface == null) {
            this.surface = new Surface(surface);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(this.surface);
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stop();
        // Returning true lets the TextureView release the SurfaceTexture itself after playback has
        // been stopped here.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Same guard as in onSurfaceTextureAvailable, so a Surface is rebuilt here if stop cleared
        // it.
        if (this.surface == null) {
            this.surface = new Surface(surface);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(this.surface);
            }
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Called on every new frame, so after stop a Surface is rebuilt here on the next frame.
        if (this.surface == null) {
            this.surface = new Surface(surface);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(this.surface);
            }
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Both INVISIBLE and GONE, on this view or on an ancestor passed as changedView, stop
        // playback and release the player.
        if (visibility != View.VISIBLE) {
            stop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!hasWindowFocus) {
            stop();
        }
    }

    public void pause() {
        // Acts only while the player reports playing; otherwise the state and the listener are
        // left unchanged.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            currentMediaState = MediaState.PAUSE;
            mediaPlayer.pause();
            if (mediaStateLitenser != null) {
                mediaStateLitenser.OnPauseListener();
            }
        }
    }

    public void play() {
        // The state and the listener are updated even when no player exists, so calling play
        // before prepare only records the request.
        currentMediaState = MediaState.PLAY;
        if (mediaStateLitenser != null) {
            mediaStateLitenser.OnPlayListener();
        }
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }

    }

    public void playOrPause() {
        // Toggles on the recorded state rather than on isPlaying; PAUSE, COMPLETE, PREPARE and
        // RESET all lead to the play branch.
        if (currentMediaState == MediaState.PLAY) {
            currentMediaState = MediaState.PAUSE;
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            if (mediaStateLitenser != null) {
                mediaStateLitenser.OnPauseListener();
            }
        } else {
            currentMediaState = MediaState.PLAY;
            if (mediaStateLitenser != null) {
                mediaStateLitenser.OnPlayListener();
            }
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }

        }

    }

    public void prepare() {
        currentMediaState = MediaState.PREPARE;
        // Uses the existing player as it is; unlike prepare(path) it neither creates a player nor
        // sets a data source.
        mediaPlayer.prepareAsync();
    }

    public void reset() {
        currentMediaState = MediaState.RESET;
        // MediaPlayer.reset returns the player to its idle state and drops its data source, so a
        // new source must be set before preparing again.
        mediaPlayer.reset();
    }

    public void setChange(boolean isChange) {
        this.isChange = isChange;
    }

    public void setMediaStateLitenser(MediaStateLitenser mediaStateLitenser) {
        this.mediaStateLitenser = mediaStateLitenser;
    }

    public void stop() {
        try {
            if (mediaPlayer != null) {
                // The state becomes RESET only if the player was playing; stopping while paused
                // leaves PAUSE recorded.
                if (mediaPlayer.isPlaying()) {
                    currentMediaState = MediaState.RESET;
                    mediaPlayer.stop();
                }
                // A released MediaPlayer cannot be reused, so the field is cleared and the next
                // prepare(path) builds a new one through initMedia.
                mediaPlayer.release();
                mediaPlayer = null;
                if (mediaStateLitenser != null) {
                    mediaStateLitenser.OnStopListener();
                }
                // The Surface is released only inside this branch, so it survives a stop made
                // while no player exists.
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
            }
        } catch (Exception e) {}
    }

    public void prepare(String path) {
        try {
            // Runs first because an earlier stop may have released and cleared the player.
            initMedia();
            currentMediaState = MediaState.PREPARE;
            // The audio stream type is set before the data source and before preparation.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            // On failure the error is logged and currentMediaState stays PREPARE.
            WidgetsLog.logError(e);
        } catch (IOException e) {
            WidgetsLog.logError(e);
        }
    }

    /**
     * 监听视频播放状态的操作
     */
    public interface MediaStateLitenser {
        /**
         * Called from onCompletion when playback reaches the end.
         */
        void OnCompletionListener();

        void OnDownLoadingListener();

        void OnPauseListener();

        void OnPlayListener();

        /**
         * Called from onPrepared before the view is resized.
         */
        void OnPrepareListener();

        /**
         * Called from stop only when a player existed and was released.
         */
        void OnStopListener();
    }
}
