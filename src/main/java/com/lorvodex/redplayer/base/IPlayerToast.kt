/*
 * Shows a toast given a string resource id.
 */
package com.lorvodex.redplayer.base

interface IPlayerToast {
    fun showToast(stringResId: Int)
}
