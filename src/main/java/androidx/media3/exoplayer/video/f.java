/*
 * Runnable that reports DecoderCounters to a video event dispatcher. Code 0 calls e, and any other
 * code calls d.
 */
package androidx.media3.exoplayer.video;

import androidx.media3.exoplayer.DecoderCounters;

public final class f implements Runnable {
    public final DecoderCounters c;
    public final VideoRendererEventListener.EventDispatcher b;
    public final int a;

    /**
     * The code is the last constructor argument and fixes which dispatcher helper run calls.
     */
    public f(VideoRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int i) {
        this.a = i;
        this.b = eventDispatcher;
        this.c = decoderCounters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                VideoRendererEventListener.EventDispatcher.e(this.b, this.c);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.d(this.b, this.c);
                return;
        }
    }
}
