/*
 * Writes a page index into the main activity's pageIndexState value.
 */
package com.soltarex.somo

internal class PageIndexSetter(
    private val activity: MainActivity
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        activity.pageIndexState.intValue = value
    }
}
