/*
 * Wraps one of two deferred actions in a single no-argument function object. Each public
 * constructor fixes the mode and stores its typed arguments in untyped fields. invoke casts them
 * back, so what each field holds depends on which constructor built the instance.
 */
package mindfulness

import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.feature.mindfulness.databinding.ActivityMindfulnessWebviewBinding

// Mode 0 re-applies the overlay insets; mode 1 tracks a settings click and forwards the two arguments.
internal class DeferredAction private constructor(
    private val mode: Int,
    private val trackId: Int,
    private val page: Any?,
    private val callback: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
) : () -> Unit {

    /**
     * The host goes into page, the binding into callback, and the step reference and list into
     * arg1 and arg2.
     */
    constructor(
        host: MindfulnessOverlayHost,
        binding: ActivityMindfulnessWebviewBinding,
        stepRef: kotlin.jvm.internal.Ref.ObjectRef<*>,
        views: ArrayList<Any>,
        trackId: Int
    ) : this(0, trackId, host, binding, stepRef, views)

    constructor(trackId: Int, page: String, callback: (String, String) -> Unit, arg1: String, arg2: String) : this(1, trackId, page, callback, arg1, arg2)

    override fun invoke() {
        when (mode) {
            0 -> {
                (page as MindfulnessOverlayHost).tryApplyInsets(
                    callback as ActivityMindfulnessWebviewBinding,
                    arg1 as kotlin.jvm.internal.Ref.ObjectRef<*>,
                    arg2 as ArrayList<Any>,
                    trackId
                )
            }
            else -> {
                // In this mode trackId is the click event id, and page is the element name given
                // to the tracker. The click is recorded before the callback runs.
                UbaTracker.trackClick(trackId, "settings_page", page as String)
                (callback as (String, String) -> Unit).invoke(arg1 as String, arg2 as String)
            }
        }
    }
}
