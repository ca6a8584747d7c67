/*
 * Contract for reporting whether a screen has a notch, and its size.
 */
package com.soltarex.somo.basework.common.utils

import android.content.Context

interface NotchAdapter {
    fun hasNotch(context: Context): Boolean

    fun notchSize(context: Context): IntArray
}
