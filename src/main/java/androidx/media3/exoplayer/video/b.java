/*
 * Supplier whose get delegates each call to ReflectiveDefaultVideoFrameProcessorFactory.a and
 * returns that result.
 */
package androidx.media3.exoplayer.video;

import j6.u_2;

public final class b implements u_2 {
    @Override // j6.u_2
    public final Object get() {
        return MediaCodecVideoRenderer.ReflectiveDefaultVideoFrameProcessorFactory.a();
    }
}
