/*
 * Adds a back-press callback to the activity, tied to a controller. A back press pops the fragment
 * back stack if it has entries; otherwise it runs block through a subject that is disposed with
 * the controller. The controller's DETACH removes the callback.
 */
package com.lorvodex.foundation.framework.v2

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity

import com.uber.autodispose.AutoDispose

import io.reactivex.subjects.PublishSubject

fun Controller<*, *, *>.obtainBackPressedCallback(activity: FragmentActivity, enable: Boolean = true, block: () -> Unit): OnBackPressedCallback {
    val subject = PublishSubject.create<Unit>()

    val backPressedCallback = object : OnBackPressedCallback(enable) {
        override fun handleOnBackPressed() {
            // Popping comes first, so block runs only when the back stack is empty.
            if (activity.supportFragmentManager.backStackEntryCount > 0) {
                activity.supportFragmentManager.popBackStack()
                return
            }

            subject.onNext(Unit)
        }
    }

    subject.`as`(AutoDispose.autoDisposable(this))
        .subscribe { block.invoke() }

    lifecycle().filter { it == Controller.ControllerLifecycleEvent.DETACH }
        .`as`(AutoDispose.autoDisposable(this))
        .subscribe { backPressedCallback.remove() }
    activity.onBackPressedDispatcher.addCallback(activity, backPressedCallback)

    return backPressedCallback
}
