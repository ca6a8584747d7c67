/*
 * Exposes the main activity's pageIndex as a no-argument Int function.
 */
package com.soltarex.somo

internal class PageIndexGetter(
    private val activity: MainActivity
) : () -> Int {
    override fun invoke(): Int = activity.pageIndex
}
