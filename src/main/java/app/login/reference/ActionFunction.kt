package app.login.reference

import app.lane.ConfigProvider
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.WhiteNoiseComponentViewHolder
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference shared by several call sites; [kind] selects the target.
 */
class ActionFunction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Any? {

    override fun invoke(): Any? {
        // The receiver cast must match the kind or a ClassCastException is thrown. Only kind 2 and
        // the fallback return a value; the rest return Unit.
        when (kind) {
            0 -> {
                (receiver as LoginRouterViewModel).retry()
                return Unit
            }
            1 -> return Unit // kind 1 is constructed only by the uncalled app/flow2/SuspendTask.kt; its body stands in ActionFunctionKind1.kt, out of the build
            2 -> {
                return (receiver as ConfigProvider).config
            }
            3 -> return Unit // kind 3 is constructed nowhere; its body stands in ActionFunctionKind3.kt, out of the build
            4 -> {
                (receiver as LoginRouterViewModel).retry()
                return Unit
            }
            5 -> return Unit // kind 5 is constructed nowhere; its body stands in ActionFunctionKind5.kt, out of the build
            6 -> return Unit // kind 6 is constructed nowhere; its body stands in ActionFunctionKind6.kt, out of the build
            else -> {
                return (receiver as WhiteNoiseComponentViewHolder).isVisibleOnScreen()
            }
        }
    }
}
