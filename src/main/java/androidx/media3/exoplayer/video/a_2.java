/*
 * Runnable that carries one pending video callback. Its code chooses which static helper receives
 * the stored target and payload when it runs.
 */
package androidx.media3.exoplayer.video;

import androidx.media3.common.VideoSize;

public final class a_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public a_2(int i, Object target, Object payload) {
        this.a = i;
        // The arguments cross over: the second argument is stored in c and the third in b. run
        // casts c as the target and b as the payload.
        this.c = target;
        this.b = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                // Code 0 goes to the video sink. Code 1 reports a VideoSize, code 2 an Exception
                // and any other code a String, each to the event dispatcher.
                CompositingVideoSinkProvider.VideoSinkImpl.a((CompositingVideoSinkProvider.VideoSinkImpl) this.c, (VideoSize) this.b);
                return;
            case 1:
                VideoRendererEventListener.EventDispatcher.f((VideoRendererEventListener.EventDispatcher) this.c, (VideoSize) this.b);
                return;
            case 2:
                VideoRendererEventListener.EventDispatcher.b((VideoRendererEventListener.EventDispatcher) this.c, (Exception) this.b);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher) this.c, (String) this.b);
                return;
        }
    }
}
