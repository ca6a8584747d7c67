/*
 * Runs one screen's notification-permission request through a NotificationPermissionHost and
 * records the outcome in the shared NotificationGuideStore. A private owner token holds the
 * store's UI slot. request() checks eligibility, takes the slot, launches the runtime prompt or
 * opens settings, and marks the scene requested. The result callback records enabled or declined,
 * releases the slot and invokes onFinished. onResume re-reads the system state and onDestroy frees
 * the slot.
 */
package com.soltarex.somo.basework.common.notification

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class NotificationPermissionController internal constructor(
    private val host: NotificationPermissionHost,
    val store: NotificationGuideStore,
) : DefaultLifecycleObserver {
    constructor(
        activity: ComponentActivity,
        store: NotificationGuideStore,
    ) : this(
        host = AndroidNotificationPermissionHost(activity),
        store = store,
    )

    /**
     * Identity token passed to the store; each controller has its own.
     */
    private val owner = Any()
    /**
     * Together with pendingResult, this buffers a result that the host delivers during
     * launchRuntimePermission().
     */
    private var launchingRuntimePermission = false
    private var pendingResult: Boolean? = null
    private var requestInFlight = false
    var onFinished: (() -> Unit)? = null

    init {
        host.registerPermissionResult { granted ->
            // A result arriving while the launch call is still running is handled once it returns.
            if (launchingRuntimePermission) {
                pendingResult = granted
            } else {
                handleResult(granted)
            }
        }
        host.addLifecycleObserver(this)
    }

    private fun handleResult(granted: Boolean) {
        requestInFlight = false
        // A denied result still counts as enabled when notifications are on anyway. Without an
        // explicit denial neither flag changes.
        if (granted || host.notificationsEnabled()) {
            store.markEnabled()
        } else if (host.hasExplicitDenial()) {
            store.markDeclined()
        }
        release()
        onFinished?.invoke()
    }

    fun acquire(): Boolean = isHostReady() && store.tryAcquire(owner)

    fun canPrompt(scene: NotificationGuideScene): Boolean {
        refreshPermission()
        return store.canPrompt(scene)
    }

    /**
     * False when the scene may be prompted but the host cannot show the system dialog.
     */
    fun canRequestDirectly(scene: NotificationGuideScene): Boolean =
        canPrompt(scene) && host.canRequestRuntimePermission()

    fun decline() {
        store.markDeclined()
        release()
    }

    fun isHostReady(): Boolean = host.isReady()

    override fun onDestroy(owner: LifecycleOwner) {
        requestInFlight = false
        release()
    }

    override fun onResume(owner: LifecycleOwner) {
        refreshPermission()
    }

    fun refreshPermission() {
        if (host.notificationsEnabled()) {
            store.markEnabled()
        } else if (host.hasExplicitDenial()) {
            store.markDeclined()
        }
    }

    fun release() {
        store.release(owner)
    }

    fun request(
        scene: NotificationGuideScene,
        afterExplanation: Boolean = false,
    ): Boolean {
        // Blocks a second launch until a result arrives or the screen is destroyed.
        if (requestInFlight) return false
        if (!isHostReady()) {
            release()
            return false
        }
        refreshPermission()
        if (!store.canRequest(scene, afterExplanation)) {
            release()
            return false
        }
        // Failing here means another owner holds the slot, which is not ours to release.
        if (!store.tryAcquire(owner)) return false
        try {
            if (host.canRequestRuntimePermission()) {
                requestInFlight = true
                launchingRuntimePermission = true
                host.launchRuntimePermission()
            } else {
                // Without a runtime prompt, settings open only after an explanation. That path
                // releases at once and never calls onFinished.
                if (!afterExplanation) {
                    release()
                    return false
                }
                host.openNotificationSettings()
                release()
            }
            // Recorded before the launch flag clears, so a buffered result is handled after the
            // scene is marked requested.
            store.markRequested(scene)
            launchingRuntimePermission = false
            pendingResult?.let {
                pendingResult = null
                handleResult(it)
            }
            return true
        } catch (exception: Exception) {
            requestInFlight = false
            launchingRuntimePermission = false
            pendingResult = null
            release()
            return false
        }
    }
}
