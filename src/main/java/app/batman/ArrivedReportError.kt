/*
 * Error callback for a push-arrival report that logs the push type and the failure message.
 */
package app.batman

import com.lorvodex.batman.bean.PushType

class ArrivedReportError(private val pushType: PushType) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        logInfo(pushType.type + " arrived report error: " + error.message)
    }
}
