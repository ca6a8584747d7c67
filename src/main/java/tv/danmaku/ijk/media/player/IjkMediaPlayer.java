/*
 * Implements the AbstractMediaPlayer methods as JNI bindings, and this class declares no instance
 * fields, so all per-player work happens behind the native calls. A constructor first runs the
 * library loader and then native_setup, and after that each call goes straight to its native
 * symbol. The static natives belong to the class rather than to a player, so they can be reached
 * without an instance. No Java code here checks arguments, player state or call order; those
 * rules, and any exceptions, come from the native side.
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

import java.util.HashMap;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer, whose work is done in its native libraries (ijkffmpeg,
 * ijksdl, ijkplayer...). Those libraries are not part of this build: the constructor loads them
 * through MediaPlayerSoLoader and throws UnsatisfiedLinkError where they are missing, and every
 * player call below is a native method. Callers fall back to AndroidMediaPlayer or ExoPlayer.
 */
public final class IjkMediaPlayer extends AbstractMediaPlayer {
    /**
     * Log levels rise with severity, from 0 for unknown to 8 for silent. The natives that take a
     * level accept a plain int, so no Java code stops a value outside 0 to 8 from reaching native
     * code.
     */
    public static final int IJK_LOG_UNKNOWN = 0;
    public static final int IJK_LOG_DEFAULT = 1;
    public static final int IJK_LOG_VERBOSE = 2;
    public static final int IJK_LOG_DEBUG = 3;
    public static final int IJK_LOG_INFO = 4;
    public static final int IJK_LOG_WARN = 5;
    public static final int IJK_LOG_ERROR = 6;
    public static final int IJK_LOG_FATAL = 7;
    public static final int IJK_LOG_SILENT = 8;

    /**
     * These category numbers go with the int category parameter of the setOption overloads. That
     * parameter is passed through unchecked.
     */
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /**
     * Decoder kind codes, where 0 means unknown.
     */
    public static final int FFP_PROPV_DECODER_UNKNOWN = 0;
    public static final int FFP_PROPV_DECODER_AVCODEC = 1;
    public static final int FFP_PROPV_DECODER_MEDIACODEC = 2;
    public static final int FFP_PROPV_DECODER_VIDEOTOOLBOX = 3;

    /**
     * Passes a null Context into the same loader-then-setup path as the one-argument constructor.
     */
    public IjkMediaPlayer() {
        this(null);
    }

    /**
     * Loading must come before native_setup. JNI resolves a native method when it is first called,
     * so if the loader had not made the libraries available, native_setup would throw
     * UnsatisfiedLinkError, and the object would never be returned to the caller.
     */
    public IjkMediaPlayer(Context context) {
        MediaPlayerSoLoader.loadIjkLibsOnce(context, null);
        native_setup();
    }

    /**
     * native_setup is private and is called only by the constructor, so each player object runs
     * native setup exactly once.
     */
    private native void native_setup();

    /**
     * Static natives still need their library loaded. If one of these is called before any
     * constructor has run the loader, it throws UnsatisfiedLinkError.
     */
    public static native void native_setLogLevel(int level);

    public static native void native_setCallbackLogLevel(int level);

    /**
     * A HashMap<String, Integer> may hold null keys or values, and these are handed to native code
     * as they are.
     */
    public static native void setNetcacheGlobalConfig(HashMap<String, Integer> config);

    /**
     * The size is a long and the thread count and libcurl flag are ints. None of them is
     * range-checked in Java.
     */
    public static native void init_netcache(String cachePath, long maxCacheSize, int threadPoolSize, int reuseLibcurl);

    public native long getBufferRate();

    public native long getVideoDuration();

    /**
     * Overloaded native methods bind through JNI names that encode the argument types. Changing a
     * parameter type of any setDataSource overload, or the package or class name, leaves the
     * native symbol unmatched, and the call then fails with UnsatisfiedLinkError.
     */
    @Override
    public native void setDataSource(IMediaDataSource mediaDataSource);

    @Override
    public native void setDisplay(SurfaceHolder sh);

    @Override
    public native void setSurface(Surface surface);

    @Override
    public native void setSurfaceToBackupDecoder(Surface surface);

    @Override
    public native void setSurfaceView(SurfaceView surfaceView);

    /**
     * A throws clause only limits what Java callers must catch at compile time. Native code can
     * raise any exception, checked or not, whatever is declared here.
     */
    @Override
    public native void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    @Override
    public native void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    @Override
    public native void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    @Override
    public native void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException;

    @Override
    public native void setDataSource(FileDescriptor fd, long offset, long length) throws IOException, IllegalArgumentException, IllegalStateException;

    /**
     * The asynchronous name is the only hint about completion. Nothing in this class delivers a
     * callback, so any notification comes from the native side or the superclass.
     */
    @Override
    public native void prepareAsync() throws IllegalStateException;

    @Override
    public native int readMetadata(String url) throws IllegalStateException;

    @Override
    public native int readDns(String host, String ip);

    @Override
    public native void start() throws IllegalStateException;

    @Override
    public native void startFadeIn();

    @Override
    public native void stop() throws IllegalStateException;

    @Override
    public native void pause() throws IllegalStateException;

    @Override
    public native void release();

    @Override
    public native void setWakeMode(Context context, int mode);

    @Override
    public native void setScreenOnWhilePlaying(boolean screenOn);

    @Override
    public native MediaInfo getMediaInfo();

    @Override
    public native String getSelectedStreamInfo() throws IllegalStateException;

    @Override
    public native String getPlaylistReportInfo() throws IllegalStateException;

    @Override
    public native void setPlayerCountSdkInputData(String setPlayerCountSdkInputData) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    @Override
    public native String getUrlInfo() throws IllegalStateException;

    @Override
    public native String getPlayUrl() throws IllegalStateException;

    /**
     * The position is in milliseconds as a long. No clamping to getDuration happens in Java.
     */
    @Override
    public native void seekTo(long msec) throws IllegalStateException;

    @Override
    public native boolean isPlaying();

    @Override
    public native boolean isPlayingWebrtc();

    @Override
    public native boolean isRendering();

    @Override
    public native int getPlayerState();

    @Override
    public native long getCurrentPosition();

    @Override
    public native long getDuration();

    @Override
    public native long getFileSize();

    @Override
    public native long getVideoRenderFrameCount();

    @Override
    public native long getTotalRenderFrameCount();

    @Override
    public native long getFinallyReadSize();

    /**
     * The float argument is passed to native code unchanged. Nothing in Java decides when it
     * becomes the result.
     */
    @Override
    public native float getSpeed(float def);

    @Override
    public native void setSpeed(float speed);

    @Override
    public native int loadPlayerCountSdkSym();

    @Override
    public native int loadCacheSdkSym();

    @Override
    public native int setVideoQualityGrade(String qualityGradeInfoJson);

    @Override
    public native String getDataSource();

    @Override
    public native long getReceiveTime();

    @Override
    public native void setEnableErrorFallback(boolean enableFallback);

    @Override
    public native void setLogEnabled(boolean enable);

    @Override
    public native void setCallbackLogLevel(int callbackLogLevel);

    @Override
    public native void setLogLevel(int logLevel);

    @Override
    public native void setKeepInBackground(boolean isKeepInBackground);

    @Override
    public native void setAudioStreamType(int streamtype);

    /**
     * For an int value such as setOption(OPT_CATEGORY_PLAYER, "x", 1), Java picks the long
     * overload, because a long converts to a float and so long is the more specific type. To reach
     * the float overload, pass 1f.
     */
    @Override
    public native void setOption(int category, String name, String value);

    @Override
    public native void setOption(int category, String name, long value);

    @Override
    public native void setOption(int category, String name, float value);

    /**
     * The lock object comes from native code. If a caller synchronizes on a null result, it throws
     * NullPointerException.
     */
    @Override
    public native Object getControlSyncLock();

    @Override
    public native void reset();

    @Override
    public native float getDropFrameRate();

    @Override
    public native float getDropPacketRateBeforeDecode();

    @Override
    public native boolean isPlayable();

    @Override
    public native int getVideoWidth();

    @Override
    public native int getVideoHeight();

    @Override
    public native void setLooping(boolean spec);

    @Override
    public native boolean isLooping();

    @Override
    public native int getRenderedVideoStreamIndex();

    @Override
    public native int getTargetVideoStreamIndex();

    /**
     * The parameters are boxed Booleans, so null can be passed without a Java NullPointerException
     * and reaches native code as a null object.
     */
    @Override
    public native void setVodFastAutoStart(Boolean FastAutoStart, Boolean autoStart);

    @Override
    public native void setTargetVideoStreamIndex(int index);

    @Override
    public native void setLiveStreamId(int streamId);

    @Override
    public native ITrackInfo[] getTrackInfo();

    @Override
    public native int getSelectedAudioStream();

    @Override
    public native int getStreamType();

    @Override
    public native int getVideoDecoder();

    @Override
    public native long getTcpSpeed();

    @Override
    public native String getLivePlayListInfo();

    @Override
    public native long getLiveConnectionReuse();

    @Override
    public native long getLiveFailureCode();

    @Override
    public native long getRealCacheBytes();

    @Override
    public native boolean getSubtitleOn();

    @Override
    public native String getSubtitleLanguage();

    @Override
    public native void setSubtitleJson(String subUrl);

    @Override
    public native void setSubtitleOn(boolean subOn);

    @Override
    public native void setSubtitleLanguage(String subLanguage);

    @Override
    public native String getPlayerAddress();

    @Override
    public native long getFirstTcpReadTime();

    @Override
    public native long getLastTcpSpeed();

    @Override
    public native long getDnsTime();

    @Override
    public native long getPretransferTime();

    @Override
    public native long getSslTime();

    @Override
    public native long getTcpTime();

    @Override
    public native boolean getMute();

    @Override
    public native void setMute(boolean mute);

    /**
     * Left and right volumes are separate floats with no clamping in Java. getLeftVolume and
     * getRightVolume read them back from native code.
     */
    @Override
    public native void setVolume(float leftVolume, float rightVolume);

    @Override
    public native float getLeftVolume();

    @Override
    public native float getRightVolume();

    @Override
    public native float getAudioVolume();

    @Override
    public native int getAudioSessionId();

    @Override
    public native long getHttpRequestCount();

    @Override
    public native long getHttpRequestSucceedCount();

    @Override
    public native long getHttpRequestFailCount();

    @Override
    public native long getVideoPacketCount();

    @Override
    public native long getVideoCachedBytes();

    @Override
    public native long getAudioCachedBytes();

    @Override
    public native long getVideoCachedPackets();

    @Override
    public native long getAudioCachedPackets();

    @Override
    public native long getVideoCachedDuration();

    @Override
    public native long getAudioCachedDuration();

    @Override
    public native long getAlreadyCachedSize();

    @Override
    public native long getFirstDynamicBufferPlayerPreload();

    @Override
    public native String getDynamicBufferString();

    @Override
    public native float getBufferAudioDelay();

    @Override
    public native float getDynamicAudioDelay();

    @Override
    public native long getBufferFrameAudio();

    @Override
    public native long getBufferFrameVideo();

    @Override
    public native long getBufferTimeAudio();

    @Override
    public native long getBufferTimeVideo();

    @Override
    public native long getMaxBufferSize();

    @Override
    public native long getNetworkQualityLevel();

    @Override
    public native long getNetworkQualitySpeed();

    @Override
    public native long getNetworkQualityScore();

    @Override
    public native long getDroppedVideoFrameCount();

    @Override
    public native long getDroppedVideoPacketCount();

    /**
     * getVideoBitRate returns a float, while getBitrateVideo returns a long. These are separate
     * native calls, so callers should not assume they give the same value or unit.
     */
    @Override
    public native float getVideoBitRate();

    @Override
    public native float getAudioBitRate();

    @Override
    public native long getBitRate();

    @Override
    public native long getBitrateVideo();

    @Override
    public native long getBitrateAudio();

    @Override
    public native long getCacheStatisticCountBytes();

    @Override
    public native long getCacheStatisticFileForwards();

    @Override
    public native long getCacheStatisticFilePos();

    @Override
    public native long getCacheStatisticPhysicalPos();

    @Override
    public native long getAsyncStatisticBufCapacity();

    @Override
    public native long getAsyncStatisticBufForwards();

    @Override
    public native long getAsyncStatisticBufBackwards();

    @Override
    public native long getDecodeFrameCount();

    @Override
    public native float getVideoDecodeFramesPerSecond();

    @Override
    public native float getVideoOutputFramesPerSecond();

    @Override
    public native long getAudioDeviceType();

    @Override
    public native float getAvUnsyncAverage();

    @Override
    public native float getSumAvDiff();

    @Override
    public native float getSumDecoderAvDiff();

    @Override
    public native long getFramesDroppedAudio();

    @Override
    public native long getFramesDroppedVideo();

    @Override
    public native long getRenderingLagCount();

    @Override
    public native long getRenderingLagTime();

    @Override
    public native long getTrafficStatisticByteCount();

    @Override
    public native long getTrafficStatisticCDNByteCount();

    @Override
    public native long getTrafficStatisticPCDNByteCount();

    @Override
    public native long getTrafficStatisticForceNetByteCount();

    @Override
    public native long getTrafficStatisticInetByteCount();

    @Override
    public native long getTrafficStatisticInet6ByteCount();

    @Override
    public native long getConsumeStatisticByteCount();

    @Override
    public native long getPktTotalSize();

    @Override
    public native long getPcdnSource();

    @Override
    public native long getPcdnSupplier();

    @Override
    public native long getRenderEglError();

    @Override
    public native long getEncryptionInfoSchm();

    /**
     * The HDR type and the SAR numerator and denominator come back as ints. Dividing num by den is
     * left to the caller, and a den of 0 would make integer division throw ArithmeticException.
     */
    @Override
    public native int getHdrType();

    @Override
    public native int getVideoSarNum();

    @Override
    public native int getVideoSarDen();

    @Override
    public native long getNetworkQualityCdnSpeed();

    @Override
    public native long getNetworkQualityPcdnSpeed();

    @Override
    public native long getRenderFpsAudio();

    @Override
    public native long getSourcFpsAudio();

    @Override
    public native long getSourcFpsVideo();

    @Override
    public native long getStreamGopTime();

    @Override
    public native long getSeekLoadDuration();

    @Override
    public native long getDisablePcdnType();

    @Override
    public native long getDownloadType();

    @Override
    public native void uploadRedDownloadReleaseInfo();

    @Override
    public native float getVmaf();

    @Override
    public native void setSurfaceValid(boolean isValid);

    @Override
    public native void setCacheSdkInputData(String url, int cacheThreshold) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    @Override
    public native void setCacheShare(int cacheShare) throws IllegalStateException;

    @Override
    public native float getCacheSdkThreshold();

    @Override
    public native boolean hasFmp4Source();

    @Override
    public native boolean isFmp4Adaptive();

    /**
     * Every Fmp4 query takes a stream type and a segment index as plain ints, and no bounds check
     * happens in Java.
     */
    @Override
    public native long getFmp4VideoCachedBytes(int streamType, int segmentIndex);

    @Override
    public native long getFmp4VideoRealCachedBytes(int streamType, int segmentIndex);

    @Override
    public native long getFmp4VideoFileSize(int streamType, int segmentIndex);

    @Override
    public native long getFmp4CacheStatisticCountBytes(int streamType, int segmentIndex);

    @Override
    public native long getFmp4CacheStatisticFileForwards(int streamType, int segmentIndex);

    @Override
    public native long getFmp4CacheStatisticFilePos(int streamType, int segmentIndex);

    @Override
    public native long getFmp4CacheStatisticPhysicalPos(int streamType, int segmentIndex);

    @Override
    public native long getFmp4FileSize(int streamType, int segmentIndex);

    /**
     * These three calls take no arguments and return nothing, so any failure can show up only as
     * an exception from native code.
     */
    @Override
    public native void preCreateStart();

    @Override
    public native void setAutoStart();

    @Override
    public native void restartRecording();

    /**
     * The log flag is an int here, while setLogEnabled takes a boolean, so the two are not
     * interchangeable at the call site.
     */
    @Override
    public native void setDataSourceJson(Context context, String configJSON, int logEnabled) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;
}
