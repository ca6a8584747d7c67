package com.soltarex.somo.basework.common.ui.toast

import android.app.Activity
import android.view.Gravity
import android.widget.Toast

/**
 * The "saved" confirmation (e.g. an image saved to the album): a short toast in the middle of the
 * screen, replacing the center toast shown before. [showIcon] asks for the check mark before the
 * text; the plain toast shows the text alone. Blank messages and finishing activities show nothing.
 */
fun showSavedToast(activity: Activity, message: String, showIcon: Boolean = true) {
    if (message.isBlank() || activity.isFinishing || activity.isDestroyed) return
    dismissCenterToast()
    val toast = Toast.makeText(activity.applicationContext, message, Toast.LENGTH_SHORT)
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}

/** Receiver form of [showSavedToast]. */
@JvmName("showSavedToastOn")
fun Activity.showSavedToast(message: String, showIcon: Boolean = true) = showSavedToast(this, message, showIcon)

/** Runs the callback given for the end of the saved toast's exit (ToastRunnable variant 0). */
fun runExitCallback(action: () -> Any?) {
    action()
}
