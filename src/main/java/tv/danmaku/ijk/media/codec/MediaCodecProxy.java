/*
 * Static entry point that native code calls to get codec wrappers. Each create or recycle request
 * is forwarded to the one installed IMediaCodecPool, so init must run before any of them.
 */
package tv.danmaku.ijk.media.codec;

import android.media.MediaFormat;

import java.io.IOException;

import tv.danmaku.ijk.media.player.annotations.CalledByNative;

public class MediaCodecProxy {
    private static IMediaCodecPool  mediaCodecPool;

    @CalledByNative
    public static MediaCodecWrapper createByCodecName(String codecName) throws IOException {
        return mediaCodecPool.obtainByCodecName(codecName, null);
    }

    @CalledByNative
    public static MediaCodecWrapper createByCodecNameAndFormat(String codecName, MediaFormat mediaFormat) throws IOException {
        return mediaCodecPool.obtainByCodecName(codecName, mediaFormat);
    }


    public static void init(IMediaCodecPool _mediaCodecPool) {
        // A pool that is being replaced gets its releaseAll call before the new pool is stored and
        // initialised.
        if(mediaCodecPool != null) {
            mediaCodecPool.releaseAll();
        }
        mediaCodecPool = _mediaCodecPool;
        mediaCodecPool.init();
    }

    public static void recycleCodec(MediaCodecWrapper codecWrapper) {
        mediaCodecPool.recycleCodec(codecWrapper);
    }
}
