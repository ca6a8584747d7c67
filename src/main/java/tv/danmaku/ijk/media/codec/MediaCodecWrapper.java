/*
 * Abstract wrapper around an android.media.MediaCodec that native code drives through the
 * annotated methods. Buffer dequeue, queue and output release go straight to the codec, while the
 * lifecycle steps (configure, start, stop, flush, reset, release, ijkStop, onReused) are left to
 * subclasses. The public mState and instanceType fields carry the lifecycle state and whether the
 * codec is new or reused. releaseReal is the one concrete call that frees the platform codec.
 */
package tv.danmaku.ijk.media.codec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import tv.danmaku.ijk.media.player.annotations.CalledByNative;

public abstract class MediaCodecWrapper {
    private final String TAG = "MediaCodecWrapper";
    public static final int STATE_STOPPED_ERROR = -1;
    public static final int STATE_STOPPED_UN_INITIALIZED = 0;
    public static final int STATE_STOPPED_CONFIGURED = 1;
    public static final int STATE_EXECUTING_FLUSHED = 2;
    public static final int STATE_EXECUTING_RUNNING = 3;
    public static final int STATE_EXECUTING_EOS = 4;
    /**
     * Holds one of the STATE_ values. The base class sets it only in the constructor, so
     * isExecuting and isUninitialized are correct only if subclasses update it in their lifecycle
     * methods.
     */
    public int  mState;
    public String codecName;
    public int  instanceType;
    protected MediaCodec  mediaCodec;
    protected MediaFormat  mediaFormat;
    /**
     * Hash of the wrapped codec, taken once at construction and never changed by this class.
     */
    public int mediaCodecHashCode;
    public static final int INSTANCE_TYPE_NEW = 0;
    public static final int INSTANCE_TYPE_REUSED = 1;
    public static final int STATE_RELEASED = 10;

    public MediaCodecWrapper(MediaCodec mediaCodec) {
        this.mediaCodec = mediaCodec;
        // mediaCodec must be non-null because hashCode is called on it here. A new wrapper starts
        // uninitialised and marked INSTANCE_TYPE_NEW.
        this.mediaCodecHashCode = mediaCodec.hashCode();
        this.mState = STATE_STOPPED_UN_INITIALIZED;
        this.instanceType = INSTANCE_TYPE_NEW;
    }

    @CalledByNative
    public int dequeueInputBuffer( long timeoutUs){
        // Returns an input buffer index, or a negative MediaCodec code such as
        // INFO_TRY_AGAIN_LATER when no buffer frees up within timeoutUs.
        return mediaCodec.dequeueInputBuffer(timeoutUs);
    }

    @CalledByNative
    public int dequeueOutputBuffer( MediaCodec.BufferInfo info, long timeoutUs){
        return mediaCodec.dequeueOutputBuffer(info, timeoutUs);
    }

    @CalledByNative
    public void queueInputBuffer( int index, int offset, int size, long presentationTimeUs,  int flags){
        mediaCodec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
    }

    public boolean isExecuting() {
        // Only the flushed and running states count. STATE_EXECUTING_EOS returns false here even
        // though the platform treats end-of-stream as part of Executing.
        return mState == STATE_EXECUTING_RUNNING || mState == STATE_EXECUTING_FLUSHED;
    }

    public boolean isUninitialized() {
        return mState == STATE_STOPPED_UN_INITIALIZED;
    }

    @CalledByNative
    public void releaseOutputBuffer( int index, boolean render){
        mediaCodec.releaseOutputBuffer(index, render);
    }
    
    @CalledByNative
    public abstract void configure(MediaFormat mediaFormat, Surface surface, MediaCrypto mediaCrypto, int flags );

    @CalledByNative
    public abstract void start();

    public abstract void onReused();

    @CalledByNative
    public abstract void ijkStop();

    /**
     * Frees the wrapped platform codec directly, bypassing the abstract release hook.
     */
    public void releaseReal() {
        mediaCodec.release();
    }

    @CalledByNative
    public abstract void release();

    @CalledByNative
    public abstract void reset();

    @CalledByNative
    public abstract void flush();

    @CalledByNative
    public abstract void stop();

    @Override
    public String toString() {
        return "MediaCodecWrapper{" +
                "codecName='" + codecName + '\'' +
                ", mediaCodec=" + mediaCodec +
                ", mediaFormat=" + mediaFormat +
                ", mediaCodecHashCode=" + mediaCodecHashCode +
                ", mState=" + mState +
                '}';
    }
}
