/*
 * Implements a one-argument function whose behaviour depends on kind. The branches read or set
 * boolean flags and read strings in SomoKV, length-prefix strings, hex-format bytes, trim matched
 * URLs, build review delete targets, create horizontal slide transitions, read a throwable's cause
 * and mark a pop-up-to as inclusive. Each branch casts the argument to the type it expects, so an
 * argument of the wrong type throws ClassCastException.
 */
package app.chat.onboarding

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.PopUpToBuilder
import app.history.bracelet.MindfulnessTimelineItem
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.feature.history.data.review.ReviewDeleteTarget
import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineType

class DispatchFunction(val kind: Int) : (Any?) -> Any? {
    /**
     * Any kind outside 0 to 19, including a negative one, returns EnterTransition.None instead of
     * failing.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> SomoKV.getBoolean(p1 as String, false)
        1 -> {
            // Flag writes only ever store true, and no branch here writes false.
            SomoKV.putBoolean(p1 as String, true)
            Unit
        }
        // This is a length prefix, so "abc" becomes "3:abc".
        2 -> "${(p1 as String).length}:$p1"
        3 -> "${(p1 as String).length}:$p1"
        4 -> SomoKV.getBoolean(p1 as String, false)
        5 -> {
            SomoKV.putBoolean(p1 as String, true)
            Unit
        }
        6 -> "${(p1 as String).length}:$p1"
        7 -> SomoKV.getString(p1 as String)
        8 -> "${(p1 as String).length}:$p1"
        // Masking to 0..255 gives two digits even for negative bytes: -1 gives "ff" and 10 gives
        // "0a".
        9 -> "%02x".format((p1 as Byte).toInt() and 0xff)
        // Strips query, fragment and any user info in front of the host from a matched URL
        10 -> (p1 as MatchResult).value.substringBefore('?').substringBefore('#').let { url ->
            val hostStart = url.indexOf("//") + 2
            val hostEnd = url.indexOf('/', hostStart).let { if (it < 0) url.length else it }
            val host = url.substring(hostStart, hostEnd).let { it.substringAfter('@', it) }
            url.substring(0, hostStart) + host + url.substring(hostEnd)
        }
        // Unlike kind 10, this keeps the user info and cuts only the query and the fragment.
        11 -> (p1 as MatchResult).value.substringBefore('?').substringBefore('#')
        12 -> (p1 as StackTraceElement).toString()
        13 -> {
            val item = p1 as MindfulnessTimelineItem
            val target: ReviewDeleteTarget? = when (item.type) {
                MindfulnessTimelineType.LIVE ->
                    item.liveCardId?.let { ReviewDeleteTarget("LIVE", it.toLong().toString()) }
                MindfulnessTimelineType.MINDFULNESS ->
                    item.openParams?.sessionId?.let {
                        ReviewDeleteTarget(
                            "MINDFULNESS",
                            it
                        )
                    }
            }?.takeIf { it.isValid() }

            // The result is null when the item lacks the needed id or isValid() rejects the
            // target.
            target?.let { Pair(item.id, it) }
        }
        // Kinds 14 to 17 all slide over 300 ms, toward Start for 14 and 15 and toward End for 16
        // and 17.
        14 -> (p1 as AnimatedContentTransitionScope<*>).slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Start,
            tween(300)
        )
        15 -> (p1 as AnimatedContentTransitionScope<*>).slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Start,
            tween(300)
        )
        16 -> (p1 as AnimatedContentTransitionScope<*>).slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.End,
            tween(300)
        )
        17 -> (p1 as AnimatedContentTransitionScope<*>).slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.End,
            tween(300)
        )
        18 -> (p1 as Throwable).cause
        // Makes the pop also remove the destination it names.
        19 -> {
            (p1 as PopUpToBuilder).inclusive = true
            Unit
        }
        else -> EnterTransition.None
    }
}
