package com.soltarex.somo.basework.common.ui.toast

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.Toast
import java.lang.ref.WeakReference

/** The center toast on screen, so a newer one replaces it and [dismissCenterToast] can close it. */
private var currentToast: WeakReference<Toast>? = null

/**
 * Shows [message] as a short toast in the middle of the screen, replacing the one shown before.
 * Blank messages and finishing activities show nothing.
 */
fun showCenterToast(activity: Activity, message: String) {
    if (message.isBlank() || activity.isFinishing || activity.isDestroyed) return
    currentToast?.get()?.cancel()
    val toast = Toast.makeText(activity.applicationContext, message, Toast.LENGTH_SHORT)
    toast.setGravity(Gravity.CENTER, 0, 0)
    currentToast = WeakReference(toast)
    toast.show()
}

/** Receiver form of [showCenterToast]. */
@JvmName("showCenterToastOn")
fun Activity.showCenterToast(message: String) = showCenterToast(this, message)

/** Closes the center toast shown last, if any; [anchor] is the view that asked. */
fun dismissCenterToast(anchor: View? = null) {
    currentToast?.get()?.cancel()
    currentToast = null
}
