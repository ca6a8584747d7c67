/*
 * Asks the shared push client to run a TokenTask carrying the retry flag and report to the stored
 * callback; TaskRunnable case 0 queues one with a null callback and retry true.
 */
package app.dispatch;

import com.lorvodex.batman.honor.HonorPushService$initPush$1;

public final class TokenRegistrationRunnable implements Runnable {
    public final Callback2 callback;
    public final boolean retry;

    public TokenRegistrationRunnable(HonorPushService$initPush$1 listener, boolean retry) {
        HonorPushState honorPushState = HonorPushState.INSTANCE;
        this.callback = listener;
        this.retry = retry;
    }

    @Override // java.lang.Runnable
    public final void run() {
        com.hihonor.push.sdk.s_2 pushClient = HonorPushState.INSTANCE.client;
        pushClient.a(new TokenTask(pushClient, this.retry), this.callback);
    }
}
