/*
 * Base activity that republishes its lifecycle callbacks as Lifecycle.Event values on a
 * BehaviorSubject, so AutoDispose scopes end on the matching event. In onCreate it builds an
 * optional linker from the content view, attaches it and adds its view. Key presses, new intents,
 * saved state and destruction are then passed on to the linker. finish emits the remaining pause,
 * stop and destroy events at once and sets finishIsCalled, which stops the later callbacks from
 * emitting them again.
 */
package com.lorvodex.foundation.framework.v2

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.Lifecycle.Event.ON_CREATE
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.Lifecycle.Event.ON_PAUSE
import androidx.lifecycle.Lifecycle.Event.ON_RESUME
import androidx.lifecycle.Lifecycle.Event.ON_START
import androidx.lifecycle.Lifecycle.Event.ON_STOP

import com.lorvodex.foundation.framework.v2.result.OnActivityResultBean

import io.reactivex.Observable

import lifecycle.bind.b
import com.uber.autodispose.lifecycle.LifecycleScopes

import kotlin.LazyThreadSafetyMode.NONE

import io.reactivex.subjects.PublishSubject

/**
 * ViewLinker intergared Activity for LCB specification
 */

abstract class LCBActivity : AppCompatActivity(), b<Event> {

    /**
     * When createLinker returns null this stays null, and every forwarding call skips it.
     */
    private var linker: Linker<*, *, *>? = null

    private val lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create<Event>()

    /**
     * Replays the latest value to each new subscriber.
     */
    private val windowFocusChangedSubject = io.reactivex.subjects.BehaviorSubject.create<Boolean>()

    private val configChangesSubject = io.reactivex.subjects.BehaviorSubject.create<Configuration>()
    fun configChangesEvent(): Observable<Configuration> {
        return configChangesSubject.hide()
    }

    //标记是否调用了finish方法来结束Activity
    private var finishIsCalled = false

    /**
     * A binding made at ON_RESUME ends at ON_PAUSE, and one made at ON_PAUSE ends at ON_STOP.
     * Binding at ON_DESTROY, or at any other event, throws.
     */
    override fun correspondingEvents(): jd.a_2<Event> {
        return jd.a_2 { event ->
            when (event) {
                ON_CREATE -> ON_DESTROY
                ON_START -> ON_STOP
                ON_RESUME -> ON_PAUSE
                ON_PAUSE -> ON_STOP
                ON_STOP -> ON_DESTROY
                else -> throw Throwable("Cannot bind outside lifecycle.")
            }
        }
    }

    override fun finish() {
        super.finish()
        finishIsCalled = true
        // If onCreate has not yet emitted an event, nothing is replayed, but the flag stays set.
        val peekEvent = peekLifecycle() ?: return
        when (peekEvent) {
            // From ON_RESUME, for example, subscribers see ON_PAUSE, ON_STOP and ON_DESTROY in
            // that order, synchronously inside finish.
            ON_CREATE, ON_START, ON_RESUME -> {
                lifecycleSubject.onNext(ON_PAUSE)
                lifecycleSubject.onNext(ON_STOP)
                lifecycleSubject.onNext(ON_DESTROY)
            }
            ON_PAUSE -> {
                lifecycleSubject.onNext(ON_STOP)
                lifecycleSubject.onNext(ON_DESTROY)
            }
            ON_STOP -> {
                lifecycleSubject.onNext(ON_DESTROY)
            }
            else -> {}
        }
    }

    override fun lifecycle(): Observable<Event> {
        return lifecycleSubject.hide()
    }

    private val newIntentSubject = io.reactivex.subjects.BehaviorSubject.create<Intent>()

    fun newIntentEvent(): Observable<Intent> {
        return newIntentSubject.hide()
    }

    /**
     * NONE means there is no synchronization, so the set must only be touched from one thread.
     */
    private val onActivityResultPublishSubjectSet by lazy(NONE) { HashSet<PublishSubject<OnActivityResultBean>>() }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (onActivityResultPublishSubjectSet.isNotEmpty()) {
            // Iterates over a copy, so a subscriber that disposes during onNext, and so removes
            // its subject, does not change the set mid-loop.
            onActivityResultPublishSubjectSet.toList().forEach {
                it.onNext(OnActivityResultBean(requestCode, resultCode, data))
            }
        }
    }

    /**
     * Each call gets its own subject, which leaves the set when disposed. Results that arrived
     * before subscription are not replayed.
     */
    fun onActivityResults(): Observable<OnActivityResultBean> {
        val subject = PublishSubject.create<OnActivityResultBean>()
        onActivityResultPublishSubjectSet.add(subject)
        return subject.doOnDispose { onActivityResultPublishSubjectSet.remove(subject) }
            .hide()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configChangesSubject.onNext(newConfig)
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = findViewById<ViewGroup>(android.R.id.content)
        // ON_CREATE is emitted before the linker attaches, so any scope it requests already has a
        // current event to resolve from.
        lifecycleSubject.onNext(ON_CREATE)

        // Attaches the linker with the saved state, then adds its view to the content view.
        linker = createLinker(contentView)?.apply {
            attach(savedInstanceState)
            contentView.addView(view)
        }
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // ON_DESTROY is not repeated if finish already emitted it. Either way, the linker is
        // detached after this point.
        if (!finishIsCalled) {
            lifecycleSubject.onNext(ON_DESTROY)
        }
        linker?.detach()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The linker sees the key first, and a true result consumes the key and skips the default
        // handling.
        linker?.let {
            val onKeyDown = it.onKeyDown(keyCode, event)
            if (onKeyDown) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /** 在onResume之前调用。*/
    @CallSuper
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The linker receives the intent before subscribers of newIntentEvent.
        linker?.onNewIntent(intent)
        newIntentSubject.onNext(intent)
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        if (!finishIsCalled) {
            lifecycleSubject.onNext(ON_PAUSE)
        }
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(ON_RESUME)
    }

    //parent(Activity) -> Child(Controller)
    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The activity's state is saved first, and then the linker writes into the same bundle.
        linker?.onSaveInstanceState(outState)
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(ON_START)
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        if (!finishIsCalled) {
            lifecycleSubject.onNext(ON_STOP)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        windowFocusChangedSubject.onNext(hasFocus)
    }

    override fun requestScope(): io.reactivex.CompletableSource
        = LifecycleScopes.resolveScopeFromLifecycle(this)

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // disable menu callback of onCreateOptionsMenu
        return false
    }

    fun windowFocusChanges(): Observable<Boolean> {
        return windowFocusChangedSubject.hide()
    }

    /**
     * Receives the content view as parent, and returning null leaves the activity with no linker.
     */
    abstract fun createLinker(parentViewGroup: ViewGroup): ViewLinker<*, *, *, *>?

    override fun peekLifecycle(): Event? = lifecycleSubject.value as Event?

}
