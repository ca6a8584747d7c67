/*
 * Holds a failure code and message so that delivering them to a Callback2 can be queued as a
 * Runnable.
 */
package app.dispatch;

public final class FailureRunnable implements Runnable {
    public final Callback2 listener;
    public final int code;
    public final String message;

    public FailureRunnable(Callback2 callback2, int code, String str) {
        this.listener = callback2;
        this.code = code;
        this.message = str;
    }

    @Override
    public final void run() {
        Callback2 listener = this.listener;
        // A null listener makes run do nothing.
        if (listener != null) {
            listener.onFailure(this.code, this.message);
        }
    }
}
