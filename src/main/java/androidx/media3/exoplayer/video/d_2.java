/*
 * Runnable that posts one of two dispatcher calls taking a count and a time. Which constructor is
 * used sets the code, since both constructors take the same types in a different order.
 */
package androidx.media3.exoplayer.video;

public final class d_2 implements Runnable {
    public final VideoRendererEventListener.EventDispatcher b;
    public final int d;
    public final int a;
    public final long c;

    public d_2(VideoRendererEventListener.EventDispatcher eventDispatcher, int count, long time) {
        this.a = 0;
        this.b = eventDispatcher;
        this.d = count;
        this.c = time;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                // Code 0 comes from the (count, time) constructor and calls c. Code 1 comes from
                // the (time, count) constructor and calls g.
                VideoRendererEventListener.EventDispatcher.c(this.b, this.d, this.c);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.g(this.b, this.d, this.c);
                return;
        }
    }

    public d_2(VideoRendererEventListener.EventDispatcher eventDispatcher, long time, int count) {
        this.a = 1;
        this.b = eventDispatcher;
        this.c = time;
        this.d = count;
    }
}
