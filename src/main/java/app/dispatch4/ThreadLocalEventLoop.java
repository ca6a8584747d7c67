/*
 * Keeps one event loop per thread, created on the first request and returned again on each later
 * call from that thread.
 */
package app.dispatch4;

public abstract class ThreadLocalEventLoop {
    public static final ThreadLocal threadLocal = new ThreadLocal();

    public static ErrorOffsetLambda currentEventLoop() {
        ThreadLocal threadLocal2 = threadLocal;
        ErrorOffsetLambda errorOffsetLambda = (ErrorOffsetLambda) threadLocal2.get();
        if (errorOffsetLambda != null) {
            return errorOffsetLambda;
        }
        // The new DismissRunnable is bound to the calling thread.
        DismissRunnable dismissRunnable = new DismissRunnable(Thread.currentThread());
        threadLocal2.set(dismissRunnable);
        return dismissRunnable;
    }
}
