/*
 * Converts between dp and pixels with the system display density, truncating toward zero; at
 * density 2.0, 5.toDp() gives 2.
 */
package com.lorvodex.ui.tablayout.ext

import android.content.res.Resources

fun Int.toDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()

fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Double.toDp(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()

fun Double.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
