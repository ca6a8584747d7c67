package com.lorvodex.media.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorvodex.media.player.misc.IMediaDataSource;
import com.lorvodex.media.player.misc.ITrackInfo;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * Interface methods are implicitly public and abstract, so the explicit public on some adds
 * nothing. IllegalStateException and IllegalArgumentException are unchecked, so listing them in
 * throws is documentation only; callers are forced to handle IOException alone.
 */
public interface IMediaPlayer {
    public void setDisplay(SurfaceHolder sh);

    public void setSurface(Surface surface);

    void setSurfaceToBackupDecoder(Surface surface);

    void setSurfaceView(SurfaceView surfaceView);

    /**
     * Sets the data source as a content Uri.
     *
     * @param context the Context to use when resolving the Uri
     * @param uri     the Content URI of the data you want to play
     * @throws IllegalStateException  if it is called in an invalid state
     * @throws IOException
     * @throws IllegalArgumentException
     * @throws SecurityException
     */
    public void setDataSource(Context context, Uri uri)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    public void setDataSource(String path)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    public void setDataSource(FileDescriptor fd)
            throws IOException, IllegalArgumentException, IllegalStateException;

    /**
     * Sets the data source (MediaDataSource) to use.
     *
     * @param mediaDataSource the MediaDataSource for the media you want to play
     */
    void setDataSource(IMediaDataSource mediaDataSource);

    void setDataSource(FileDescriptor fd, long offset, long length)
            throws IOException, IllegalArgumentException, IllegalStateException;

    public void prepareAsync() throws IllegalStateException;

    /**
     * read metadata data from data source
     *
     * @param url the URL of the data source
     * @return the status of metadata reading
     */
    int readMetadata(String url) throws IllegalStateException;

    int readDns(String host, String ip);

    public void start() throws IllegalStateException;

    public void startFadeIn();

    public void stop() throws IllegalStateException;

    public void pause() throws IllegalStateException;

    public void release();

    /**
     * Deprecated members stay abstract, so every implementer must still supply them.
     */
    @Deprecated
    public void setWakeMode(Context context, int mode);

    public void setScreenOnWhilePlaying(boolean screenOn);

    public MediaInfo getMediaInfo();

    public String getSelectedStreamInfo() throws IllegalStateException;

    public String getPlaylistReportInfo() throws IllegalStateException;

    public void setPlayerCountSdkInputData(String setPlayerCountSdkInputData) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    public String getUrlInfo() throws IllegalStateException;

    public String getPlayUrl() throws IllegalStateException;

    public void seekTo(long msec) throws IllegalStateException;

    public boolean isPlaying();

    public boolean isPlayingWebrtc();

    public boolean isRendering();

    public int getPlayerState();

    public long getCurrentPosition();

    public long getDuration();

    public long getFileSize();

    public long getVideoRenderFrameCount();

    public long getTotalRenderFrameCount();

    public long getFinallyReadSize();

    public float getSpeed(float def);

    public void setSpeed(float speed);

    public int loadPlayerCountSdkSym();

    public int loadCacheSdkSym();

    public int setVideoQualityGrade(String qualityGradeInfoJson);

    public String getDataSource();

    public long getReceiveTime();

    public void setOnPreparedListener(OnPreparedListener listener);

    void setOnBprearedListener(OnBprearedListener listener);

    public void setOnCompletionListener(OnCompletionListener listener);

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    public void setOnErrorListener(OnErrorListener listener);

    public void setOnInfoListener(OnInfoListener listener);

    public void setOnTimedTextListener(OnTimedTextListener listener);

    void setOnControlMessageListener(OnControlMessageListener listener);

    void setOnInnerAutoStartDirectListener(OnInnerAutoStartDirectListener listener);

    void setOnNativeInvokeListener(OnNativeInvokeListener listener);

    void setOnNativeThreadCallbackListener(OnNativeThreadCallbackListener listener);

    void setOnRenderFrameDataListener(OnRenderFrameDataListener listener);

    void setOnSubtitleTextDisplayListener(OnSubtitleTextDisplayListener listener);

    void setEnableErrorFallback(boolean enableFallback);

    public void setStartPlayDownloadTimeoutDetect(int detectAfterMilliSecond, OnStartPlayDownloadTimeoutListener l);

    public interface OnStartPlayDownloadTimeoutListener {
        public void onStartPlayDownloadTimeout();
    }

    @Deprecated
    public void setLogEnabled(boolean enable);

    public void setCallbackLogLevel(int callbackLogLevel);

    public void setLogLevel(int logLevel);

    /**
     * set backgroud playback enabled.
     *
     * @param isKeepInBackground true means keep in background.
     */
    @Deprecated
    public void setKeepInBackground(boolean isKeepInBackground);

    public void setAudioStreamType(int streamtype);

    void setOnSelectUrlListener(OnUrlSelectListener listener);

    /**
     * Overloads resolve on the argument's static type. An int such as 1 selects the long version,
     * because long is the more specific widening target. A double such as 1.0 matches no overload
     * and needs an f suffix to reach the float version.
     */
    void setOption(int category, String name, String value);

    void setOption(int category, String name, long value);

    void setOption(int category, String name, float value);

    /**
     * Locking on this object and locking on the player are separate monitors. They exclude each
     * other only if the returned object is the player itself.
     */
    public Object getControlSyncLock();

    public void reset();

    public float getDropFrameRate();

    public float getDropPacketRateBeforeDecode();

    @Deprecated
    public boolean isPlayable();

    /**
     * Returns the width of the video.
     *
     * @return the width of the video, or 0 if there is no video,
     * no display surface was set, or the width has not been determined
     * yet.
     */
    public int getVideoWidth();

    /**
     * Returns the height of the video.
     *
     * @return the height of the video, or 0 if there is no video,
     * no display surface was set, or the height has not been determined
     * yet.
     */
    public int getVideoHeight();

    public void setLooping(boolean spec);

    public boolean isLooping();

    /**
     * Single-method listeners like this one can be written as lambdas. Interfaces nested in an
     * interface are implicitly public and static.
     */
    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp, PlayerEvent event);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den);
    }

    /**
     * With two abstract methods this is not a lambda target, so implement it as a class or an
     * anonymous class.
     */
    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);

        boolean onErrorFallback(IMediaPlayer mp, int what, int extra, int fallBackType);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra, PlayerEvent event);
    }

    /**
     * Interface definition for a callback to be invoked when a timed text is available for display.
     */
    interface OnTimedTextListener {
        void onTimedText(IMediaPlayer mp, IjkTimedText text);
    }

    interface OnBprearedListener {
        void onBpreared(IMediaPlayer mp, PlayerEvent event);
    }

    interface OnUrlSelectListener {
        String onUrlSelect(IMediaPlayer mp, String oriUrl, int errorType);
    }

    interface OnNetworkQualityListener {
        void onNetworkQuality(IMediaPlayer mp, int oldQuality, int newQuality);
    }

    void setOnNetworkQualityListener(OnNetworkQualityListener listener);

    interface OnPlayerDirectEventListener {
        void onDirectPlayerInfo(int eventType, int arg);
    }

    void setOnPlayerDirectEventListener(IMediaPlayer.OnPlayerDirectEventListener listener);

    interface OnRenderFrameDataListener {
        void onFrameDataUpdate(byte[] yData, long yLength, byte[] uData, long uLength, byte[] vData, long vLength,
                               long width, long height, int format);
    }

    /**
     * Constants here are listed alphabetically, not by value. THREAD_TYPE_ spans 0-8 and
     * THREAD_EVENT_ spans 0-2, so the ranges overlap and a value only has meaning next to its own
     * parameter.
     */
    interface OnNativeThreadCallbackListener {
        int THREAD_EVENT_BOOST_PRIORITY_END = 1;
        int THREAD_EVENT_BOOST_PRIORITY_START = 0;
        int THREAD_EVENT_THREAD_END = 2;
        int THREAD_TYPE_AUDIO_DECODE = 3;
        int THREAD_TYPE_AUDIO_RENDER = 6;
        int THREAD_TYPE_READ = 1;
        int THREAD_TYPE_SUBTITLE_DECODE = 5;
        int THREAD_TYPE_SUBTITLE_READ = 2;
        int THREAD_TYPE_SUBTITLE_RENDER = 8;
        int THREAD_TYPE_UNKNOWN = 0;
        int THREAD_TYPE_VIDEO_DECODE = 4;
        int THREAD_TYPE_VIDEO_RENDER = 7;

        void onNativeThreadCallback(int threadType, int threadEvent);
    }

    interface OnSubtitleTextDisplayListener {
        void onSubtitleTextDisplay(String text, Bundle extras);
    }

    /**
     * The ARG_ strings must match the Bundle keys exactly, and renaming one breaks every lookup
     * that uses it. Bundle getters return 0 or null for an absent key, so a missing entry reads
     * like a real zero.
     */
    interface OnNativeInvokeListener {
        String ARG_CODEC_NAME = "codec_name";
        String ARG_CODEC_RANK = "codec_rank";
        String ARG_CODEC_TYPE = "codec_type";
        String ARG_DNS_TYPE = "dns_type";
        String ARG_ERROR = "error";
        String ARG_FAMILY = "family";
        String ARG_FD = "fd";
        String ARG_FILE_SIZE = "file_size";
        String ARG_FMP4_STREAM_TYPE = "fmp4_stream_type";
        String ARG_HTTP_CODE = "http_code";
        String ARG_HTTP_DNS_STATUS = "http_dns_status";
        String ARG_IP = "ip";
        String ARG_OFFSET = "offset";
        String ARG_PORT = "port";
        String ARG_QUALITY_GRADE = "quality_grade";
        String ARG_RETRY_COUNTER = "retry_counter";
        String ARG_SEGMENT_INDEX = "segment_index";
        String ARG_STREAM_INDEX = "stream_index";
        String ARG_STREAM_TYPE = "stream_type";
        String ARG_URL = "url";
        /**
         * CTRL_ codes run 131073-131079 (0x20001-0x20007), clear of every EVENT_ code. Both groups
         * belong to this interface and its single what argument, so a new value must not reuse an
         * existing one.
         */
        int CTRL_DID_TCP_OPEN = 131074;
        int CTRL_WILL_CONCAT_RESOLVE_SEGMENT = 131079;
        int CTRL_WILL_HTTP_OPEN = 131075;
        int CTRL_WILL_LIVE_OPEN = 131077;
        int CTRL_WILL_TCP_OPEN = 131073;
        /**
         * EVENT_ codes are declared alphabetically, not numerically. They occupy 1-16, 4099-4121
         * and 74244, so check all three ranges before choosing a new value.
         */
        int EVENT_CACHE_STATISTIC = 4099;
        int EVENT_CONTAIN_PCDN_STREAM = 4112;
        int EVENT_CRONET_NETWORK_STATISTIC = 4100;
        int EVENT_DEFAULT_TCP_RECV_BUFFER = 4101;
        int EVENT_DID_DNS_PARSE = 6;
        int EVENT_DID_HTTP_OPEN = 2;
        int EVENT_DID_HTTP_SEEK = 4;
        int EVENT_ERROR = 4102;
        int EVENT_FIRST_CATON_OFFSET = 4105;
        int EVENT_HTTP_HEADER_INFO = 4115;
        int EVENT_IJKMEDIACODC_INFO = 16;
        int EVENT_IO_TRAFFIC = 74244;
        int EVENT_NETWORK_DONE = 8;
        int EVENT_PCDN_SOURCE = 4103;
        int EVENT_PCDN_SWITCH_INFO = 4104;
        int EVENT_RTC_ERROR_INFO = 4120;
        int EVENT_RTC_STATS_INFO = 4119;
        int EVENT_URL_CHANGE = 4121;
        int EVENT_WILL_DNS_PARSE = 5;
        int EVENT_WILL_HTTP_OPEN = 1;
        int EVENT_WILL_HTTP_SEEK = 3;

        boolean onNativeInvoke(int what, Bundle args);
    }

    /**
     * Both hooks must be implemented, and with two abstract methods this cannot be a lambda.
     */
    interface OnInnerAutoStartDirectListener {
        void onInnerAutoStartAfterHook();

        void onInnerAutoStartBeforeHook();
    }

    interface OnControlMessageListener {
        String onControlResolveSegmentUrl(int segmentIndex);
    }


    public int getRenderedVideoStreamIndex();

    public int getTargetVideoStreamIndex();

    /**
     * Both parameters are boxed Boolean, so the signature admits null where a plain boolean would
     * not.
     */
    public void setVodFastAutoStart(Boolean FastAutoStart, Boolean autoStart);

    public void setTargetVideoStreamIndex(int index);

    public void setLiveStreamId(int streamId);

    public ITrackInfo[] getTrackInfo();

    public int getSelectedAudioStream();

    public int getStreamType();

    public int getVideoDecoder();

    /**
     * These fields are compile-time constants, so Java copies their values into every class that
     * reads them. A changed value takes effect there only after those classes are recompiled.
     */
    public static final int MEDIA_ERROR_UNKNOWN = 1;

    public static final int MEDIA_ERROR_SERVER_DIED = 100;
    public static final int MEDIA_ERROR_R265_VDEC = 58;
    public static final int MEDIA_ERROR_266_VDEC = 62;
    public static final int MEDIA_ERROR_OPEN_INPUT = 25;
    public static final int MEDIA_ERROR_VIDEO_DISPLAY = 44;

    public static final int MEDIA_ERROR_VIDEO_DISPLAY_VIEW = 45;

    /**
     * Interface fields are implicitly public static final, so this and the unmarked constants
     * below are the same kind of field as the explicitly marked ones.
     */
    int MEDIA_OPENRENDER_ERROR_CONTEXT_LOST_VIEW = -12;

    /**
     * The video is malformed
     */
    public static final int MEDIA_ERROR_MALFORMED = -1007;
    /**
     * The video is streamed and its container is not valid for progressive
     * playback i.e the video's index (e.g moov atom) is not at the start of the
     * file.
     */
    public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
    /**
     * File or network related operation errors.
     */
    public static final int MEDIA_ERROR_IO = -1004;

    /**
     * MEDIA_INFO_UNKNOWN and MEDIA_ERROR_UNKNOWN are both 1. A code is only unambiguous together
     * with the callback that delivered it.
     */
    int MEDIA_INFO_UNKNOWN = 1;

    int MEDIA_INFO_STARTED_AS_NEXT = 2;

    /**
     * Bad interleaving means that a media has been improperly interleaved or
     * not interleaved at all, e.g has all the video samples first then all the
     * audio ones. Video is playing but a lot of disk seek may be happening.
     */
    public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
    /**
     * The media cannot be seeked (e.g live stream)
     */
    public static final int MEDIA_INFO_NOT_SEEKABLE = 801;
    /**
     * A new set of metadata is available.
     */
    public static final int MEDIA_INFO_METADATA_UPDATE = 802;

    /**
     * A new set of timedtext is available.
     */
    public static final int MEDIA_INFO_TIMED_TEXT_ERROR = 900;
    /**
     * Subtitle track was not supported by the media framework.
     */
    public static final int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 901;
    /**
     * Reading the subtitle track takes too long.
     */
    public static final int MEDIA_INFO_SUBTITLE_TIMED_OUT = 902;

    /**
     * The player just pushed the very first video frame for rendering
     *
     * @see OnInfoListener
     */
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    /**
     * The player just pushed the very first audio frame for rendering
     *
     * @see OnInfoListener
     */
    public static final int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    /**
     * The video shift happens for audio and video tracks (such as audio track shifts forward)<br>
     * and the player is forced to skip some audio packets to get in sync.
     *
     * @see OnInfoListener
     */
    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    /**
     * MediaPlayer is temporarily pausing playback internally in order to
     * buffer more data.
     */
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    /**
     * MediaPlayer is resuming playback after filling buffers.
     */
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    /**
     * Bandwidth in recent past
     */
    public static final int MEDIA_INFO_NETWORK_BANDWIDTH = 703;

    /**
     * Fallback codes run 2000-2007, with 2003 absent. They overlap neither the info codes nor the
     * error codes.
     */
    int MEDIA_FALLBACK_ALL_RESET            = 2000;
    int MEDIA_FALLBACK_RENDER_RESET         = 2001;
    int MEDIA_FALLBACK_DECODER_FFMPEG       = 2002;
    int MEDIA_FALLBACK_DOWNLOAD_ERROR       = 2004;
    int MEDIA_FALLBACK_URL_PARSE_ERROR      = 2005;
    int MEDIA_FALLBACK_CAUSE_VIEW_EGL_CREATE_ERROR = 2006;
    int MEDIA_FALLBACK_DISABLE_266          = 2007;

    /**
     * Pass this to onInfo() to handle event in java when surface is not valid.
     * Save the information locally and only do accurated seek when surface is valid.
     */
    int MEDIA_INFO_MEDIA_ACCURATE_SEEK_COMPLETE = 10100;
    /*
     * Pass this to onInfo() to sync up with the loop position when media is in seek looping.
     */
    int MEDIA_INFO_MEDIA_SEEK_LOOP_COMPLETE = 10101;
    /**
     * Pass this to onInfo() to control the timeline.
     * 0: seekEndPos
     * 1: normal
     * 2: error
     */
    int MEDIA_INFO_MEDIA_SEEK_REQ_COMPLETE = 10102;

    /**
     * The 10001-10032 info codes are declared out of order, and 10002 sits further up. The next
     * free value in this run is 10033; 10100-10102 form a separate run.
     */
    int MEDIA_INFO_AUDIO_DECODED_START = 10003;

    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;
    int MEDIA_INFO_VIDEO_DECODED_START = 10004;
    int MEDIA_INFO_OPEN_INPUT = 10005;
    int MEDIA_INFO_FIND_STREAM_INFO = 10006;
    int MEDIA_INFO_COMPONENT_OPEN = 10007;
    int MEDIA_INFO_VIDEO_SEEK_RENDERING_START = 10008;
    int MEDIA_INFO_AUDIO_SEEK_RENDERING_START = 10009;

    /**
     * This is the very first video packet in decoder
     *
     * @see OnInfoListener
     */
    int MEDIA_INFO_VIDEO_FIRST_PACKET_IN_DECODER = 10010;

    /**
     * Current video start on playing
     *
     * @see OnInfoListener
     */
    int MEDIA_INFO_VIDEO_START_ON_PLAYING = 10011;

    int MEDIA_INFO_VIDEO_SEI_INFO = 10012;

    int MEDIA_INFO_AUDIO_PCMDB_INFO = 10013;

    /*
     * raw url
     */
    int MEDIA_INFO_URL_CHANGE = 10014;

    int MEDIA_INFO_VIDEO_STREAM_ADDED = 10015;

    int MEDIA_INFO_SUBTITLE_ERROR = 10016;

    int MEDIA_INFO_PLAYBACK_BUFFER = 10017;

    int MEDIA_INFO_VIDEO_DECODER_TYPE_CHANGED = 10018;

    int MEDIA_INFO_VIDEO_RENDER_TYPE_CHANGED = 10019;

    int MEDIA_INFO_LIVE_SOURCE_PRE_CREATE_CLOSE = 10020;

    int MEDIA_INFO_BACKUP_DECODER_CREATE_START = 10021;

    int MEDIA_INFO_BACKUP_DECODER_CREATE_END = 10022;

    int MEDIA_INFO_BACKUP_DECODER_THREAD_START = 10023;

    int MEDIA_INFO_BACKUP_DECODER_THREAD_END = 10024;

    int MEDIA_INFO_VIDEO_CONSUMER_PREPARE_START = 10025;

    int MEDIA_INFO_VIDEO_CONSUMER_PREPARE_END = 10026;

    int MEDIA_INFO_VIDEO_RENDER_AFTER_SURFACE_VALID = 10027;

    int MEDIA_INFO_LIVE_DELAY = 10028;

    int MEDIA_INFO_FALLBACK_TO_SOFT_DECODE_SUCCESS = 10029;

    int MEDIA_INFO_ABR_SWITCH_START = 10030;

    int MEDIA_INFO_ABR_SWITCH_COMPLETE = 10031;

    int MEDIA_INFO_FMP4_SEGMENT_UNALIGNED = 10032;

    /**
     * No sign convention separates error codes: together with those above they span -10000 to 200,
     * both positive and negative. Only exact matches are reliable.
     */
    int MEDIA_ERROR_PARSE_JSON              = -2;
    int MEDIA_ERROR_UNSUPPORTED = -1010;
    int MEDIA_ERROR_TIMED_OUT = -110;
    int MEDIA_ERROR_NULL_URL = 11;
    int MEDIA_ERROR_IJK_PLAYER = -10000;

    int FMP4_STREAM_TYPE_UNKNOWN = 0;
    int FMP4_STREAM_TYPE_VIDEO = 1;
    int FMP4_STREAM_TYPE_AUDIO = 2;
    String FMP4_SWITCH_TYPE = "switch_type";
    String FMP4_TARGET_INDEX = "target_index";

    /**
     * Levels rise from VERBOSE (2) to FATAL (7), with SILENT (8) above them all. UNKNOWN (0) and
     * DEFAULT (1) sit below VERBOSE, so any numeric threshold ranks them lowest.
     */
    int LOG_UNKNOWN = 0;
    int LOG_DEFAULT = 1;
    int LOG_VERBOSE = 2;
    int LOG_DEBUG = 3;
    int LOG_INFO = 4;
    int LOG_WARN = 5;
    int LOG_ERROR = 6;
    int LOG_FATAL = 7;
    int LOG_SILENT = 8;

    /**
     * get last download speed,default isn't accurate
     *
     * @return tcp speed
     */
    public long getTcpSpeed();

    public String getLivePlayListInfo();

    long getLiveConnectionReuse();

    public long getLiveFailureCode();

    public long getRealCacheBytes();

    public boolean getSubtitleOn();

    public String getSubtitleLanguage();

    public void setSubtitleJson(String subUrl);

    public void setSubtitleOn(boolean subOn);

    public void setSubtitleLanguage(String subLanguage);

    public String getPlayerAddress();

    public long getFirstTcpReadTime();

    public long getLastTcpSpeed();

    public long getDnsTime();

    public long getPretransferTime();

    public long getSslTime();

    public long getTcpTime();

    public boolean getMute();

    public void setMute(boolean mute);

    public void setVolume(float leftVolume, float rightVolume);

    public float getLeftVolume();

    public float getRightVolume();

    public float getAudioVolume();

    public int getAudioSessionId();

    public long getHttpRequestCount();

    public long getHttpRequestSucceedCount();

    public long getHttpRequestFailCount();

    public long getVideoPacketCount();

    public long getVideoCachedBytes();

    public long getAudioCachedBytes();

    public long getVideoCachedPackets();

    public long getAudioCachedPackets();

    public long getVideoCachedDuration();

    public long getAudioCachedDuration();

    public long getAlreadyCachedSize();

    public long getFirstDynamicBufferPlayerPreload();

    public String getDynamicBufferString();

    public float getBufferAudioDelay();

    public float getDynamicAudioDelay();

    public long getBufferFrameAudio();

    public long getBufferFrameVideo();

    public long getBufferTimeAudio();

    public long getBufferTimeVideo();

    public long getMaxBufferSize();

    public long getNetworkQualityLevel();

    public long getNetworkQualitySpeed();

    public long getNetworkQualityScore();

    public long getDroppedVideoFrameCount();


    public long getDroppedVideoPacketCount();

    public float getVideoBitRate();

    public float getAudioBitRate();

    public long getBitRate();

    public long getBitrateVideo();

    public long getBitrateAudio();

    public long getCacheStatisticCountBytes();

    public long getCacheStatisticFileForwards();

    public long getCacheStatisticFilePos();

    public long getCacheStatisticPhysicalPos();

    public long getAsyncStatisticBufCapacity();

    public long getAsyncStatisticBufForwards();

    public long getAsyncStatisticBufBackwards();

    public long getDecodeFrameCount();

    public float getVideoDecodeFramesPerSecond();

    public float getVideoOutputFramesPerSecond();

    public long getAudioDeviceType();

    public float getAvUnsyncAverage();

    public float getSumAvDiff();

    public float getSumDecoderAvDiff();

    public long getFramesDroppedAudio();

    public long getFramesDroppedVideo();

    public long getRenderingLagCount();

    public long getRenderingLagTime();

    public long getTrafficStatisticByteCount();

    public long getTrafficStatisticCDNByteCount();

    public long getTrafficStatisticPCDNByteCount();

    public long getTrafficStatisticForceNetByteCount();

    public long getTrafficStatisticInetByteCount();

    long getTrafficStatisticInet6ByteCount();

    public long getConsumeStatisticByteCount();

    public long getPktTotalSize();

    public long getPcdnSource();

    public long getPcdnSupplier();

    public long getRenderEglError();

    public long getEncryptionInfoSchm();

    public int getHdrType();

    public int getVideoSarNum();

    public int getVideoSarDen();

    public long getNetworkQualityCdnSpeed();

    public long getNetworkQualityPcdnSpeed();

    public long getRenderFpsAudio();

    public long getSourcFpsAudio();

    public  long getSourcFpsVideo();

    public long getStreamGopTime();

    public long getSeekLoadDuration();

    public long getDisablePcdnType();

    public long getDownloadType();

    void uploadRedDownloadReleaseInfo();

    /**
     * Get vmaf,from kernel
     */
    public float getVmaf();

    public void setSurfaceValid(boolean isValid);
    /**
     * set fmp4 cache threshold
     */
    public void setCacheSdkInputData(String url, int cacheThreshold) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    public void setCacheShare(int cacheShare) throws IllegalStateException;

    public float getCacheSdkThreshold();

    /**
     * fmp4 dot data
     */

    public boolean hasFmp4Source();

    public boolean isFmp4Adaptive();

    public long getFmp4VideoCachedBytes(int streamType, int segmentIndex);

    public long getFmp4VideoRealCachedBytes(int streamType, int segmentIndex);

    public long getFmp4VideoFileSize(int streamType, int segmentIndex);

    public long getFmp4CacheStatisticCountBytes(int streamType, int segmentIndex);

    public long getFmp4CacheStatisticFileForwards(int streamType, int segmentIndex);

    public long getFmp4CacheStatisticFilePos(int streamType, int segmentIndex);

    public long getFmp4CacheStatisticPhysicalPos(int streamType, int segmentIndex);

    public long getFmp4FileSize(int streamType, int segmentIndex);

    public void preCreateStart();

    public void setAutoStart();

    public void restartRecording();

    public void setDataSourceJson(Context context, String configJSON, int logEnabled) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    /**
     * Plain ints with no enum behind them; 0 is reserved for an unknown decoder.
     */
    int PROPV_DECODER_UNKNOWN = 0;

    int PROPV_DECODER_AVCODEC = 1; // ffmpeg

    int PROPV_DECODER_MEDIACODEC = 2; // android.media.MediaCodec

    int PROPV_DECODER_VIDEOTOOLBOX = 3;

    int PROPV_DECODER_OPENDECODER_SOFTWARE = 4;

    int PROPV_DECODER_OPENDECODER_HARDWARE = 5;

    /**
     * Category values 1-4, passed as the first argument of each setOption overload.
     */
    int OPT_CATEGORY_FORMAT    = 1;
    int OPT_CATEGORY_CODEC     = 2;
    int OPT_CATEGORY_SWS       = 3;
    int OPT_CATEGORY_PLAYER    = 4;
}
