/*
 * Holds at most one listener per player event in a private field and gives subclasses protected
 * notifyOn helpers to fire them. The setters just replace the field (null clears it), and each
 * helper checks for null, so an event with no listener is dropped and the two boolean helpers then
 * report false. A subclass wires its engine's callbacks to these helpers, as AndroidMediaPlayer
 * does in its constructor, and calls resetListeners when it releases the engine. The
 * IMediaDataSource overload of setDataSource throws unless a subclass overrides it.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorvodex.media.player.IMediaPlayer;
import com.lorvodex.media.player.IjkTimedText;
import com.lorvodex.media.player.MediaInfo;
import com.lorvodex.media.player.PlayerEvent;
import com.lorvodex.media.player.misc.IMediaDataSource;
import com.lorvodex.media.player.misc.ITrackInfo;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * Keeps the listeners of a player and calls them (ijkplayer's AbstractMediaPlayer over the
 * project's IMediaPlayer).
 */
public abstract class AbstractMediaPlayer implements IMediaPlayer {
    /**
     * One slot per event kind, not a list: registering a second listener of the same kind replaces
     * the first, so two parties that both need the same event must share one listener.
     */
    private OnPreparedListener mOnPreparedListener;
    private OnBprearedListener mOnBprearedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnTimedTextListener mOnTimedTextListener;
    private OnControlMessageListener mOnControlMessageListener;
    private OnInnerAutoStartDirectListener mOnInnerAutoStartDirectListener;
    private OnNativeInvokeListener mOnNativeInvokeListener;
    private OnNativeThreadCallbackListener mOnNativeThreadCallbackListener;
    private OnRenderFrameDataListener mOnRenderFrameDataListener;
    private OnSubtitleTextDisplayListener mOnSubtitleTextDisplayListener;
    private OnUrlSelectListener mOnSelectUrlListener;
    private OnNetworkQualityListener mOnNetworkQualityListener;
    private OnPlayerDirectEventListener mOnPlayerDirectEventListener;
    private OnStartPlayDownloadTimeoutListener mOnStartPlayDownloadTimeoutListener;

    /**
     * The setters are final, so a subclass cannot react to registration; it reaches a listener
     * only through the notify helpers below.
     */
    @Override
    public final void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public final void setOnBprearedListener(OnBprearedListener listener) {
        mOnBprearedListener = listener;
    }

    @Override
    public final void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public final void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public final void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public final void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public final void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public final void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public final void setOnTimedTextListener(OnTimedTextListener listener) {
        mOnTimedTextListener = listener;
    }

    @Override
    public final void setOnControlMessageListener(OnControlMessageListener listener) {
        mOnControlMessageListener = listener;
    }

    @Override
    public final void setOnInnerAutoStartDirectListener(OnInnerAutoStartDirectListener listener) {
        mOnInnerAutoStartDirectListener = listener;
    }

    @Override
    public final void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
        mOnNativeInvokeListener = listener;
    }

    @Override
    public final void setOnNativeThreadCallbackListener(OnNativeThreadCallbackListener listener) {
        mOnNativeThreadCallbackListener = listener;
    }

    @Override
    public final void setOnRenderFrameDataListener(OnRenderFrameDataListener listener) {
        mOnRenderFrameDataListener = listener;
    }

    @Override
    public final void setOnSubtitleTextDisplayListener(OnSubtitleTextDisplayListener listener) {
        mOnSubtitleTextDisplayListener = listener;
    }

    @Override
    public final void setOnSelectUrlListener(OnUrlSelectListener listener) {
        mOnSelectUrlListener = listener;
    }

    @Override
    public final void setOnNetworkQualityListener(OnNetworkQualityListener listener) {
        mOnNetworkQualityListener = listener;
    }

    @Override
    public final void setOnPlayerDirectEventListener(OnPlayerDirectEventListener listener) {
        mOnPlayerDirectEventListener = listener;
    }

    /**
     * Unlike the setters above, this one is not final, so a subclass can override it; this base
     * version stores only the listener.
     */
    @Override
    public void setStartPlayDownloadTimeoutDetect(int detectAfterMilliSecond, OnStartPlayDownloadTimeoutListener l) {
        mOnStartPlayDownloadTimeoutListener = l;
    }

    /**
     * Nulls every listener field, including those that no helper in this class fires.
     * AndroidMediaPlayer calls it from release, after which each notifyOn helper does nothing and
     * the boolean ones return false until listeners are set again.
     */
    public void resetListeners() {
        mOnPreparedListener = null;
        mOnBprearedListener = null;
        mOnCompletionListener = null;
        mOnBufferingUpdateListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnTimedTextListener = null;
        mOnControlMessageListener = null;
        mOnInnerAutoStartDirectListener = null;
        mOnNativeInvokeListener = null;
        mOnNativeThreadCallbackListener = null;
        mOnRenderFrameDataListener = null;
        mOnSubtitleTextDisplayListener = null;
        mOnSelectUrlListener = null;
        mOnNetworkQualityListener = null;
        mOnPlayerDirectEventListener = null;
        mOnStartPlayDownloadTimeoutListener = null;
    }

    /**
     * Passes the subclass's event object through untouched; AndroidMediaPlayer sends a fresh,
     * empty PlayerEvent on each prepare.
     */
    protected final void notifyOnPrepared(PlayerEvent event) {
        if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(this, event);
    }

    /**
     * Completion and seek-complete carry only the player itself; a listener reads position or
     * state back through that reference.
     */
    protected final void notifyOnCompletion() {
        if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(this);
    }

    protected final void notifyOnBufferingUpdate(int percent) {
        if (mOnBufferingUpdateListener != null) mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
    }

    protected final void notifyOnSeekComplete() {
        if (mOnSeekCompleteListener != null) mOnSeekCompleteListener.onSeekComplete(this);
    }

    /**
     * The last two arguments are forwarded as given; AndroidMediaPlayer always sends 1 and 1,
     * because the platform callback carries no such values.
     */
    protected final void notifyOnVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        if (mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height, sarNum, sarDen);
        }
    }

    /**
     * Short-circuits: with no listener the result is false and nothing is called. Otherwise it is
     * the listener's answer, which the caller hands back to its engine as whether the error was
     * handled.
     */
    protected final boolean notifyOnError(int what, int extra) {
        return mOnErrorListener != null && mOnErrorListener.onError(this, what, extra);
    }

    /**
     * Same rule as notifyOnError; the event argument may be null, and AndroidMediaPlayer passes
     * null for every info callback.
     */
    protected final boolean notifyOnInfo(int what, int extra, PlayerEvent event) {
        return mOnInfoListener != null && mOnInfoListener.onInfo(this, what, extra, event);
    }

    protected final void notifyOnTimedText(IjkTimedText text) {
        if (mOnTimedTextListener != null) mOnTimedTextListener.onTimedText(this, text);
    }

    /**
     * Default for players that cannot read from an IMediaDataSource; AndroidMediaPlayer does not
     * override it, so calling it there throws UnsupportedOperationException.
     */
    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        throw new UnsupportedOperationException();
    }
}
