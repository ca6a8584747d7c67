package dns

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.InetAddress
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

// Stores the emitted addresses and releases the waiting thread on a result or an error
class LatchCallback(
    @JvmField val result: Ref.ObjectRef<List<InetAddress?>>,
    @JvmField val latch: CountDownLatch
) : Observer<Any> {
    override fun onSubscribe(d: Disposable) {
    }

    /**
     * The latch count is 1, so only the first emission wakes the waiter, and later countDowns do
     * nothing.
     */
    override fun onNext(t: Any) {
        result.element = t as List<InetAddress?>
        latch.countDown()
    }

    /**
     * The result is left as it was, so the waiter gets the initial list.
     */
    override fun onError(e: Throwable) {
        e.message
        latch.countDown()
    }

    override fun onComplete() {
    }
}
