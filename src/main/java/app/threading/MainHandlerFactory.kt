/*
 * Zero-argument factory that creates a new main-looper Handler on each call; the companion holds
 * one shared instance.
 */
package app.threading

import android.os.Handler
import android.os.Looper

internal class MainHandlerFactory : () -> Handler {
  override fun invoke(): Handler = Handler(Looper.getMainLooper())

  companion object {
    val mainHandlerFactory = MainHandlerFactory()
  }
}
