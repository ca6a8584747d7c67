/*
 * Wraps a runnable so an optional hook runs just before it, and orders wrappers by comparing the
 * wrapped runnables when both implement Comparable.
 */
package com.lorvodex.net.api.executor

import android.annotation.SuppressLint

@SuppressLint("RunnableExtendsForbid")
class ComparableRunnableWithBefore(
    private val realRunnable: Runnable,
    private val before: (() -> Unit)?
) : Runnable, Comparable<ComparableRunnableWithBefore> {

  /**
   * This is null when the wrapped runnable is not Comparable, and compareTo then treats the pair
   * as equal and returns 0.
   */
  private val comparable = realRunnable as? Comparable<Any>

  override fun run() {
    before?.invoke()
    realRunnable.run()
  }

  override fun compareTo(other: ComparableRunnableWithBefore): Int {
    val mc = comparable
    val oc = other.comparable
    if (mc == null || oc == null) {
      return 0
    }
    return when {
      mc == null -> Int.MIN_VALUE
      oc == null -> Int.MAX_VALUE
      else -> mc.compareTo(oc)
    }
  }

}
