/*
 * Receiver that reacts to ACTION_USER_PRESENT, broadcast after the user unlocks the device; a null
 * intent simply fails the check.
 */
package app.unlock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class UserPresentReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == Intent.ACTION_USER_PRESENT) {}
    }
}
