/*
 * Contract for a pool that hands out MediaCodecWrapper objects by codec name and takes them back
 * for reuse.
 */
package tv.danmaku.ijk.media.codec;

import android.media.MediaFormat;

import java.io.IOException;

public interface IMediaCodecPool {
   public void init();
   public MediaCodecWrapper obtainByCodecName(String codecName, MediaFormat mediaFormat) throws IOException;
   public void recycleCodec(MediaCodecWrapper codecWrapper);
   public void releaseAll();
}
