/*
 * Sends push feedback to the server through PushModel. reportArrived is for a received message and
 * reportClick is for an opened notification. Both send the current time, the stored token for the
 * channel and the channel's number. The second argument differs between them: 1 for arrival and 2
 * for click. Results are only logged and failures are not retried.
 */
package com.lorvodex.batman

import com.uber.autodispose.AutoDispose
import com.google.gson.Gson
import com.uber.autodispose.ScopeProvider
import com.lorvodex.batman.bean.BatmanJumpData
import com.lorvodex.batman.bean.PushType
import com.lorvodex.batman.net.PushModel

object PushTracker {

    fun reportArrived(
        eventId: String,
        data: String?,
        pushType: PushType,
        failedReason: String? = null
    ) {

        // ScopeProvider.UNBOUND ties the subscription to no lifecycle, so each report runs until
        // it succeeds or errors, whatever happens to any screen.
        PushModel()
            .pushFeedBack(
                eventId,
                1L,
                System.currentTimeMillis(),
                "",
                PushSettings.getPushToken(pushType.type),
                pushType.typeNum,
                (data != null),
                failedReason,
                data ?: "",
                null
            ).`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
            .subscribe(
                {
                    BatmanLog.d("${pushType.type} arrived report successful")
                },
                {
                    BatmanLog.d("${pushType.type} arrived report error: ${it.message}")
                }
            )

    }

    fun reportClick(data: BatmanJumpData?, pushType: PushType, failedReason: String? = null) {

        // A null data still sends a report: the event id is empty, the data-present flag is false,
        // and Gson serialises the payload as the text null.
        PushModel()
            .pushFeedBack(
                data?.track ?: "",
                2L,
                System.currentTimeMillis(),
                "",
                PushSettings.getPushToken(pushType.type),
                pushType.typeNum,
                (data != null),
                failedReason,
                Gson().toJson(data),
                null
            ).`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
            .subscribe(
                {
                    BatmanLog.d("${pushType.type} click report successful")
                },
                {
                    BatmanLog.d("${pushType.type} click report error: ${it.message}")
                }
            )

    }

    fun logClickNextAction(trackKey: String) {
    }

}
