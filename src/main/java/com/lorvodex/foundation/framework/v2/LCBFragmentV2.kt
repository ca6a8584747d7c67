/*
 * Variant of the linker-based fragment that also passes a component of type C into createLinker
 * and keeps that component reachable when the fragment is recreated. A component is registered
 * before the fragment is shown, in one of two ways. withComponent(component) puts a wrapper into
 * the static componentMap under an id saved in arguments. withComponent(component, parent) stores
 * the component in a map tagged on the parent ViewGroup. onCreateView reads the component back by
 * these ids, onSaveInstanceState puts it into componentMap again, and onDestroy drops it once the
 * fragment is really leaving. The lifecycle, hidden-state and activity-result streams work as in
 * the plain fragment, plus an extra stream for activity-created and view-created events.
 */
package com.lorvodex.foundation.framework.v2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.lorvodex.foundation.core.R
import com.lorvodex.foundation.framework.v2.result.OnActivityResultBean
import io.reactivex.Observable
import java.util.HashSet
import java.util.LinkedHashMap

abstract class LCBFragmentV2<C> : androidx.fragment.app.Fragment(), jd.b<Lifecycle.Event> {

    /**
     * Stays set after the first successful lookup, so a later onCreateView on the same instance
     * reuses it when the map entries are gone.
     */
    private var component: C? = null

    private val onActivityResultPublishSubjectSet by lazy(LazyThreadSafetyMode.NONE) {
        HashSet<io.reactivex.subjects.PublishSubject<OnActivityResultBean>>()
    }

    private val lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create<Lifecycle.Event>()

    private val hiddenChanges = io.reactivex.subjects.BehaviorSubject.create<Boolean>()

    /**
     * Emits ON_ACTIVITY_CREATED and ON_VIEW_CREATED and replays the latest of them to new
     * subscribers.
     */
    private val extraLifecycleSubject = io.reactivex.subjects.BehaviorSubject.create<ExtraLifeCycleEvent>()

    var linker: ViewLinker<*, *, *, *>? = null

    abstract fun createLinker(parentViewGroup: ViewGroup, component: C): ViewLinker<*, *, *, *>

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

    fun extraLifecycle(): Observable<ExtraLifeCycleEvent> = extraLifecycleSubject.hide()

    fun hiddenChanges(): Observable<Boolean> {
        return hiddenChanges.hide()
    }

    override fun lifecycle(): Observable<Lifecycle.Event> {
        return lifecycleSubject.hide()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        extraLifecycleSubject.onNext(ExtraLifeCycleEvent.ON_ACTIVITY_CREATED)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!onActivityResultPublishSubjectSet.isNullOrEmpty()) {
            onActivityResultPublishSubjectSet.toList().forEach {
                it.onNext(OnActivityResultBean(requestCode, resultCode, data))
            }
        }
    }

    fun onActivityResults(): Observable<OnActivityResultBean> {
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
            val instanceIdCP = arguments?.getInt(COMPONENT_KEY)
            // Calling remove makes the static entry one-shot: a second onCreateView finds nothing
            // there and falls back to the component field.
            val cp = componentMap.remove(instanceIdCP) as? ComponentWrapper
            component = cp?.component as? C ?: component

            // The parent-tag lookup only works when container is the same ViewGroup that was
            // passed to withComponent(component, parent), since the map lives in that view's tag.
            if (component == null) {
                val instanceIdCP2 = arguments?.getInt(COMPONENT_KEY_V2)
                component = (container.getTag(R.id.lcb_parent_component) as? MutableMap<Int, Any?>)
                        ?.get(instanceIdCP2)
                        as? C
            }

            // 挂载到linker，返回id对应的View
            component?.let {
                linker = createLinker(container, it).apply { attach(savedInstanceState) }
            }
        }

        return linker?.getView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // On a configuration change neither condition holds, so the entry put back in
        // onSaveInstanceState survives for the recreated fragment to take in onCreateView.
        if (arguments?.containsKey(COMPONENT_KEY) == true && (isRemoving || activity?.isFinishing == true)) {
            componentMap.remove(arguments?.getInt(COMPONENT_KEY))
        }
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

        // 让component的生命周期同fragment的，防止页面重建的时候Component为空
        if (arguments?.containsKey(COMPONENT_KEY) == true) {
            // The key is the id already stored in arguments, not the new wrapper's hash, because
            // arguments are restored with the fragment and onCreateView looks up that id.
            arguments?.getInt(COMPONENT_KEY)?.let { instanceId ->
                component?.let { componentMap.put(instanceId, ComponentWrapper(it)) }
            }
        }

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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        extraLifecycleSubject.onNext(ExtraLifeCycleEvent.ON_VIEW_CREATED)
    }

    override fun requestScope(): io.reactivex.CompletableSource {
        return com.uber.autodispose.lifecycle.LifecycleScopes.resolveScopeFromLifecycle(this)
    }

    /**
     * Returns this so it can chain onto construction; onCreateView only sees a component that was
     * registered before it runs.
     */
    @androidx.annotation.Keep
    fun withComponent(component: C): LCBFragmentV2<C> {
        return withComponent(ComponentWrapper(component))
    }

    override fun peekLifecycle(): Lifecycle.Event? = lifecycleSubject.value

    fun withComponent(component: C, parent: ViewGroup): LCBFragmentV2<C> {
        // Reuses any map already tagged on the parent, so fragments in the same parent share one
        // map keyed by their components' hash codes; two components with equal hash codes share
        // one slot and the later call wins.
        val map = parent.getTag(R.id.lcb_parent_component) as? MutableMap<Int, Any?>
                ?: LinkedHashMap<Int, Any?>().also { parent.setTag(R.id.lcb_parent_component, it) }
        if (arguments == null) {
            arguments = Bundle()
        }

        val instanceId = component.hashCode()
        arguments?.putInt(COMPONENT_KEY_V2, instanceId)
        map[instanceId] = component
        return this
    }

    private fun withComponent(componentWrapper: ComponentWrapper): LCBFragmentV2<C> {
        if (arguments == null) {
            arguments = Bundle()
        }

        // ComponentWrapper does not override hashCode, so the id comes from the wrapper's identity
        // rather than from the component's own hashCode.
        val instanceId = componentWrapper.hashCode()
        arguments?.putInt(COMPONENT_KEY, instanceId)
        componentMap[instanceId] = componentWrapper

        return this
    }

    class ComponentWrapper(val component: Any?)

    companion object {
        private const val COMPONENT_KEY = "component"

        private const val COMPONENT_KEY_V2 = "component_v2"

        /**
         * Process-wide and shared by every instance of this class; entries outlive a single
         * fragment object, which is how a recreated fragment gets its component back.
         */
        private val componentMap = mutableMapOf<Int, Any>()
    }
}
