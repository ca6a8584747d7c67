/*
 * Process-wide singleton holding the push client, a weak context reference and two volatile flags;
 * TaskRunnable case 0 fills it in.
 */
package app.dispatch;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class HonorPushState {
    public static final HonorPushState INSTANCE = new HonorPushState();
    public WeakReference contextRef;
    public volatile boolean _initialized = false;
    public volatile boolean enabled = false;
    public com.hihonor.push.sdk.s_2 client;

    public final Context getContext() {
        return (Context) this.contextRef.get();
    }
}
