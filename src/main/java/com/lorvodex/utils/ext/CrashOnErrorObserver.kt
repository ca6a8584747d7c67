/*
 * RxJava observer that hands each item to next and ignores completion. In release builds an error
 * is only logged; in debug builds it is logged and rethrown, so it surfaces as a crash.
 */
package com.lorvodex.utils.ext

import android.util.Log
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.internal.InternalXyLog
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.observers.DisposableObserver

class CrashOnErrorObserver<T : Any>(val next: (T) -> Unit) : DisposableObserver<T>() {
    override fun onComplete() {
    }

    override fun onNext(t: T) {
        next(t)
    }

    override fun onError(e: Throwable) {
        if (!XYUtilsCenter.isDebug) {
            InternalXyLog.e("CrashOnErrorObserver", "caller: ${next.javaClass}", e)
        } else {
            Log.e("CrashOnErrorObserver", "caller: ${next.javaClass}", e)

            // A RuntimeException is rethrown as it is. Any other throwable is wrapped in
            // OnErrorNotImplementedException, the type RxJava uses for errors that have no
            // handler.
            throw (e as? RuntimeException) ?: OnErrorNotImplementedException(e)
        }
    }
}
