/*
 * Scales dp values by the system display density; Int.dp truncates, so 3.dp at density 1.5 is 4.
 */
package com.soltarex.somo.feature.voice.widget

import android.content.res.Resources

/** dp 转 px */
val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()
val Float.dpF: Float get() = this * Resources.getSystem().displayMetrics.density
val Int.dpF: Float get() = this * Resources.getSystem().displayMetrics.density
