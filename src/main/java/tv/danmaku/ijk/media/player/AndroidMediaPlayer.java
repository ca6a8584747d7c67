/*
 * Adapts the platform MediaPlayer to IMediaPlayer: one platform player is made in the constructor,
 * most control calls go straight to it, and its callbacks are routed into the inherited notifyOn
 * helpers. The wrapper keeps a little state of its own (the last Uri or path source, a released
 * flag, mute and per-channel volumes), so it can answer some getters without the platform and
 * restore the volume on unmute. Position, duration and playing queries return 0 or false once
 * released or when the platform throws IllegalStateException. Engine statistics, options,
 * subtitles, caching and logging have no platform counterpart here: they read as 0, null or false,
 * or do nothing.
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

import android.media.MediaPlayer;

import com.lorvodex.media.player.PlayerEvent;

/**
 * IMediaPlayer over the platform's android.media.MediaPlayer (ijkplayer's AndroidMediaPlayer).
 * Figures the platform player does not report (network, cache, frame statistics) read as 0.
 */
public class AndroidMediaPlayer extends AbstractMediaPlayer {
    /**
     * Static, so one MediaInfo is shared by every instance; getMediaInfo builds it on first use
     * and from then on returns that same object.
     */
    private static MediaInfo sMediaInfo;

    /**
     * Created once per wrapper and never replaced; after release the field still points at the
     * released platform player.
     */
    private final MediaPlayer mInternalMediaPlayer;
    /**
     * getControlSyncLock hands out this per-instance object; nothing in this class synchronizes on
     * it.
     */
    private final Object mControlSyncLock = new Object();
    /**
     * Set only by the Uri and String overloads and cleared by reset. The FileDescriptor overloads
     * and setDataSourceJson leave it as it was, so getDataSource then reports the earlier value or
     * null.
     */
    private String mDataSource;
    /**
     * Set by release and never cleared, not even by reset; the position, duration and playing
     * getters check it before touching the platform player.
     */
    private boolean mIsReleased;
    /**
     * Mute is kept apart from the stored volumes: setMute(true) sends 0 to the platform but keeps
     * mLeftVolume and mRightVolume, so unmuting puts them back.
     */
    private boolean mMuted;
    /**
     * Both channels start at 1.0, the top of the 0 to 1 range that the platform setVolume takes.
     */
    private float mLeftVolume = 1f;
    private float mRightVolume = 1f;

    /**
     * Registers a platform listener for each of the seven events the platform reports, and each
     * one forwards to a notifyOn helper. The helpers read the listener fields when the event
     * arrives, so listeners set later through the inherited setters are still reached.
     */
    public AndroidMediaPlayer() {
        mInternalMediaPlayer = new MediaPlayer();
        mInternalMediaPlayer.setOnPreparedListener(mp -> notifyOnPrepared(new PlayerEvent()));
        mInternalMediaPlayer.setOnCompletionListener(mp -> notifyOnCompletion());
        mInternalMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> notifyOnBufferingUpdate(percent));
        mInternalMediaPlayer.setOnSeekCompleteListener(mp -> notifyOnSeekComplete());
        // The platform callback has no sarNum or sarDen, so 1 and 1 are passed, which matches
        // getVideoSarNum and getVideoSarDen.
        mInternalMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> notifyOnVideoSizeChanged(width, height, 1, 1));
        // The listener's answer goes back to the platform. On false, including when no error
        // listener is set, the platform player goes on to call its completion callback, so
        // notifyOnCompletion fires after the error.
        mInternalMediaPlayer.setOnErrorListener((mp, what, extra) -> notifyOnError(what, extra));
        // Info events carry no PlayerEvent here, so info listeners receive null.
        mInternalMediaPlayer.setOnInfoListener((mp, what, extra) -> notifyOnInfo(what, extra, null));
    }

    /**
     * Gives direct access to the platform player. Calls made on it bypass this wrapper; setting
     * the volume there, for example, leaves mLeftVolume, mRightVolume and mMuted stale.
     */
    public MediaPlayer getInternalMediaPlayer() {
        return mInternalMediaPlayer;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        mInternalMediaPlayer.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        mInternalMediaPlayer.setSurface(surface);
    }

    /**
     * No-op: the platform player takes its output only through setSurface or setDisplay.
     */
    @Override
    public void setSurfaceToBackupDecoder(Surface surface) {
    }

    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
    }

    /**
     * The source string is recorded only after the platform call returns, so if the platform
     * throws, getDataSource still reports the previous source.
     */
    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mInternalMediaPlayer.setDataSource(context, uri);
        mDataSource = uri.toString();
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mInternalMediaPlayer.setDataSource(context, uri, headers);
        mDataSource = uri.toString();
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mInternalMediaPlayer.setDataSource(path);
        mDataSource = path;
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        mInternalMediaPlayer.setDataSource(fd);
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException, IllegalArgumentException, IllegalStateException {
        mInternalMediaPlayer.setDataSource(fd, offset, length);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        mInternalMediaPlayer.prepareAsync();
    }

    /**
     * Returns 0 without reading anything; readDns below does the same.
     */
    @Override
    public int readMetadata(String url) throws IllegalStateException {
        return 0;
    }

    @Override
    public int readDns(String host, String ip) {
        return 0;
    }

    @Override
    public void start() throws IllegalStateException {
        mInternalMediaPlayer.start();
    }

    /**
     * Starts at once at the current volume; no fade is applied.
     */
    @Override
    public void startFadeIn() {
        mInternalMediaPlayer.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        mInternalMediaPlayer.stop();
    }

    @Override
    public void pause() throws IllegalStateException {
        mInternalMediaPlayer.pause();
    }

    /**
     * The flag is set before the platform release, so the guarded getters stop calling into the
     * player. Listeners are cleared last, so this wrapper keeps no references to them.
     */
    @Override
    public void release() {
        mIsReleased = true;
        mInternalMediaPlayer.release();
        resetListeners();
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        mInternalMediaPlayer.setWakeMode(context, mode);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mInternalMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    /**
     * Names the platform as both decoders, with HW as the implementation. The cached object is
     * handed to every caller of every instance, so a caller that edits its fields changes what all
     * later callers see.
     */
    @Override
    public MediaInfo getMediaInfo() {
        if (sMediaInfo == null) {
            MediaInfo info = new MediaInfo();
            info.mVideoDecoder = "android";
            info.mVideoDecoderImpl = "HW";
            info.mAudioDecoder = "android";
            info.mAudioDecoderImpl = "HW";
            sMediaInfo = info;
        }
        return sMediaInfo;
    }

    @Override
    public String getSelectedStreamInfo() throws IllegalStateException {
        return null;
    }

    @Override
    public String getPlaylistReportInfo() throws IllegalStateException {
        return null;
    }

    @Override
    public void setPlayerCountSdkInputData(String setPlayerCountSdkInputData) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
    }

    @Override
    public String getUrlInfo() throws IllegalStateException {
        return null;
    }

    @Override
    public String getPlayUrl() throws IllegalStateException {
        return null;
    }

    /**
     * The platform takes an int, so the long is narrowed: 3,000,000,000 ms becomes -1,294,967,296,
     * while anything up to 2,147,483,647 ms passes unchanged.
     */
    @Override
    public void seekTo(long msec) throws IllegalStateException {
        mInternalMediaPlayer.seekTo((int) msec);
    }

    /**
     * A released player answers false without a platform call; an IllegalStateException from the
     * platform also reads as false instead of reaching the caller.
     */
    @Override
    public boolean isPlaying() {
        try {
            return !mIsReleased && mInternalMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public boolean isPlayingWebrtc() {
        return false;
    }

    @Override
    public boolean isRendering() {
        return false;
    }

    /**
     * Always 0; this wrapper tracks no player state of its own beyond mIsReleased.
     */
    @Override
    public int getPlayerState() {
        return 0;
    }

    /**
     * Same guard as isPlaying: 0 once released or when the platform throws IllegalStateException;
     * otherwise the platform's int position is widened to long.
     */
    @Override
    public long getCurrentPosition() {
        try {
            return mIsReleased ? 0 : mInternalMediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * Same guard again. Any value the platform returns, including -1 when it has no duration, is
     * passed through widened to long.
     */
    @Override
    public long getDuration() {
        try {
            return mIsReleased ? 0 : mInternalMediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * Returns 0, like the other engine statistics below that the platform player does not expose.
     */
    @Override
    public long getFileSize() {
        return 0;
    }

    @Override
    public long getVideoRenderFrameCount() {
        return 0;
    }

    @Override
    public long getTotalRenderFrameCount() {
        return 0;
    }

    @Override
    public long getFinallyReadSize() {
        return 0;
    }

    /**
     * Returns the caller's default unchanged, and setSpeed below ignores its value, so
     * getSpeed(1f) gives 1f whatever speed was set.
     */
    @Override
    public float getSpeed(float def) {
        return def;
    }

    @Override
    public void setSpeed(float speed) {
    }

    /**
     * Returns 0 without doing any work; loadCacheSdkSym and setVideoQualityGrade below do the
     * same.
     */
    @Override
    public int loadPlayerCountSdkSym() {
        return 0;
    }

    @Override
    public int loadCacheSdkSym() {
        return 0;
    }

    @Override
    public int setVideoQualityGrade(String qualityGradeInfoJson) {
        return 0;
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public long getReceiveTime() {
        return 0;
    }

    /**
     * Logging, fallback and background settings are accepted and dropped; nothing in this wrapper
     * reads them.
     */
    @Override
    public void setEnableErrorFallback(boolean enableFallback) {
    }

    @Override
    public void setLogEnabled(boolean enable) {
    }

    @Override
    public void setCallbackLogLevel(int callbackLogLevel) {
    }

    @Override
    public void setLogLevel(int logLevel) {
    }

    @Override
    public void setKeepInBackground(boolean isKeepInBackground) {
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mInternalMediaPlayer.setAudioStreamType(streamtype);
    }

    /**
     * Options are ignored for every category and value type, so settings meant for another engine
     * have no effect here.
     */
    @Override
    public void setOption(int category, String name, String value) {
    }

    @Override
    public void setOption(int category, String name, long value) {
    }

    @Override
    public void setOption(int category, String name, float value) {
    }

    @Override
    public Object getControlSyncLock() {
        return mControlSyncLock;
    }

    /**
     * The platform reset returns the player to its idle state. Only mDataSource is cleared here;
     * mIsReleased, mMuted and the stored volumes stay as they were.
     */
    @Override
    public void reset() {
        mInternalMediaPlayer.reset();
        mDataSource = null;
    }

    @Override
    public float getDropFrameRate() {
        return 0f;
    }

    @Override
    public float getDropPacketRateBeforeDecode() {
        return 0f;
    }

    /**
     * Always true, whatever the source or the released state.
     */
    @Override
    public boolean isPlayable() {
        return true;
    }

    /**
     * Unlike the position getters, width and height go to the platform with no released check and
     * no IllegalStateException guard.
     */
    @Override
    public int getVideoWidth() {
        return mInternalMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mInternalMediaPlayer.getVideoHeight();
    }

    @Override
    public void setLooping(boolean spec) {
        mInternalMediaPlayer.setLooping(spec);
    }

    /**
     * Reads the platform player rather than a stored flag, so it also reflects setLooping calls
     * made on the internal player.
     */
    @Override
    public boolean isLooping() {
        return mInternalMediaPlayer.isLooping();
    }

    @Override
    public int getRenderedVideoStreamIndex() {
        return 0;
    }

    @Override
    public int getTargetVideoStreamIndex() {
        return 0;
    }

    @Override
    public void setVodFastAutoStart(Boolean FastAutoStart, Boolean autoStart) {
    }

    @Override
    public void setTargetVideoStreamIndex(int index) {
    }

    @Override
    public void setLiveStreamId(int streamId) {
    }

    /**
     * An empty array rather than null, so callers can iterate it without a null check.
     */
    @Override
    public ITrackInfo[] getTrackInfo() {
        return new ITrackInfo[0];
    }

    @Override
    public int getSelectedAudioStream() {
        return 0;
    }

    @Override
    public int getStreamType() {
        return 0;
    }

    @Override
    public int getVideoDecoder() {
        return 0;
    }

    @Override
    public long getTcpSpeed() {
        return 0;
    }

    @Override
    public String getLivePlayListInfo() {
        return null;
    }

    @Override
    public long getLiveConnectionReuse() {
        return 0;
    }

    @Override
    public long getLiveFailureCode() {
        return 0;
    }

    @Override
    public long getRealCacheBytes() {
        return 0;
    }

    @Override
    public boolean getSubtitleOn() {
        return false;
    }

    @Override
    public String getSubtitleLanguage() {
        return null;
    }

    @Override
    public void setSubtitleJson(String subUrl) {
    }

    @Override
    public void setSubtitleOn(boolean subOn) {
    }

    @Override
    public void setSubtitleLanguage(String subLanguage) {
    }

    @Override
    public String getPlayerAddress() {
        return null;
    }

    @Override
    public long getFirstTcpReadTime() {
        return 0;
    }

    @Override
    public long getLastTcpSpeed() {
        return 0;
    }

    @Override
    public long getDnsTime() {
        return 0;
    }

    @Override
    public long getPretransferTime() {
        return 0;
    }

    @Override
    public long getSslTime() {
        return 0;
    }

    @Override
    public long getTcpTime() {
        return 0;
    }

    /**
     * Reports the wrapper's flag, not the platform's volume.
     */
    @Override
    public boolean getMute() {
        return mMuted;
    }

    /**
     * Sends 0 on both channels when muting and the stored volumes when unmuting. With volumes 0.5
     * and 0.8, setMute(true) sends 0 and 0, and setMute(false) sends 0.5 and 0.8.
     */
    @Override
    public void setMute(boolean mute) {
        mMuted = mute;
        mInternalMediaPlayer.setVolume(mute ? 0f : mLeftVolume, mute ? 0f : mRightVolume);
    }

    /**
     * Volumes are always stored. While muted the platform still gets 0 and 0, so setVolume(0.3,
     * 0.3) during mute takes effect only at setMute(false).
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
        mInternalMediaPlayer.setVolume(mMuted ? 0f : leftVolume, mMuted ? 0f : rightVolume);
    }

    @Override
    public float getLeftVolume() {
        return mLeftVolume;
    }

    @Override
    public float getRightVolume() {
        return mRightVolume;
    }

    /**
     * Averages the stored channels and ignores mute: volumes 0.4 and 1.0 give 0.7, even while
     * muted.
     */
    @Override
    public float getAudioVolume() {
        return (mLeftVolume + mRightVolume) / 2f;
    }

    @Override
    public int getAudioSessionId() {
        return mInternalMediaPlayer.getAudioSessionId();
    }

    /**
     * Request, packet, cache and buffer figures in this stretch are fixed at 0, or at null for the
     * string ones.
     */
    @Override
    public long getHttpRequestCount() {
        return 0;
    }

    @Override
    public long getHttpRequestSucceedCount() {
        return 0;
    }

    @Override
    public long getHttpRequestFailCount() {
        return 0;
    }

    @Override
    public long getVideoPacketCount() {
        return 0;
    }

    @Override
    public long getVideoCachedBytes() {
        return 0;
    }

    @Override
    public long getAudioCachedBytes() {
        return 0;
    }

    @Override
    public long getVideoCachedPackets() {
        return 0;
    }

    @Override
    public long getAudioCachedPackets() {
        return 0;
    }

    @Override
    public long getVideoCachedDuration() {
        return 0;
    }

    @Override
    public long getAudioCachedDuration() {
        return 0;
    }

    @Override
    public long getAlreadyCachedSize() {
        return 0;
    }

    @Override
    public long getFirstDynamicBufferPlayerPreload() {
        return 0;
    }

    @Override
    public String getDynamicBufferString() {
        return null;
    }

    @Override
    public float getBufferAudioDelay() {
        return 0f;
    }

    @Override
    public float getDynamicAudioDelay() {
        return 0f;
    }

    @Override
    public long getBufferFrameAudio() {
        return 0;
    }

    @Override
    public long getBufferFrameVideo() {
        return 0;
    }

    @Override
    public long getBufferTimeAudio() {
        return 0;
    }

    @Override
    public long getBufferTimeVideo() {
        return 0;
    }

    @Override
    public long getMaxBufferSize() {
        return 0;
    }

    @Override
    public long getNetworkQualityLevel() {
        return 0;
    }

    @Override
    public long getNetworkQualitySpeed() {
        return 0;
    }

    @Override
    public long getNetworkQualityScore() {
        return 0;
    }

    @Override
    public long getDroppedVideoFrameCount() {
        return 0;
    }

    @Override
    public long getDroppedVideoPacketCount() {
        return 0;
    }

    @Override
    public float getVideoBitRate() {
        return 0f;
    }

    @Override
    public float getAudioBitRate() {
        return 0f;
    }

    @Override
    public long getBitRate() {
        return 0;
    }

    @Override
    public long getBitrateVideo() {
        return 0;
    }

    @Override
    public long getBitrateAudio() {
        return 0;
    }

    @Override
    public long getCacheStatisticCountBytes() {
        return 0;
    }

    @Override
    public long getCacheStatisticFileForwards() {
        return 0;
    }

    @Override
    public long getCacheStatisticFilePos() {
        return 0;
    }

    @Override
    public long getCacheStatisticPhysicalPos() {
        return 0;
    }

    @Override
    public long getAsyncStatisticBufCapacity() {
        return 0;
    }

    @Override
    public long getAsyncStatisticBufForwards() {
        return 0;
    }

    @Override
    public long getAsyncStatisticBufBackwards() {
        return 0;
    }

    @Override
    public long getDecodeFrameCount() {
        return 0;
    }

    @Override
    public float getVideoDecodeFramesPerSecond() {
        return 0f;
    }

    @Override
    public float getVideoOutputFramesPerSecond() {
        return 0f;
    }

    @Override
    public long getAudioDeviceType() {
        return 0;
    }

    @Override
    public float getAvUnsyncAverage() {
        return 0f;
    }

    @Override
    public float getSumAvDiff() {
        return 0f;
    }

    @Override
    public float getSumDecoderAvDiff() {
        return 0f;
    }

    @Override
    public long getFramesDroppedAudio() {
        return 0;
    }

    @Override
    public long getFramesDroppedVideo() {
        return 0;
    }

    @Override
    public long getRenderingLagCount() {
        return 0;
    }

    @Override
    public long getRenderingLagTime() {
        return 0;
    }

    @Override
    public long getTrafficStatisticByteCount() {
        return 0;
    }

    @Override
    public long getTrafficStatisticCDNByteCount() {
        return 0;
    }

    @Override
    public long getTrafficStatisticPCDNByteCount() {
        return 0;
    }

    @Override
    public long getTrafficStatisticForceNetByteCount() {
        return 0;
    }

    @Override
    public long getTrafficStatisticInetByteCount() {
        return 0;
    }

    @Override
    public long getTrafficStatisticInet6ByteCount() {
        return 0;
    }

    @Override
    public long getConsumeStatisticByteCount() {
        return 0;
    }

    @Override
    public long getPktTotalSize() {
        return 0;
    }

    @Override
    public long getPcdnSource() {
        return 0;
    }

    @Override
    public long getPcdnSupplier() {
        return 0;
    }

    @Override
    public long getRenderEglError() {
        return 0;
    }

    @Override
    public long getEncryptionInfoSchm() {
        return 0;
    }

    @Override
    public int getHdrType() {
        return 0;
    }

    /**
     * Returns 1 rather than 0, so getVideoSarNum divided by getVideoSarDen gives 1, consistent
     * with the size callback wired in the constructor.
     */
    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public long getNetworkQualityCdnSpeed() {
        return 0;
    }

    @Override
    public long getNetworkQualityPcdnSpeed() {
        return 0;
    }

    @Override
    public long getRenderFpsAudio() {
        return 0;
    }

    @Override
    public long getSourcFpsAudio() {
        return 0;
    }

    @Override
    public long getSourcFpsVideo() {
        return 0;
    }

    @Override
    public long getStreamGopTime() {
        return 0;
    }

    @Override
    public long getSeekLoadDuration() {
        return 0;
    }

    @Override
    public long getDisablePcdnType() {
        return 0;
    }

    @Override
    public long getDownloadType() {
        return 0;
    }

    @Override
    public void uploadRedDownloadReleaseInfo() {
    }

    @Override
    public float getVmaf() {
        return 0f;
    }

    /**
     * Surface validity is ignored; the platform player keeps whatever surface setSurface or
     * setDisplay last gave it.
     */
    @Override
    public void setSurfaceValid(boolean isValid) {
    }

    /**
     * Cache input and sharing settings are dropped, and getCacheSdkThreshold reads 0 regardless.
     */
    @Override
    public void setCacheSdkInputData(String url, int cacheThreshold) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
    }

    @Override
    public void setCacheShare(int cacheShare) throws IllegalStateException {
    }

    @Override
    public float getCacheSdkThreshold() {
        return 0f;
    }

    /**
     * No fmp4 support: both checks are false, and every fmp4 getter below returns 0 for any stream
     * type and segment index.
     */
    @Override
    public boolean hasFmp4Source() {
        return false;
    }

    @Override
    public boolean isFmp4Adaptive() {
        return false;
    }

    @Override
    public long getFmp4VideoCachedBytes(int streamType, int segmentIndex) {
        return 0;
    }

    @Override
    public long getFmp4VideoRealCachedBytes(int streamType, int segmentIndex) {
        return 0;
    }

    @Override
    public long getFmp4VideoFileSize(int streamType, int segmentIndex) {
        return 0;
    }

    @Override
    public long getFmp4CacheStatisticCountBytes(int streamType, int segmentIndex) {
        return 0;
    }

    @Override
    public long getFmp4CacheStatisticFileForwards(int streamType, int segmentIndex) {
        return 0;
    }

    @Override
    public long getFmp4CacheStatisticFilePos(int streamType, int segmentIndex) {
        return 0;
    }

    @Override
    public long getFmp4CacheStatisticPhysicalPos(int streamType, int segmentIndex) {
        return 0;
    }

    @Override
    public long getFmp4FileSize(int streamType, int segmentIndex) {
        return 0;
    }

    /**
     * No-op, like setAutoStart below; playback begins through start or startFadeIn, or on the
     * internal player directly.
     */
    @Override
    public void preCreateStart() {
    }

    @Override
    public void setAutoStart() {
    }

    @Override
    public void restartRecording() {
    }

    /**
     * Sets no source: the JSON configuration never reaches the platform player, and mDataSource
     * keeps its previous value.
     */
    @Override
    public void setDataSourceJson(Context context, String configJSON, int logEnabled) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
    }
}
