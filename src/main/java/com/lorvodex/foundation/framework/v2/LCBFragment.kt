/*
 * Base fragment that builds its UI through a ViewLinker and republishes its Android lifecycle as
 * Rx streams. Each lifecycle callback calls super first and then pushes the matching event into a
 * BehaviorSubject. lifecycle(), peekLifecycle() and the AutoDispose scope from requestScope() all
 * read that subject, and correspondingEvents() decides at which later event a scope ends.
 * onCreateView asks the subclass for a linker and attaches it, onSaveInstanceState passes it the
 * state bundle, and onDestroyView detaches it. Each activity result is sent to every stream opened
 * by onActivityResults() that has not yet been disposed.
 */
package com.lorvodex.foundation.framework.v2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.lorvodex.foundation.framework.v2.result.OnActivityResultBean
import io.reactivex.Observable
import java.util.HashSet

@androidx.annotation.Keep
abstract class LCBFragment : Fragment(), jd.b<Lifecycle.Event> {

    /**
     * Holds one subject per live onActivityResults() stream; it is created on first use without
     * locking, so first access must not race across threads.
     */
    private val onActivityResultPublishSubjectSet by lazy(LazyThreadSafetyMode.NONE) {
        HashSet<io.reactivex.subjects.PublishSubject<OnActivityResultBean>>()
    }

    /**
     * Replays the latest event to new subscribers; before onCreate it has no value, so
     * peekLifecycle() returns null.
     */
    private val lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create<Lifecycle.Event>()

    /**
     * Has no initial value, so subscribers see nothing until the first onHiddenChanged call.
     */
    private val hiddenChanges = io.reactivex.subjects.BehaviorSubject.create<Boolean>()

    var linker: ViewLinker<*, *, *, *>? = null

    abstract fun createLinker(parentViewGroup: ViewGroup): ViewLinker<*, *, *, *>

    /**
     * Maps the event current at subscription time to the event that ends the scope: subscribing
     * after ON_RESUME ends at ON_PAUSE, and after ON_PAUSE ends at ON_STOP; subscribing after
     * ON_DESTROY throws.
     */
    override fun correspondingEvents(): jd.a_2<Lifecycle.Event> {
        return jd.a_2 { lifecycleEvent ->
            when (lifecycleEvent) {
                Lifecycle.Event.ON_CREATE -> Lifecycle.Event.ON_DESTROY
                Lifecycle.Event.ON_START -> Lifecycle.Event.ON_STOP
                Lifecycle.Event.ON_RESUME -> Lifecycle.Event.ON_PAUSE
                Lifecycle.Event.ON_PAUSE -> Lifecycle.Event.ON_STOP
                Lifecycle.Event.ON_STOP -> Lifecycle.Event.ON_DESTROY
                else -> {
                    throw Throwable("Cannot bind outside lifecycle.")
                }
            }
        }
    }

    fun hiddenChanges(): Observable<Boolean> {
        return hiddenChanges.hide()
    }

    override fun lifecycle(): Observable<Lifecycle.Event> {
        return lifecycleSubject.hide()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Iterates over a copy because a subscriber that disposes inside onNext removes its
        // subject from the set while the loop is still running.
        if (!onActivityResultPublishSubjectSet.isNullOrEmpty()) {
            onActivityResultPublishSubjectSet.toList().forEach {
                it.onNext(OnActivityResultBean(requestCode, resultCode, data))
            }
        }
    }

    fun onActivityResults(): Observable<OnActivityResultBean> {
        // A PublishSubject does not replay, so a result that arrives before anyone subscribes is
        // not delivered to this stream.
        val subject = io.reactivex.subjects.PublishSubject.create<OnActivityResultBean>()
        onActivityResultPublishSubjectSet.add(subject)
        return subject.doOnDispose { onActivityResultPublishSubjectSet.remove(subject) }.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(Lifecycle.Event.ON_CREATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (container != null) {
            // A linker is built only when the container is non-null; otherwise the view of any
            // earlier linker, or null, is returned.
            linker = createLinker(container).apply { attach(savedInstanceState) }
        }
        return linker?.getView()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        linker?.detach()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        hiddenChanges.onNext(hidden)
    }

    override fun onPause() {
        super.onPause()
        lifecycleSubject.onNext(Lifecycle.Event.ON_PAUSE)
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(Lifecycle.Event.ON_RESUME)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        linker?.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(Lifecycle.Event.ON_START)
    }

    override fun onStop() {
        super.onStop()
        lifecycleSubject.onNext(Lifecycle.Event.ON_STOP)
    }

    override fun requestScope(): io.reactivex.CompletableSource {
        return com.uber.autodispose.lifecycle.LifecycleScopes.resolveScopeFromLifecycle(this)
    }

    override fun peekLifecycle(): Lifecycle.Event? {
        return lifecycleSubject.value
    }
}
