/*
 * Wraps a runnable so an optional hook runs first, on the same thread, before the real work.
 */
package com.lorvodex.net.api.executor

import android.annotation.SuppressLint

@SuppressLint("RunnableExtendsForbid")
class RunnableWithBefore(
    private val realRunnable: Runnable,
    private val before: (() -> Unit)?
) : Runnable {

  override fun run() {
    before?.invoke()
    realRunnable.run()
  }

}
