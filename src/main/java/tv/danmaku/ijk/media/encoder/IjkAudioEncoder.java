/*
 * Java handle for a native AAC encoder. The constructor loads the native libraries and creates a
 * native encoder whose long handle is kept in mEncoderHandler, and every later call passes that
 * handle back. Callers configure with init, feed PCM through putData, and read the config bytes
 * from getConfig and encoded data from getData. Once release runs, every method does nothing and
 * returns 0 or null. Native code reports events through the static OnEventCallback, which finds
 * this object through a WeakReference so that native code does not keep it reachable.
 */
package tv.danmaku.ijk.media.encoder;

import android.content.Context;

import com.lorvodex.redlinker.RedLinkerHelper;

import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.player.IjkLibLoader;
import tv.danmaku.ijk.media.player.annotations.CalledByNative;
import tv.danmaku.ijk.media.player.pragma.DebugLog;

public class IjkAudioEncoder {

    private static final int MEDIA_ERROR    = 100;
    private static final int MEDIA_INFO     = 200;

    private static final IjkLibLoader sLocalLibLoader = new IjkLibLoader() {
        @Override
        public void loadLibrary(Context context, String libName) throws UnsatisfiedLinkError, SecurityException {
            if(RedLinkerHelper.INSTANCE.loadLibrary(libName)) {
                DebugLog.d(null,"RedLinker loadLibrary");
            } else {
                System.loadLibrary(libName);
                DebugLog.d(null,"System loadLibrary");
            }
        }
    };


    private OnEventCallbackListen mOnEventCallbackListen;

    /**
     * This class keeps its own flag because it loads ijkencoder rather than the editing library.
     * The flag is set only after all four libraries have loaded.
     */
    private static volatile boolean mIsLibLoaded = false;

    private long mEncoderHandler = 0;

    public static boolean setHaveLoadLibraries(boolean libLoaded) {
        boolean oldLibLoeded = mIsLibLoaded;
        mIsLibLoaded = libLoaded;
        return oldLibLoeded;
    }

    public static void loadLibrariesOnce(Context context, IjkLibLoader loader) {
        synchronized (IjkAudioEncoder.class) {
            if (!mIsLibLoaded) {
                IjkLibLoader libLoader = loader;
                if (libLoader == null) {
                    libLoader = sLocalLibLoader;
                }
                libLoader.loadLibrary(context, "c++_shared");
                libLoader.loadLibrary(context, "ijkffmpeg");
                libLoader.loadLibrary(context, "ijksdl");
                libLoader.loadLibrary(context, "ijkencoder");
                mIsLibLoaded = true;
            }
        }
    }
    
    public IjkAudioEncoder() {
        // Passes a null Context, which the default loader never reads. If createAudioEncoder
        // returns 0, every method below does nothing.
        loadLibrariesOnce(null,sLocalLibLoader);
        mEncoderHandler = createAudioEncoder();
    }

    private native long createAudioEncoder();
    private native int initAudioEncoder(long handler, Object weakThiz, int channels, int sampleRate, int bit_rate);
    private native void putPCM(long handler, byte[] audioBytes, int audioLen);
    private native void releaseAudioEncoder(long handler);
    private native void deleteAudioEncoder(long handler);
    private native void flushAudioEncoder(long handler);
    private native byte[] getConfig(long handler);
    private native byte[] getAAC(long handler, long[] dts);

    public interface OnEventCallbackListen {
        void OnEventCallback(IjkAudioEncoder ijkRecord, int what, int arg1, int arg2, Object obj);
    }

    @CalledByNative
    private static void OnEventCallback(Object weakThiz, int what, int arg1, int arg2, Object obj){
        if(weakThiz == null){
            return;
        }

        IjkAudioEncoder mirror = (IjkAudioEncoder) ((WeakReference)weakThiz).get();
        if(mirror == null){
            return;
        }

        if(mirror.mOnEventCallbackListen!= null)
            mirror.mOnEventCallbackListen.OnEventCallback(mirror, what, arg1, arg2, obj);
    }

    public void setEventCallbackListen(OnEventCallbackListen l)
    {
        mOnEventCallbackListen = l;
    }


    public String getName() {
        return "ffmpeg-aac";
    }

    public int init(int channels, int sampleRate, int bitRate) {

        if (mEncoderHandler != 0) {
            // A new WeakReference is made on each call and the native status is ignored, so init
            // always returns 0.
            initAudioEncoder(mEncoderHandler, new WeakReference(this), channels, sampleRate, bitRate);
        }
        return 0;
    } 
    
    public int putData(byte[] audioBytes) {
        if (mEncoderHandler != 0) {
            // audioBytes must be non-null while an encoder exists, because its length is read. The
            // method returns 0 either way.
            putPCM(mEncoderHandler, audioBytes, audioBytes.length);
        }
        return 0;
    }

    public void release() {
        // Native release runs before delete. The handle is then zeroed, so a second release or any
        // later call does nothing instead of passing a deleted handle to native code.
        if (mEncoderHandler != 0) {
            releaseAudioEncoder(mEncoderHandler);
            deleteAudioEncoder(mEncoderHandler);
            mEncoderHandler = 0;
        }
    }

    public void flush() {
        if (mEncoderHandler != 0) {
            flushAudioEncoder(mEncoderHandler);
        }
    }

    public byte[] getConfig() {
        if (mEncoderHandler != 0) {
            return getConfig(mEncoderHandler);
        } else {
            return null;
        }
    }

    public byte[] getData(long[] dts) {
        if (mEncoderHandler != 0) {
            // dts goes to native getAAC as an array, so native code can write values into it
            // alongside the returned bytes. Once the encoder is released, null is returned and dts
            // is left untouched.
            return getAAC(mEncoderHandler, dts);
        } else {
            return null;
        }
    }
}
