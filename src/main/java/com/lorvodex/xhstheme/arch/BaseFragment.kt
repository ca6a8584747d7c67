/*
 * Gives fragments a lifecycle stream and visibility tracking. Attach, view creation, view
 * destruction and detach are pushed into one shared subject, which peekLifecycle, lifecycle and
 * requestScope expose to code bound to this fragment. Visibility is worked out from resume/pause
 * together with setUserVisibleHint, and each change is sent to registered
 * FragmentVisibleListeners. The same state decides whether showProgressDialog may show the lazily
 * created dialog, which onPause tries to hide.
 */
package com.lorvodex.xhstheme.arch

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment

import com.lorvodex.xhstheme.utils.ProviderUtils
import com.lorvodex.xhstheme.view.ProgressNormalDialog

import io.reactivex.CompletableSource

import lifecycle.bind.EmptyValueCallback
import lifecycle.bind.LifecycleBinder

import subjects.CookieResultCallback

open class BaseFragment : Fragment(), FragmentLifecycleScopeProvider {

    var mIsViewCreated = false
    private var mProgressDialog: ProgressNormalDialog? = null
    private var mIsFragmentVisibleToUser: Boolean = false
    private var mIsResume: Boolean = false
    /**
     * Stays false until setUserVisibleHint is first called; while false the fragment counts as
     * visible, and resume/pause alone drive listener calls.
     */
    private var mIsUserVisibleHintValid: Boolean = false

    private var fragmentVisibleListeners = ArrayList<FragmentVisibleListener>()

    /**
     * This class pushes only four events into it: ON_ATTACH, ON_VIEW_CREATED, ON_DESTROY_VIEW and
     * ON_DETACH, each after the matching super call.
     */
    private val lifecycleSubject = CookieResultCallback<FragmentLifecycleScopeProvider.LifecycleEvent>()

    override fun peekLifecycle(): FragmentLifecycleScopeProvider.LifecycleEvent? {
        return lifecycleSubject.value
    }

    override fun lifecycle(): CookieResultCallback<FragmentLifecycleScopeProvider.LifecycleEvent> {
        return this.lifecycleSubject
    }

    override fun correspondingEvents(): EmptyValueCallback<FragmentLifecycleScopeProvider.LifecycleEvent> {
        return ProviderUtils.fragmentCorrespondingEvents()
    }

    override fun requestScope(): CompletableSource {
        return LifecycleBinder.resolveScope(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        lifecycleSubject.run {
            onNext(FragmentLifecycleScopeProvider.LifecycleEvent.ON_ATTACH)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.run {
            onNext(FragmentLifecycleScopeProvider.LifecycleEvent.ON_VIEW_CREATED)
        }
        mIsViewCreated = true
    }

    override fun getLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Uses the host activity's inflater; the !! throws if this runs while the fragment has no
        // activity.
        return activity!!.layoutInflater
    }

    override fun onResume() {
        super.onResume()
        mIsResume = true
        // Example: in a pager, a resumed page whose hint is false sends nothing here and is told
        // later by setUserVisibleHint(true).
        if (mIsFragmentVisibleToUser || !mIsUserVisibleHintValid) {
            collectFragmentVisibleListeners()?.forEach {
                it.onFragmentVisibleChange(this, true)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mIsResume = false
        // The dialog is hidden before listeners hear about the pause.
        hideProgressDialog()
        if (mIsFragmentVisibleToUser || !mIsUserVisibleHintValid) {
            collectFragmentVisibleListeners()?.forEach {
                it.onFragmentVisibleChange(this, false)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mIsUserVisibleHintValid = true
        if (isVisibleToUser) {
            // A hint change reaches listeners only while resumed. Repeating the same hint notifies
            // again, because the old value is not compared.
            if (mIsResume) collectFragmentVisibleListeners()?.forEach {
                it.onFragmentVisibleChange(this, true)
            }
            mIsFragmentVisibleToUser = true
        } else {
            if (mIsResume) collectFragmentVisibleListeners()?.forEach {
                it.onFragmentVisibleChange(this, false)
            }
            mIsFragmentVisibleToUser = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        synchronized(fragmentVisibleListeners) {
            fragmentVisibleListeners.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.lifecycleSubject.onNext(
            FragmentLifecycleScopeProvider.LifecycleEvent.ON_DESTROY_VIEW
        )
        mIsViewCreated = false

    }

    override fun onDetach() {
        super.onDetach()
        this.lifecycleSubject.onNext(
            FragmentLifecycleScopeProvider.LifecycleEvent.ON_DETACH
        )
    }

    open fun hideProgressDialog() {
        if (activity != null && !activity!!.isFinishing
            && mProgressDialog != null && mProgressDialog!!.isShowing
        ) {
            // An IllegalArgumentException from dismiss is swallowed so onPause carries on.
            try {
                mProgressDialog!!.dismiss()
            } catch (e: IllegalArgumentException) {
            }

        }
    }

    open fun showProgressDialog() {
        if (activity != null && !activity!!.isFinishing) {
            // Shows only while the view exists, the fragment counts as visible, and it is added
            // and not being detached or removed; otherwise the call does nothing.
            if (mIsViewCreated && isVisibleToUser() && this.isAdded && !this.isDetached && !this.isRemoving) {
                // Created once, against the activity of that moment, and reused afterwards.
                if (mProgressDialog == null) {
                    mProgressDialog = ProgressNormalDialog.createDialog(activity)
                }
                mProgressDialog!!.show()
            }
        }
    }

    private fun collectFragmentVisibleListeners(): Array<FragmentVisibleListener>? {
        synchronized(fragmentVisibleListeners) {
            // Copies under the lock so callbacks run outside it and a listener may add or remove
            // listeners during dispatch. Null when empty lets callers skip with ?.forEach.
            return if (fragmentVisibleListeners.size > 0) fragmentVisibleListeners.toTypedArray() else null
        }
    }

    fun addOnFragmentVisibleListener(listener: FragmentVisibleListener) {
        synchronized(fragmentVisibleListeners) {
            fragmentVisibleListeners.add(listener)
        }
    }

    fun removeOnFragmentVisibleListener(listener: FragmentVisibleListener) {
        synchronized(fragmentVisibleListeners) {
            fragmentVisibleListeners.remove(listener)
        }
    }

    fun isVisibleToUser(): Boolean {
        // True before any hint arrives, so fragments that never get a hint count as visible.
        return !mIsUserVisibleHintValid || mIsFragmentVisibleToUser
    }

    open fun isShow(): Boolean {
        return mIsResume && isVisibleToUser()
    }
}
