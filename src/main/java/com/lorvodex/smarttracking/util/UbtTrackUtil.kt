/*
 * Builds and sends the app's own behaviour-tracking envelopes and derives a short text key from a
 * tracking builder. The session methods each start from
 * EnvelopeModel.DEFAULT_INSTANCE.toBuilder(), set an action type (and, for session end, a page
 * duration), wrap the builder in TrackBeanUbt and pass it to TrackerProxy.trackUbt.
 */
package com.lorvodex.smarttracking.util

import app.envelope.ActionInteractionType
import app.envelope.ActionType2
import envelope.EnvelopeModel
import app.envelope.PageInstance
import app.envelope.TargetDisplayType
import app.envelope.TargetType
import app.envelope.TrackMessageBuilder
import com.lorvodex.smarttracking.core.TrackBeanUbt
import com.lorvodex.smarttracking.process.TrackerProxy

class UbtTrackUtil {
    companion object {
        private const val REFER_KEY_SEPERATOR = "^"

        /**
         * With no strings the result is "", and with one string there is no separator, so
         * concat("-", "a", "b") gives "a-b".
         */
        fun concat(separator: String, vararg strings: String): String {
            return strings.joinToString(separator)
        }

        /**
         * Joins the page instance, action type, interaction type, target type and target display type numbers with "^".
         */
        fun getReferKey(trackerBuilder: TrackMessageBuilder?): String {
            // A null builder gives an empty key, but a builder with missing nested parts still
            // gives four separators with empty fields, for example "^^^^".
            if (trackerBuilder == null) {
                return ""
            }
            // Enum numbers that forNumber does not recognise are replaced by UNRECOGNIZED rather
            // than dropped, so each field keeps its place. Page 3, action 1, interaction 2, target
            // 4 and display 0 give "3^1^2^4^0".
            val key = StringBuilder()
                .append(
                    trackerBuilder.getThirdNestedBuilder()?.let { PageInstance.forNumber(it.pageInstanceValue)?:PageInstance.UNRECOGNIZED }?.number ?: ""
                )
                .append(REFER_KEY_SEPERATOR)
                .append(trackerBuilder.getNestedMessageBuilder()?.actionType?.number ?: "")
                .append(REFER_KEY_SEPERATOR)
                .append(trackerBuilder.getNestedMessageBuilder()?.let {it1 -> ActionInteractionType.forNumber(it1.interactionType)?:ActionInteractionType.UNRECOGNIZED}?.number ?: "")
                .append(REFER_KEY_SEPERATOR)
                .append(trackerBuilder.getNestedMessageBuilder()?.let {it2 -> TargetType.forNumber(it2.targetType)?:TargetType.UNRECOGNIZED}?.number ?: "")
                .append(REFER_KEY_SEPERATOR)
                .append(trackerBuilder.getNestedMessageBuilder()?.let { it3 ->  TargetDisplayType.forNumber(it3.targetDisplayType)?:TargetDisplayType.UNRECOGNIZED }?.number ?:"")
            return key.toString()
        }

        fun trackSessionStart(startTime: Long) {
            val env: TrackMessageBuilder = EnvelopeModel.DEFAULT_INSTANCE.toBuilder()
            env.nestedMessageBuilder.actionType = ActionType2.session_start
            TrackerProxy.trackUbt(TrackBeanUbt(env))
        }

        fun trackSessionEnd(durationTimes: Long) {
            val env: TrackMessageBuilder = EnvelopeModel.DEFAULT_INSTANCE.toBuilder()
            env.nestedMessageBuilder.actionType = ActionType2.session_end
            val page = env.thirdNestedBuilder
            // toInt keeps only the low 32 bits, so a duration above Int.MAX_VALUE wraps to a
            // different value.
            page.duration = durationTimes.toInt()
            page.markDirty()
            TrackerProxy.trackUbt(TrackBeanUbt(env))
        }
    }

}
