/*
 * Wraps another IMediaPlayer and forwards nearly every call to it unchanged; the one thing it adds
 * is ownership of a single SurfaceTexture used as the video output. setSurfaceTexture stores the
 * texture, wraps it in a new Surface and passes that to the backend. While a texture is held,
 * setDisplay and setSurface are dropped so nothing else can replace that output. The held texture
 * is freed through releaseSurfaceTexture, which setSurfaceTexture, reset and release all call; it
 * either hands the texture to a registered ISurfaceTextureHost or releases it directly. All other
 * state, such as the data source, listeners, options and statistics, lives only in the backend.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorvodex.media.player.IMediaPlayer;
import com.lorvodex.media.player.MediaInfo;
import com.lorvodex.media.player.misc.IMediaDataSource;
import com.lorvodex.media.player.misc.ITrackInfo;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;
import android.graphics.SurfaceTexture;

import com.lorvodex.media.player.ISurfaceTextureHolder;
import com.lorvodex.media.player.ISurfaceTextureHost;

/**
 * Hands every call to the backend player and keeps the SurfaceTexture the player draws into
 * (ijkplayer's TextureMediaPlayer over MediaPlayerProxy).
 */
public class TextureMediaPlayer implements IMediaPlayer, ISurfaceTextureHolder {
    /**
     * The wrapped player is final and set once in the constructor, so every forwarded call reaches
     * the same instance for this wrapper's whole life. It is protected, so subclasses can call it
     * directly without going through the surface guards below.
     */
    protected final IMediaPlayer mBackEndMediaPlayer;
    /**
     * The texture this wrapper currently owns, or null when it owns none. While it is null,
     * setDisplay and setSurface pass straight through to the backend. Only setSurfaceTexture and
     * releaseSurfaceTexture change it, so those two methods keep the backend's output and this
     * field in step.
     */
    private SurfaceTexture mSurfaceTexture;
    /**
     * An optional receiver for textures being given up. It is read at release time, not when a
     * texture is installed, so the host registered at that moment decides. When it is null,
     * releaseSurfaceTexture calls SurfaceTexture.release itself.
     */
    private ISurfaceTextureHost mSurfaceTextureHost;

    /**
     * The backend is not checked for null here. A null backend would only show up as a
     * NullPointerException on the first forwarded call, or in setSurfaceTexture after the old
     * texture has already been released.
     */
    public TextureMediaPlayer(IMediaPlayer backEndMediaPlayer) {
        mBackEndMediaPlayer = backEndMediaPlayer;
    }

    /**
     * Gives callers the wrapped player itself. Calls made on it bypass this class, including the
     * guards in setDisplay and setSurface, so a caller could change the output behind an installed
     * texture.
     */
    public IMediaPlayer getInternalMediaPlayer() {
        return mBackEndMediaPlayer;
    }

    /**
     * Does nothing when no texture is held, so calling it twice in a row, or calling both reset
     * and release, never frees the same texture twice.
     */
    public void releaseSurfaceTexture() {
        if (mSurfaceTexture != null) {
            if (mSurfaceTextureHost != null) {
                // Ownership passes to the host, which decides whether to free or reuse the
                // texture. This class does not call release itself on this branch.
                mSurfaceTextureHost.releaseSurfaceTexture(mSurfaceTexture);
            } else {
                mSurfaceTexture.release();
            }
            // The field is cleared on both branches so getSurfaceTexture reports none and a later
            // call cannot act on a texture that has already been given up.
            mSurfaceTexture = null;
        }
    }

    /**
     * Returns the held texture, or null after releaseSurfaceTexture, reset, release,
     * setSurfaceTexture(null), or before any texture was set.
     */
    @Override
    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        // Setting the same texture again returns early. Without this check, releaseSurfaceTexture
        // would free the very texture that is about to be stored, and the backend would be given a
        // Surface over a released texture.
        if (mSurfaceTexture == surfaceTexture) return;
        // The previous texture is given up before the field changes. For example, going from
        // texture A to texture B hands A to the host, or releases it, and then installs B.
        releaseSurfaceTexture();
        mSurfaceTexture = surfaceTexture;
        // A new Surface is built on every call and is not stored here. Passing null clears the
        // backend's output, so setSurfaceTexture(null) both gives up the old texture and detaches
        // the video.
        mBackEndMediaPlayer.setSurface(surfaceTexture == null ? null : new Surface(surfaceTexture));
    }

    /**
     * Only the reference is stored. Because the host is checked when a texture is released, a host
     * set after a texture was installed still receives that texture later. Setting null switches
     * back to direct release.
     */
    @Override
    public void setSurfaceTextureHost(ISurfaceTextureHost surfaceTextureHost) {
        mSurfaceTextureHost = surfaceTextureHost;
    }

    /**
     * While a texture is held, the call is silently dropped, so a view's SurfaceHolder cannot
     * displace the texture's surface. With no texture held, it goes straight to the backend.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        if (mSurfaceTexture == null) mBackEndMediaPlayer.setDisplay(sh);
    }

    /**
     * Uses the same guard as setDisplay. The caller's Surface is ignored whenever a texture is
     * held, so in that state the only way to change the output is setSurfaceTexture, including
     * setSurfaceTexture(null) to drop the texture first.
     */
    @Override
    public void setSurface(Surface surface) {
        if (mSurfaceTexture == null) mBackEndMediaPlayer.setSurface(surface);
    }

    /**
     * The backend is reset first and the texture released second, so the texture is only given up
     * after the backend has been told to reset. The wrapper stays usable afterwards, and a new
     * texture can be installed with setSurfaceTexture.
     */
    @Override
    public void reset() {
        mBackEndMediaPlayer.reset();
        releaseSurfaceTexture();
    }

    /**
     * Uses the same order as reset: backend first, then the texture. The wrapper does not mark
     * itself as released, so whether later forwarded calls are allowed depends on the backend.
     */
    @Override
    public void release() {
        mBackEndMediaPlayer.release();
        releaseSurfaceTexture();
    }

    /**
     * Unlike setSurface, this call forwards without checking the held texture. It reaches the
     * backend even while this wrapper owns a texture.
     */
    @Override
    public void setSurfaceToBackupDecoder(Surface surface) {
        mBackEndMediaPlayer.setSurfaceToBackupDecoder(surface);
    }

    /**
     * Also has no guard. The view is passed to the backend whether or not a texture is held, and
     * mSurfaceTexture is left untouched.
     */
    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        mBackEndMediaPlayer.setSurfaceView(surfaceView);
    }

    /**
     * This and the following data-source overloads forward their arguments and declared exceptions
     * unchanged. The wrapper keeps no copy of the source, so getDataSource reads it back from the
     * backend.
     */
    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mBackEndMediaPlayer.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mBackEndMediaPlayer.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mBackEndMediaPlayer.setDataSource(path);
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        mBackEndMediaPlayer.setDataSource(fd);
    }

    /**
     * This overload declares no checked exceptions, matching the interface method it overrides.
     * Any failure must come from the backend as an unchecked exception.
     */
    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        mBackEndMediaPlayer.setDataSource(mediaDataSource);
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException, IllegalArgumentException, IllegalStateException {
        mBackEndMediaPlayer.setDataSource(fd, offset, length);
    }

    /**
     * The wrapper tracks no preparation state, so any rule about calling this before or after
     * setDataSource is enforced only by the backend.
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        mBackEndMediaPlayer.prepareAsync();
    }

    /**
     * The url is forwarded as given, and the int result comes straight from the backend. Nothing
     * here reads or changes the held texture.
     */
    @Override
    public int readMetadata(String url) throws IllegalStateException {
        return mBackEndMediaPlayer.readMetadata(url);
    }

    @Override
    public int readDns(String host, String ip) {
        return mBackEndMediaPlayer.readDns(host, ip);
    }

    /**
     * Playback control from here through pause forwards directly. The wrapper adds no state checks
     * of its own, so an IllegalStateException can only come from the backend.
     */
    @Override
    public void start() throws IllegalStateException {
        mBackEndMediaPlayer.start();
    }

    @Override
    public void startFadeIn() {
        mBackEndMediaPlayer.startFadeIn();
    }

    @Override
    public void stop() throws IllegalStateException {
        mBackEndMediaPlayer.stop();
    }

    @Override
    public void pause() throws IllegalStateException {
        mBackEndMediaPlayer.pause();
    }

    /**
     * The wake and screen-on settings go straight to the backend. The held texture plays no part
     * in them.
     */
    @Override
    public void setWakeMode(Context context, int mode) {
        mBackEndMediaPlayer.setWakeMode(context, mode);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mBackEndMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    /**
     * Media and stream information getters are plain reads from the backend. Nothing is cached
     * here, so each call reflects the backend at that moment.
     */
    @Override
    public MediaInfo getMediaInfo() {
        return mBackEndMediaPlayer.getMediaInfo();
    }

    @Override
    public String getSelectedStreamInfo() throws IllegalStateException {
        return mBackEndMediaPlayer.getSelectedStreamInfo();
    }

    @Override
    public String getPlaylistReportInfo() throws IllegalStateException {
        return mBackEndMediaPlayer.getPlaylistReportInfo();
    }

    @Override
    public void setPlayerCountSdkInputData(String setPlayerCountSdkInputData) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mBackEndMediaPlayer.setPlayerCountSdkInputData(setPlayerCountSdkInputData);
    }

    @Override
    public String getUrlInfo() throws IllegalStateException {
        return mBackEndMediaPlayer.getUrlInfo();
    }

    @Override
    public String getPlayUrl() throws IllegalStateException {
        return mBackEndMediaPlayer.getPlayUrl();
    }

    /**
     * The position in milliseconds is not range-checked here. Negative values or values past
     * getDuration reach the backend unchanged.
     */
    @Override
    public void seekTo(long msec) throws IllegalStateException {
        mBackEndMediaPlayer.seekTo(msec);
    }

    @Override
    public boolean isPlaying() {
        return mBackEndMediaPlayer.isPlaying();
    }

    @Override
    public boolean isPlayingWebrtc() {
        return mBackEndMediaPlayer.isPlayingWebrtc();
    }

    @Override
    public boolean isRendering() {
        return mBackEndMediaPlayer.isRendering();
    }

    @Override
    public int getPlayerState() {
        return mBackEndMediaPlayer.getPlayerState();
    }

    @Override
    public long getCurrentPosition() {
        return mBackEndMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mBackEndMediaPlayer.getDuration();
    }

    @Override
    public long getFileSize() {
        return mBackEndMediaPlayer.getFileSize();
    }

    @Override
    public long getVideoRenderFrameCount() {
        return mBackEndMediaPlayer.getVideoRenderFrameCount();
    }

    @Override
    public long getTotalRenderFrameCount() {
        return mBackEndMediaPlayer.getTotalRenderFrameCount();
    }

    @Override
    public long getFinallyReadSize() {
        return mBackEndMediaPlayer.getFinallyReadSize();
    }

    /**
     * The def argument is passed through untouched. Whether and when it is returned instead of a
     * real speed is up to the backend.
     */
    @Override
    public float getSpeed(float def) {
        return mBackEndMediaPlayer.getSpeed(def);
    }

    @Override
    public void setSpeed(float speed) {
        mBackEndMediaPlayer.setSpeed(speed);
    }

    @Override
    public int loadPlayerCountSdkSym() {
        return mBackEndMediaPlayer.loadPlayerCountSdkSym();
    }

    @Override
    public int loadCacheSdkSym() {
        return mBackEndMediaPlayer.loadCacheSdkSym();
    }

    @Override
    public int setVideoQualityGrade(String qualityGradeInfoJson) {
        return mBackEndMediaPlayer.setVideoQualityGrade(qualityGradeInfoJson);
    }

    @Override
    public String getDataSource() {
        return mBackEndMediaPlayer.getDataSource();
    }

    @Override
    public long getReceiveTime() {
        return mBackEndMediaPlayer.getReceiveTime();
    }

    /**
     * Listeners are handed to the backend without being wrapped. This class intercepts no
     * callbacks, so it never learns of preparation, errors or size changes, and it does not
     * release the texture in response to them.
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mBackEndMediaPlayer.setOnPreparedListener(listener);
    }

    @Override
    public void setOnBprearedListener(OnBprearedListener listener) {
        mBackEndMediaPlayer.setOnBprearedListener(listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mBackEndMediaPlayer.setOnCompletionListener(listener);
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mBackEndMediaPlayer.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mBackEndMediaPlayer.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mBackEndMediaPlayer.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mBackEndMediaPlayer.setOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mBackEndMediaPlayer.setOnInfoListener(listener);
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        mBackEndMediaPlayer.setOnTimedTextListener(listener);
    }

    @Override
    public void setOnControlMessageListener(OnControlMessageListener listener) {
        mBackEndMediaPlayer.setOnControlMessageListener(listener);
    }

    @Override
    public void setOnInnerAutoStartDirectListener(OnInnerAutoStartDirectListener listener) {
        mBackEndMediaPlayer.setOnInnerAutoStartDirectListener(listener);
    }

    @Override
    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
        mBackEndMediaPlayer.setOnNativeInvokeListener(listener);
    }

    @Override
    public void setOnNativeThreadCallbackListener(OnNativeThreadCallbackListener listener) {
        mBackEndMediaPlayer.setOnNativeThreadCallbackListener(listener);
    }

    @Override
    public void setOnRenderFrameDataListener(OnRenderFrameDataListener listener) {
        mBackEndMediaPlayer.setOnRenderFrameDataListener(listener);
    }

    @Override
    public void setOnSubtitleTextDisplayListener(OnSubtitleTextDisplayListener listener) {
        mBackEndMediaPlayer.setOnSubtitleTextDisplayListener(listener);
    }

    /**
     * Error fallback, logging and background settings are forwarded as given. Nothing here
     * validates the levels or flags.
     */
    @Override
    public void setEnableErrorFallback(boolean enableFallback) {
        mBackEndMediaPlayer.setEnableErrorFallback(enableFallback);
    }

    /**
     * The timeout and its listener go to the backend together in one call. The millisecond count
     * is not validated here, so zero or negative values are passed on as they are.
     */
    @Override
    public void setStartPlayDownloadTimeoutDetect(int detectAfterMilliSecond, OnStartPlayDownloadTimeoutListener l) {
        mBackEndMediaPlayer.setStartPlayDownloadTimeoutDetect(detectAfterMilliSecond, l);
    }

    @Override
    public void setLogEnabled(boolean enable) {
        mBackEndMediaPlayer.setLogEnabled(enable);
    }

    @Override
    public void setCallbackLogLevel(int callbackLogLevel) {
        mBackEndMediaPlayer.setCallbackLogLevel(callbackLogLevel);
    }

    @Override
    public void setLogLevel(int logLevel) {
        mBackEndMediaPlayer.setLogLevel(logLevel);
    }

    @Override
    public void setKeepInBackground(boolean isKeepInBackground) {
        mBackEndMediaPlayer.setKeepInBackground(isKeepInBackground);
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mBackEndMediaPlayer.setAudioStreamType(streamtype);
    }

    @Override
    public void setOnSelectUrlListener(OnUrlSelectListener listener) {
        mBackEndMediaPlayer.setOnSelectUrlListener(listener);
    }

    /**
     * The three setOption overloads differ only in the type of the value. Category and name are
     * passed on without checks, and Java overload resolution picks the backend overload. For
     * example, an int literal 1 widens to the long version, and 1f goes to the float one.
     */
    @Override
    public void setOption(int category, String name, String value) {
        mBackEndMediaPlayer.setOption(category, name, value);
    }

    @Override
    public void setOption(int category, String name, long value) {
        mBackEndMediaPlayer.setOption(category, name, value);
    }

    @Override
    public void setOption(int category, String name, float value) {
        mBackEndMediaPlayer.setOption(category, name, value);
    }

    /**
     * Returns the backend's own lock object, so callers that synchronize on it share it with
     * anything locking the backend directly. This class never synchronizes on it itself.
     */
    @Override
    public Object getControlSyncLock() {
        return mBackEndMediaPlayer.getControlSyncLock();
    }

    @Override
    public float getDropFrameRate() {
        return mBackEndMediaPlayer.getDropFrameRate();
    }

    @Override
    public float getDropPacketRateBeforeDecode() {
        return mBackEndMediaPlayer.getDropPacketRateBeforeDecode();
    }

    @Override
    public boolean isPlayable() {
        return mBackEndMediaPlayer.isPlayable();
    }

    /**
     * Video dimensions come from the backend, not from the held texture. Installing or releasing a
     * texture does not change what these return.
     */
    @Override
    public int getVideoWidth() {
        return mBackEndMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mBackEndMediaPlayer.getVideoHeight();
    }

    /**
     * The looping flag lives only in the backend. isLooping reads it back rather than keeping a
     * local copy.
     */
    @Override
    public void setLooping(boolean spec) {
        mBackEndMediaPlayer.setLooping(spec);
    }

    @Override
    public boolean isLooping() {
        return mBackEndMediaPlayer.isLooping();
    }

    @Override
    public void setOnNetworkQualityListener(OnNetworkQualityListener listener) {
        mBackEndMediaPlayer.setOnNetworkQualityListener(listener);
    }

    @Override
    public void setOnPlayerDirectEventListener(IMediaPlayer.OnPlayerDirectEventListener listener) {
        mBackEndMediaPlayer.setOnPlayerDirectEventListener(listener);
    }

    @Override
    public int getRenderedVideoStreamIndex() {
        return mBackEndMediaPlayer.getRenderedVideoStreamIndex();
    }

    @Override
    public int getTargetVideoStreamIndex() {
        return mBackEndMediaPlayer.getTargetVideoStreamIndex();
    }

    /**
     * The Boolean objects are forwarded as they are. No unboxing happens here, so null values
     * reach the backend unchanged.
     */
    @Override
    public void setVodFastAutoStart(Boolean FastAutoStart, Boolean autoStart) {
        mBackEndMediaPlayer.setVodFastAutoStart(FastAutoStart, autoStart);
    }

    /**
     * The stream index is not checked against getTrackInfo here. Range rules, if any, belong to
     * the backend.
     */
    @Override
    public void setTargetVideoStreamIndex(int index) {
        mBackEndMediaPlayer.setTargetVideoStreamIndex(index);
    }

    @Override
    public void setLiveStreamId(int streamId) {
        mBackEndMediaPlayer.setLiveStreamId(streamId);
    }

    /**
     * Returns the backend's array directly. This wrapper makes no copy of its own.
     */
    @Override
    public ITrackInfo[] getTrackInfo() {
        return mBackEndMediaPlayer.getTrackInfo();
    }

    @Override
    public int getSelectedAudioStream() {
        return mBackEndMediaPlayer.getSelectedAudioStream();
    }

    @Override
    public int getStreamType() {
        return mBackEndMediaPlayer.getStreamType();
    }

    @Override
    public int getVideoDecoder() {
        return mBackEndMediaPlayer.getVideoDecoder();
    }

    @Override
    public long getTcpSpeed() {
        return mBackEndMediaPlayer.getTcpSpeed();
    }

    @Override
    public String getLivePlayListInfo() {
        return mBackEndMediaPlayer.getLivePlayListInfo();
    }

    @Override
    public long getLiveConnectionReuse() {
        return mBackEndMediaPlayer.getLiveConnectionReuse();
    }

    @Override
    public long getLiveFailureCode() {
        return mBackEndMediaPlayer.getLiveFailureCode();
    }

    @Override
    public long getRealCacheBytes() {
        return mBackEndMediaPlayer.getRealCacheBytes();
    }

    /**
     * The subtitle state is read from and written to the backend only. The subtitle setters below
     * forward their strings and flag unchanged.
     */
    @Override
    public boolean getSubtitleOn() {
        return mBackEndMediaPlayer.getSubtitleOn();
    }

    @Override
    public String getSubtitleLanguage() {
        return mBackEndMediaPlayer.getSubtitleLanguage();
    }

    @Override
    public void setSubtitleJson(String subUrl) {
        mBackEndMediaPlayer.setSubtitleJson(subUrl);
    }

    @Override
    public void setSubtitleOn(boolean subOn) {
        mBackEndMediaPlayer.setSubtitleOn(subOn);
    }

    @Override
    public void setSubtitleLanguage(String subLanguage) {
        mBackEndMediaPlayer.setSubtitleLanguage(subLanguage);
    }

    /**
     * Network timing getters through getTcpTime forward directly, and their units are whatever the
     * backend reports.
     */
    @Override
    public String getPlayerAddress() {
        return mBackEndMediaPlayer.getPlayerAddress();
    }

    @Override
    public long getFirstTcpReadTime() {
        return mBackEndMediaPlayer.getFirstTcpReadTime();
    }

    @Override
    public long getLastTcpSpeed() {
        return mBackEndMediaPlayer.getLastTcpSpeed();
    }

    @Override
    public long getDnsTime() {
        return mBackEndMediaPlayer.getDnsTime();
    }

    @Override
    public long getPretransferTime() {
        return mBackEndMediaPlayer.getPretransferTime();
    }

    @Override
    public long getSslTime() {
        return mBackEndMediaPlayer.getSslTime();
    }

    @Override
    public long getTcpTime() {
        return mBackEndMediaPlayer.getTcpTime();
    }

    @Override
    public boolean getMute() {
        return mBackEndMediaPlayer.getMute();
    }

    /**
     * Audio settings are forwarded, and the wrapper keeps no copy. getMute, the volume getters and
     * the session id therefore reflect only what the backend reports.
     */
    @Override
    public void setMute(boolean mute) {
        mBackEndMediaPlayer.setMute(mute);
    }

    /**
     * The left and right values are passed on separately and without clamping, so any range rule
     * is the backend's.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mBackEndMediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public float getLeftVolume() {
        return mBackEndMediaPlayer.getLeftVolume();
    }

    @Override
    public float getRightVolume() {
        return mBackEndMediaPlayer.getRightVolume();
    }

    @Override
    public float getAudioVolume() {
        return mBackEndMediaPlayer.getAudioVolume();
    }

    @Override
    public int getAudioSessionId() {
        return mBackEndMediaPlayer.getAudioSessionId();
    }

    /**
     * The statistics getters from here on are plain reads from the backend. None is cached,
     * combined or adjusted here, so two calls can differ if the backend changes in between.
     */
    @Override
    public long getHttpRequestCount() {
        return mBackEndMediaPlayer.getHttpRequestCount();
    }

    @Override
    public long getHttpRequestSucceedCount() {
        return mBackEndMediaPlayer.getHttpRequestSucceedCount();
    }

    @Override
    public long getHttpRequestFailCount() {
        return mBackEndMediaPlayer.getHttpRequestFailCount();
    }

    @Override
    public long getVideoPacketCount() {
        return mBackEndMediaPlayer.getVideoPacketCount();
    }

    @Override
    public long getVideoCachedBytes() {
        return mBackEndMediaPlayer.getVideoCachedBytes();
    }

    @Override
    public long getAudioCachedBytes() {
        return mBackEndMediaPlayer.getAudioCachedBytes();
    }

    @Override
    public long getVideoCachedPackets() {
        return mBackEndMediaPlayer.getVideoCachedPackets();
    }

    @Override
    public long getAudioCachedPackets() {
        return mBackEndMediaPlayer.getAudioCachedPackets();
    }

    @Override
    public long getVideoCachedDuration() {
        return mBackEndMediaPlayer.getVideoCachedDuration();
    }

    @Override
    public long getAudioCachedDuration() {
        return mBackEndMediaPlayer.getAudioCachedDuration();
    }

    @Override
    public long getAlreadyCachedSize() {
        return mBackEndMediaPlayer.getAlreadyCachedSize();
    }

    @Override
    public long getFirstDynamicBufferPlayerPreload() {
        return mBackEndMediaPlayer.getFirstDynamicBufferPlayerPreload();
    }

    @Override
    public String getDynamicBufferString() {
        return mBackEndMediaPlayer.getDynamicBufferString();
    }

    @Override
    public float getBufferAudioDelay() {
        return mBackEndMediaPlayer.getBufferAudioDelay();
    }

    @Override
    public float getDynamicAudioDelay() {
        return mBackEndMediaPlayer.getDynamicAudioDelay();
    }

    @Override
    public long getBufferFrameAudio() {
        return mBackEndMediaPlayer.getBufferFrameAudio();
    }

    @Override
    public long getBufferFrameVideo() {
        return mBackEndMediaPlayer.getBufferFrameVideo();
    }

    @Override
    public long getBufferTimeAudio() {
        return mBackEndMediaPlayer.getBufferTimeAudio();
    }

    @Override
    public long getBufferTimeVideo() {
        return mBackEndMediaPlayer.getBufferTimeVideo();
    }

    @Override
    public long getMaxBufferSize() {
        return mBackEndMediaPlayer.getMaxBufferSize();
    }

    @Override
    public long getNetworkQualityLevel() {
        return mBackEndMediaPlayer.getNetworkQualityLevel();
    }

    @Override
    public long getNetworkQualitySpeed() {
        return mBackEndMediaPlayer.getNetworkQualitySpeed();
    }

    @Override
    public long getNetworkQualityScore() {
        return mBackEndMediaPlayer.getNetworkQualityScore();
    }

    @Override
    public long getDroppedVideoFrameCount() {
        return mBackEndMediaPlayer.getDroppedVideoFrameCount();
    }

    @Override
    public long getDroppedVideoPacketCount() {
        return mBackEndMediaPlayer.getDroppedVideoPacketCount();
    }

    @Override
    public float getVideoBitRate() {
        return mBackEndMediaPlayer.getVideoBitRate();
    }

    @Override
    public float getAudioBitRate() {
        return mBackEndMediaPlayer.getAudioBitRate();
    }

    @Override
    public long getBitRate() {
        return mBackEndMediaPlayer.getBitRate();
    }

    @Override
    public long getBitrateVideo() {
        return mBackEndMediaPlayer.getBitrateVideo();
    }

    @Override
    public long getBitrateAudio() {
        return mBackEndMediaPlayer.getBitrateAudio();
    }

    @Override
    public long getCacheStatisticCountBytes() {
        return mBackEndMediaPlayer.getCacheStatisticCountBytes();
    }

    @Override
    public long getCacheStatisticFileForwards() {
        return mBackEndMediaPlayer.getCacheStatisticFileForwards();
    }

    @Override
    public long getCacheStatisticFilePos() {
        return mBackEndMediaPlayer.getCacheStatisticFilePos();
    }

    @Override
    public long getCacheStatisticPhysicalPos() {
        return mBackEndMediaPlayer.getCacheStatisticPhysicalPos();
    }

    @Override
    public long getAsyncStatisticBufCapacity() {
        return mBackEndMediaPlayer.getAsyncStatisticBufCapacity();
    }

    @Override
    public long getAsyncStatisticBufForwards() {
        return mBackEndMediaPlayer.getAsyncStatisticBufForwards();
    }

    @Override
    public long getAsyncStatisticBufBackwards() {
        return mBackEndMediaPlayer.getAsyncStatisticBufBackwards();
    }

    @Override
    public long getDecodeFrameCount() {
        return mBackEndMediaPlayer.getDecodeFrameCount();
    }

    @Override
    public float getVideoDecodeFramesPerSecond() {
        return mBackEndMediaPlayer.getVideoDecodeFramesPerSecond();
    }

    @Override
    public float getVideoOutputFramesPerSecond() {
        return mBackEndMediaPlayer.getVideoOutputFramesPerSecond();
    }

    @Override
    public long getAudioDeviceType() {
        return mBackEndMediaPlayer.getAudioDeviceType();
    }

    @Override
    public float getAvUnsyncAverage() {
        return mBackEndMediaPlayer.getAvUnsyncAverage();
    }

    @Override
    public float getSumAvDiff() {
        return mBackEndMediaPlayer.getSumAvDiff();
    }

    @Override
    public float getSumDecoderAvDiff() {
        return mBackEndMediaPlayer.getSumDecoderAvDiff();
    }

    @Override
    public long getFramesDroppedAudio() {
        return mBackEndMediaPlayer.getFramesDroppedAudio();
    }

    @Override
    public long getFramesDroppedVideo() {
        return mBackEndMediaPlayer.getFramesDroppedVideo();
    }

    @Override
    public long getRenderingLagCount() {
        return mBackEndMediaPlayer.getRenderingLagCount();
    }

    @Override
    public long getRenderingLagTime() {
        return mBackEndMediaPlayer.getRenderingLagTime();
    }

    @Override
    public long getTrafficStatisticByteCount() {
        return mBackEndMediaPlayer.getTrafficStatisticByteCount();
    }

    @Override
    public long getTrafficStatisticCDNByteCount() {
        return mBackEndMediaPlayer.getTrafficStatisticCDNByteCount();
    }

    @Override
    public long getTrafficStatisticPCDNByteCount() {
        return mBackEndMediaPlayer.getTrafficStatisticPCDNByteCount();
    }

    @Override
    public long getTrafficStatisticForceNetByteCount() {
        return mBackEndMediaPlayer.getTrafficStatisticForceNetByteCount();
    }

    @Override
    public long getTrafficStatisticInetByteCount() {
        return mBackEndMediaPlayer.getTrafficStatisticInetByteCount();
    }

    @Override
    public long getTrafficStatisticInet6ByteCount() {
        return mBackEndMediaPlayer.getTrafficStatisticInet6ByteCount();
    }

    @Override
    public long getConsumeStatisticByteCount() {
        return mBackEndMediaPlayer.getConsumeStatisticByteCount();
    }

    @Override
    public long getPktTotalSize() {
        return mBackEndMediaPlayer.getPktTotalSize();
    }

    @Override
    public long getPcdnSource() {
        return mBackEndMediaPlayer.getPcdnSource();
    }

    @Override
    public long getPcdnSupplier() {
        return mBackEndMediaPlayer.getPcdnSupplier();
    }

    @Override
    public long getRenderEglError() {
        return mBackEndMediaPlayer.getRenderEglError();
    }

    @Override
    public long getEncryptionInfoSchm() {
        return mBackEndMediaPlayer.getEncryptionInfoSchm();
    }

    @Override
    public int getHdrType() {
        return mBackEndMediaPlayer.getHdrType();
    }

    @Override
    public int getVideoSarNum() {
        return mBackEndMediaPlayer.getVideoSarNum();
    }

    @Override
    public int getVideoSarDen() {
        return mBackEndMediaPlayer.getVideoSarDen();
    }

    @Override
    public long getNetworkQualityCdnSpeed() {
        return mBackEndMediaPlayer.getNetworkQualityCdnSpeed();
    }

    @Override
    public long getNetworkQualityPcdnSpeed() {
        return mBackEndMediaPlayer.getNetworkQualityPcdnSpeed();
    }

    @Override
    public long getRenderFpsAudio() {
        return mBackEndMediaPlayer.getRenderFpsAudio();
    }

    @Override
    public long getSourcFpsAudio() {
        return mBackEndMediaPlayer.getSourcFpsAudio();
    }

    @Override
    public long getSourcFpsVideo() {
        return mBackEndMediaPlayer.getSourcFpsVideo();
    }

    @Override
    public long getStreamGopTime() {
        return mBackEndMediaPlayer.getStreamGopTime();
    }

    @Override
    public long getSeekLoadDuration() {
        return mBackEndMediaPlayer.getSeekLoadDuration();
    }

    @Override
    public long getDisablePcdnType() {
        return mBackEndMediaPlayer.getDisablePcdnType();
    }

    @Override
    public long getDownloadType() {
        return mBackEndMediaPlayer.getDownloadType();
    }

    /**
     * Forwarded with no arguments. The wrapper's own texture state is not involved.
     */
    @Override
    public void uploadRedDownloadReleaseInfo() {
        mBackEndMediaPlayer.uploadRedDownloadReleaseInfo();
    }

    @Override
    public float getVmaf() {
        return mBackEndMediaPlayer.getVmaf();
    }

    /**
     * Forwarded even while a texture is held. It does not touch mSurfaceTexture, so marking the
     * surface invalid leaves the texture owned here until it is released.
     */
    @Override
    public void setSurfaceValid(boolean isValid) {
        mBackEndMediaPlayer.setSurfaceValid(isValid);
    }

    /**
     * The url and threshold are forwarded together along with the declared exceptions. The
     * threshold is not validated here.
     */
    @Override
    public void setCacheSdkInputData(String url, int cacheThreshold) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mBackEndMediaPlayer.setCacheSdkInputData(url, cacheThreshold);
    }

    @Override
    public void setCacheShare(int cacheShare) throws IllegalStateException {
        mBackEndMediaPlayer.setCacheShare(cacheShare);
    }

    @Override
    public float getCacheSdkThreshold() {
        return mBackEndMediaPlayer.getCacheSdkThreshold();
    }

    @Override
    public boolean hasFmp4Source() {
        return mBackEndMediaPlayer.hasFmp4Source();
    }

    @Override
    public boolean isFmp4Adaptive() {
        return mBackEndMediaPlayer.isFmp4Adaptive();
    }

    /**
     * This and the following fmp4 getters pass both indices on unchecked. Any range rule belongs
     * to the backend.
     */
    @Override
    public long getFmp4VideoCachedBytes(int streamType, int segmentIndex) {
        return mBackEndMediaPlayer.getFmp4VideoCachedBytes(streamType, segmentIndex);
    }

    @Override
    public long getFmp4VideoRealCachedBytes(int streamType, int segmentIndex) {
        return mBackEndMediaPlayer.getFmp4VideoRealCachedBytes(streamType, segmentIndex);
    }

    @Override
    public long getFmp4VideoFileSize(int streamType, int segmentIndex) {
        return mBackEndMediaPlayer.getFmp4VideoFileSize(streamType, segmentIndex);
    }

    @Override
    public long getFmp4CacheStatisticCountBytes(int streamType, int segmentIndex) {
        return mBackEndMediaPlayer.getFmp4CacheStatisticCountBytes(streamType, segmentIndex);
    }

    @Override
    public long getFmp4CacheStatisticFileForwards(int streamType, int segmentIndex) {
        return mBackEndMediaPlayer.getFmp4CacheStatisticFileForwards(streamType, segmentIndex);
    }

    @Override
    public long getFmp4CacheStatisticFilePos(int streamType, int segmentIndex) {
        return mBackEndMediaPlayer.getFmp4CacheStatisticFilePos(streamType, segmentIndex);
    }

    @Override
    public long getFmp4CacheStatisticPhysicalPos(int streamType, int segmentIndex) {
        return mBackEndMediaPlayer.getFmp4CacheStatisticPhysicalPos(streamType, segmentIndex);
    }

    @Override
    public long getFmp4FileSize(int streamType, int segmentIndex) {
        return mBackEndMediaPlayer.getFmp4FileSize(streamType, segmentIndex);
    }

    /**
     * Start-related calls forward directly. Like start, they do nothing to install or check the
     * held texture.
     */
    @Override
    public void preCreateStart() {
        mBackEndMediaPlayer.preCreateStart();
    }

    @Override
    public void setAutoStart() {
        mBackEndMediaPlayer.setAutoStart();
    }

    @Override
    public void restartRecording() {
        mBackEndMediaPlayer.restartRecording();
    }

    /**
     * Takes logEnabled as an int rather than a boolean and forwards it unchanged. Like the other
     * data-source calls, it leaves the surface alone, so a texture set earlier stays in place.
     */
    @Override
    public void setDataSourceJson(Context context, String configJSON, int logEnabled) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mBackEndMediaPlayer.setDataSourceJson(context, configJSON, logEnabled);
    }
}
