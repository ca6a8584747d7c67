package app.whitenoise3

import kotlin.jvm.internal.Ref

/**
 * Returns true only if [holder] holds a function and that function returns true.
 */
class ConditionalThunk(
    private val holder: Ref.ObjectRef<(() -> Boolean)?>,
    private val kind: Int,
) : () -> Boolean {

    override fun invoke(): Boolean {
        return when (kind) {
            // Every kind evaluates the same way. An empty holder gives false.
            0 -> holder.element?.invoke() == true
            else -> holder.element?.invoke() == true
        }
    }
}
