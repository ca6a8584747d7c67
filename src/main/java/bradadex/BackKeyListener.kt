/*
 * Routes the Back key to the callback currently held in the shared reference, or to the screen
 * when it holds null. Only the release event acts and is reported as handled.
 */
package bradadex

import android.view.KeyEvent
import android.view.View
import com.soltarex.somo.feature.whitenoise.ui.FirstStoneState
import kotlin.jvm.internal.Ref

class BackKeyListener(
    private val backHandler: Ref.ObjectRef<(() -> Unit)?>,  // current back callback, if any
    private val screen: FirstStoneState                      // invoked when no callback is set
) : View.OnKeyListener {

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Other keys and the key-down event return false, so one press runs the action once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            val callback = backHandler.element
            if (callback != null) {
                callback.invoke()
            } else {
                screen()
            }
            return true
        }
        return false
    }
}
