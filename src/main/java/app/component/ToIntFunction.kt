/*
 * Returns its argument's toInt value; an Int passes through unchanged.
 */
package app.component

/** (Number) -> Int：作为 slideOutHorizontally 的目标偏移，直接取完整宽度 */
internal object ToIntFunction : (@ParameterName("it") Number) -> Int {
    override fun invoke(it: @ParameterName("it") Number): Int = it.toInt()
}
