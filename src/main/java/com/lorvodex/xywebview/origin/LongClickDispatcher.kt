/*
 * Routes a long press to one of several handlers picked by an integer kind, so one listener class
 * serves three web view types and a timeline list. Kinds 0 to 2 pass the function, the web view
 * and the pressed view to that web view's static bridge and return its answer. Any other kind
 * treats the pair as an adapter and a day key.
 */
package com.lorvodex.xywebview.origin

import android.view.View
import com.soltarex.somo.basework.common.haptic.SomoHapticType
import com.soltarex.somo.basework.common.haptic.SomoHaptics
import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessTimelineListAdapter
import com.lorvodex.xywebview.webview.redcore.XYR1WebView
import com.lorvodex.xywebview.webview.x5.XYTbsWebView
import history.DayKey

/** Shared long-click listener; [kind] selects which web view or list adapter handles the event. */
class LongClickDispatcher(
    @JvmField val kind: Int,
    @JvmField val handler: Any?,
    @JvmField val target: Any?
) : View.OnLongClickListener {
  override fun onLongClick(v: View): Boolean {
    return when (kind) {
      // Each branch casts handler and target without checks, so a kind paired with the wrong
      // objects throws ClassCastException.
      0 -> XYOriginWebView.onLongClickBridge(handler as Function1<Any?, Any?>, target as XYOriginWebView, v)
      1 -> XYR1WebView.invokeLongClickListener(handler as Function1<Any?, Any?>, target as XYR1WebView, v)
      2 -> XYTbsWebView.invokeLongClickListener(handler as Function1<Any?, Any?>, target as XYTbsWebView, v)
      else -> {
        val adapter = handler as MindfulnessTimelineListAdapter
        val dayKey = target as DayKey
        SomoHaptics.perform(v, SomoHapticType.LONG_PRESS)
        adapter.onItemLongClick.invoke(dayKey)
        // This branch plays long-press haptics first and always consumes the event.
        true
      }
    }
  }
}
