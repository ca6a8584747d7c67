/*
 * Success callback for a push-arrival report; it ignores the response body and only logs the push
 * type.
 */
package app.batman

import com.lorvodex.batman.bean.CommonResultBean
import com.lorvodex.batman.bean.PushType

class ArrivedReportSuccess(private val pushType: PushType) : (CommonResultBean) -> Unit {
    override fun invoke(result: CommonResultBean) {
        logInfo(pushType.type + " arrived report successful")
    }
}
