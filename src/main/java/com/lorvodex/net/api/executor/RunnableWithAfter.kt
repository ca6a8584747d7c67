/*
 * Wraps a runnable so an optional hook runs after it; if the runnable throws, the hook is skipped.
 */
package com.lorvodex.net.api.executor

import android.annotation.SuppressLint

@SuppressLint("RunnableExtendsForbid")
class RunnableWithAfter(
    private val realRunnable: Runnable,
    private val after: (() -> Unit)?
) : Runnable {

  override fun run() {
    realRunnable.run()
    after?.invoke()
  }

}
