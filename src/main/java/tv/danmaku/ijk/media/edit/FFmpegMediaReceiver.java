/*
 * Java front end to a native FFmpeg-based editing library. Each public method is a thin
 * pass-through to a private native method, covering MP4 and MP3 trimming, speed change, effects,
 * muxing, music mixing, concatenation, YUV encoding and scaling. The native libraries are loaded
 * under a class-wide lock and guarded by the static mIsLibLoaded flag. Only Init, SetLogLevel and
 * TrimMp4 (through SetLogLevel) trigger that load. Any native call made before the libraries are
 * loaded fails with UnsatisfiedLinkError.
 */
package tv.danmaku.ijk.media.edit;

import android.content.Context;

import com.lorvodex.redlinker.RedLinkerHelper;

import tv.danmaku.ijk.media.player.IjkLibLoader;
import tv.danmaku.ijk.media.player.pragma.DebugLog;

public class FFmpegMediaReceiver {
    /**
     * Log levels passed to nativeSetLogLevel. TrimMp4 always sets IJK_LOG_UNKNOWN (0).
     */
    public static final int IJK_LOG_UNKNOWN  = 0;  // 无级别
    public static final int IJK_LOG_DEFAULT  = 1;  // 默认级别
    public static final int IJK_LOG_VERBOSE  = 2;  // 描述性级别, 相当于verbose
    public static final int IJK_LOG_DEBUG    = 3;  // 调试级别
    public static final int IJK_LOG_INFO     = 4;  // 相关信息提示级别
    public static final int IJK_LOG_WARN     = 5;  // 警告级别
    public static final int IJK_LOG_ERROR    = 6;  // 错误级别
    public static final int IJK_LOG_FATAL    = 7;  // 致命级别
    public static final int IJK_LOG_SILENT   = 8;  // 静默级别    
    
    /**
     * Default loader. It tries RedLinkerHelper first and falls back to System.loadLibrary only
     * when that returns false. A failure in the fallback reaches the caller as
     * UnsatisfiedLinkError.
     */
    private static final IjkLibLoader sLocalLibLoader = new IjkLibLoader() {
        @Override
        public void loadLibrary(Context context, String libName) throws UnsatisfiedLinkError, SecurityException {
            if(RedLinkerHelper.INSTANCE.loadLibrary(libName)) {
              DebugLog.d("ContentValues","RedLinker loadLibrary");
            } else {
              System.loadLibrary(libName);
              DebugLog.d("ContentValues","System loadLibrary");
            }
        }
    };
    
    /**
     * Shared by every instance. It is volatile so that a write from setHaveLoadLibraries, which
     * takes no lock, is seen by loadLibrariesOnce.
     */
    private static volatile boolean mIsLibLoaded = false;

    /**
     * Overrides the loaded flag and returns its previous value. Passing true makes later
     * loadLibrariesOnce calls skip loading, and passing false makes the next call load all four
     * libraries again.
     */
    public static boolean setHaveLoadLibraries(boolean libLoaded) {
        boolean oldLibLoeded = mIsLibLoaded;
        mIsLibLoaded = libLoaded;
        return oldLibLoeded;
    }
    
    public static void loadLibrariesOnce(Context context, IjkLibLoader libLoader) {
        // The check and the loads happen under the class lock, so two threads cannot load at the
        // same time. The libraries load in this fixed order, starting with c++_shared. If any load
        // throws, the flag stays false and the next call starts again from the first library.
        synchronized (FFmpegMediaReceiver.class) {
            if (!mIsLibLoaded) {
                if (libLoader == null) {
                    libLoader = sLocalLibLoader;
                }
                libLoader.loadLibrary(context, "c++_shared");
                libLoader.loadLibrary(context, "ijkffmpeg");
                libLoader.loadLibrary(context, "ijksdl");
                libLoader.loadLibrary(context, "GMediaFramework");
                mIsLibLoaded = true;
            }
        }
    }
    
    private native int init(String path);
    private native void nativeEncode(byte[] data);
    private native int unit();
    private native int getWidth();
    private native int getHeight();
    private native float getFrameRate();
    private native int getFrameNumber();
    private native void nativeSwsYuvI420toI420(byte[] src, byte[] dest);
    private native void nativeSwsYuvNV21toNV21(byte[] src, byte[] dest);
    private native void nativeSwsYuvNV21toI420(byte[] src, byte[] dest);
    private native void swsTransform(byte[] src, byte[] dest);
    private native int sws(int srcW, int srcH, int dstW, int dstH);
    
    private native void nativeSetLogLevel(int log);

    private native int nativeTrimMp4(String inputPath, String outputPath, long startTime, long endTime);

    private native int nativeTrimMp3(String inputPath, String outputPath, long startTime, long endTime);

    private native void nativeInitYuv(int srcWidth, int srcHeight, int dstWidth, int dstHeight);

    private native void nativeStartEncoder(String outputPath, int frameRate, boolean openSharp);

    private native int nativeSpecialEffect(String inputPath, String outputPath);
    private native int nativeSpecialShakeEffect(String inputPath, String outputPath);
    private native void nativeMuxer(String videoPath, String audioPath, String outputPath, JNIMediaProcess process);

    private native int nativeSpeedup(String inputPath, String outputPath, float speed);

    private native void nativeAddMusic(String videoPath, String audioPath, String outputPath, float audioMixWeight,float videoMixWeight,JNIMediaProcess process);
    
    private native void nativeStopAddMusic();

    private native void nativeConcat(String[] videoPaths, int src_width, String outputPath,JNIMediaProcess process);
    
    private native void nativeStopConcat();
    
    /**
     * Always uses the default loader, whatever was used before. It then passes outputPath to
     * native init and returns that status unchanged.
     */
    public int Init(Context context,String outputPath) {
        loadLibrariesOnce(context, sLocalLibLoader);
        return init(outputPath);
    }
    
    public void SetLogLevel(Context context,int log) {
        loadLibrariesOnce(context, sLocalLibLoader);
        nativeSetLogLevel(log);
    }
    
    public void Encode(byte[] data) {
        nativeEncode(data);
    }

    public int TrimMp4(Context context,String inputPath, String outputPath, long startTime, long endTime) {
        // Sets the native log level to IJK_LOG_UNKNOWN before trimming. This also loads the
        // libraries, which TrimMp3 does not do.
        SetLogLevel(context,FFmpegMediaReceiver.IJK_LOG_UNKNOWN);
        return nativeTrimMp4(inputPath, outputPath, startTime, endTime);
    }

    public int TrimMp3(String inputPath, String outputPath, long startTime, long endTime) {
        return nativeTrimMp3(inputPath, outputPath, startTime, endTime);
    }
    
    public void InitYuv(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        nativeInitYuv(srcWidth, srcHeight, dstWidth, dstHeight);
    }

    public void startEncoder(String filePath, int frameRate, boolean openSharp) {
        nativeStartEncoder(filePath, frameRate, openSharp);
    }

    public int SpecialEffect(String inputPath, String outputPath) {
        return nativeSpecialEffect(inputPath, outputPath);
    }

    public int SpecialShakeEffect(String inputPath, String outputPath) {
        return nativeSpecialShakeEffect(inputPath, outputPath);
    }

    /**
     * Muxer, addMusic and Concat return nothing themselves; the JNIMediaProcess object is handed
     * to native code along with the paths.
     */
    public void Muxer(String videoPath, String audioPath, String outputPath, JNIMediaProcess process) {
        nativeMuxer(videoPath, audioPath, outputPath, process);
    }

    public int SpeedUp(String inputPath, String outputPath, float speed) {
        return nativeSpeedup(inputPath, outputPath, speed);
    }

    public void addMusic(String videoPath, String audioPath, String outputPath, float audioMixWeight,float videoMixWeight,JNIMediaProcess process) {
        nativeAddMusic(videoPath,audioPath,outputPath, audioMixWeight, videoMixWeight, process);
    }
    
    /**
     * StopAddMusic and StopConcat are separate native calls, paired with addMusic and Concat
     * respectively.
     */
    public void StopAddMusic() {
        nativeStopAddMusic();
    }
    
    public void Concat(String[] videoPaths, int src_width, String outputPath,JNIMediaProcess process) {
        nativeConcat(videoPaths,src_width,outputPath,process);
    }
    
    public void StopConcat() {
        nativeStopConcat();
    }
    
    /**
     * These three conversions fill the caller's dest array. Both arrays must be sized by the
     * caller for the formats named.
     */
    public void SwsYuvI420toI420(byte[] src, byte[] dest) {
        nativeSwsYuvI420toI420(src, dest);
    }

    public void SwsYuvNV21toNV21(byte[] src, byte[] dest) {
        nativeSwsYuvNV21toNV21(src, dest);
    }
    
    public void SwsYuvNV21toI420(byte[] src, byte[] dest) {
        nativeSwsYuvNV21toI420(src, dest);
    }
    
    public void createSws(int srcW, int srcH, int dstW, int dstH) {
        sws(srcW, srcH, dstW, dstH);
    }
    
    /**
     * Goes through native swsTransform; createSws sets up sizes through native sws, and its int
     * result is not passed on.
     */
    public void Transform(byte[] src, byte[] dest) {
        swsTransform(src, dest);
    }
    
    public void uninit() {
        unit();
    }
    
    public int getVideoWidth() {
        return getWidth();
    }
    
    public int getVideoHeight() {
        return getHeight();
    }
    
    public float getVideoFrameRate() {
        return getFrameRate();
    }
    
    public int getVideotFrameNumber() {
        return getFrameNumber();
    }
    
}
