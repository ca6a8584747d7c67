/*
 * Tree node that pairs a controller with its injected component and passes it attach, detach, key,
 * intent and state-saving calls. Construction injects the component into the controller and
 * registers the linker with it. attach must come next, on the main thread, and stores the restored
 * bundle so that children attached later can pull their own slice by tag. Calls pass from parent
 * to children, and saved state nests the same way: one bundle for the controller and one per
 * child, keyed by its tag.
 */
package com.lorvodex.foundation.framework.v2

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent

abstract class Linker<C : Controller<*, C, LinkerImpl>, LinkerImpl : Linker<C, LinkerImpl, D>, D : ControllerBaseComponent<C>>(controller: C, val component: D) {

    companion object {
        private const val KEY_CONTROLLER = "Linker.controller"
        private const val KEY_CHILD_LINKERS = "Linker.childLinkers"
    }

    private var tag: String? = null

    private var savedInstanceState: Bundle? = null

    var controller: C = controller

    private val _children = mutableListOf<Linker<*, *, *>>()
    val children: List<Linker<*, *, *>> = _children

    init {
        // This runs in the base initializer, before any subclass property is set, so setLinker
        // receives a linker whose subclass fields are not yet initialized.
        component.inject(this.controller)
        @Suppress("UNCHECKED_CAST")
        this.controller.setLinker(this as LinkerImpl)
    }

    private fun checkMainThread() {
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            throw IllegalStateException("Call must happen on main thread")
        }
    }

    fun attach(savedInstanceState: Bundle?) {
        return attach(savedInstanceState, javaClass.name)
    }

    open fun attachChild(childLinker: Linker<*, *, *>) {
        // The tag defaults to the class name, so two children of the same class under one parent
        // share one saved-state slot unless an explicit tag is given.
        attachChild(childLinker, childLinker.javaClass.name)
    }

    open fun onAttach() {

    }

    open fun onDetach() {

    }

    fun detach() {
        LCBDebugLog.d("$this detach")

        checkMainThread()

        // Children are detached before the controller, and onDetach runs last.
        _children.forEach { it.detach() }
        controller.detach()

        LCBDebugLog.d("$this onDetach")
        onDetach()
    }

    open fun detachChild(childLinker: Linker<*, *, *>) {
        _children.remove(childLinker)

        val childLinkersInstanceState = savedInstanceState?.getBundle(KEY_CHILD_LINKERS)
        if (childLinkersInstanceState != null) {
            // Dropping the child's saved bundle makes a later attachChild with the same tag start
            // from empty state.
            childLinkersInstanceState.remove(childLinker.tag)
        }

        childLinker.detach()
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var consumed = controller.onKeyDown(keyCode, event)
        // The or operator does not short-circuit, so every child gets the key even after one has
        // consumed it; the result is true if any of them did.
        children.forEach { consumed = consumed or it.onKeyDown(keyCode, event) }
        return consumed
    }

    @Suppress("MemberVisibilityCanBePrivate")
    @androidx.annotation.Keep
    fun onNewIntent(intent: Intent?) {
        controller.onNewIntent(intent)
        children.forEach { it.onNewIntent(intent) }
    }

    fun onSaveInstanceState(outState: Bundle) {
        val controllerSavedInstanceState = Bundle()
        controller.onSaveInstanceState(controllerSavedInstanceState)
        outState.putBundle(KEY_CONTROLLER, controllerSavedInstanceState)

        val childLinkersSavedInstanceState = Bundle()
        children.forEach {
            val childLinkerSavedInstanceState = Bundle()
            it.onSaveInstanceState(childLinkerSavedInstanceState)
            childLinkersSavedInstanceState.putBundle(it.tag, childLinkerSavedInstanceState)
        }
        outState.putBundle(KEY_CHILD_LINKERS, childLinkersSavedInstanceState)
    }

    fun attach(savedInstanceState: Bundle?, tag: String) {
        LCBDebugLog.d("$this attach")

        checkMainThread()

        this.savedInstanceState = savedInstanceState
        this.tag = tag

        LCBDebugLog.d("$this onAttach")
        onAttach()

        val controllerSavedInstanceState = savedInstanceState?.getBundle(KEY_CONTROLLER)
        controller.attach(controllerSavedInstanceState)
    }

    open fun attachChild(childLinker: Linker<*, *, *>, tag: String) {
        _children.add(childLinker)

        val childLinkerSavedInstanceState = savedInstanceState?.getBundle(KEY_CHILD_LINKERS)?.getBundle(tag)
        childLinker.attach(childLinkerSavedInstanceState, tag)
    }
}
