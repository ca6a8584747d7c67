/*
 * Receives the results of Heytap push SDK calls and writes them into PushSettings. The status
 * callbacks store whether Oppo push counts as enabled. A successful registration saves the new
 * register id and hands it to BatmanPushManager.registerToken, flagging whether it differs from
 * the stored one. The remaining callbacks only log.
 */
package com.lorvodex.batman.oppo

import android.os.Looper
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.lorvodex.batman.BatmanLog
import com.lorvodex.batman.BatmanPushManager
import com.lorvodex.batman.PushSettings
import com.lorvodex.batman.bean.PushType

class OppoPushCallback : ICallBackResultService {

    override fun onSetPushTime(responseCode: Int, pushTime: String?) {
        BatmanLog.d("OppoPushCallback", StringBuilder("onSetPushTime: respCode: ").append(responseCode).append(", push Time ").append(pushTime ?: "").toString())
    }

    override fun onGetPushStatus(responseCode: Int, status: Int) {
        // Stores true only when the call succeeded with code 0 and the reported status is 0; any
        // other pair stores false.
        PushSettings.setPushStatus(PushType.OPPO.type, responseCode == 0 && status == 0)
    }

    override fun onUnRegister(responseCode: Int, packageName: String?, miniProgramPkg: String?) {
        BatmanLog.d("OppoPushCallback", "responseCode = $responseCode packageName = $packageName miniProgramPkg = $miniProgramPkg")
    }

    override fun onError(errorCode: Int, errorMsg: String?, packageName: String?, miniProgramPkg: String?) {
        BatmanLog.e("errorCode $errorCode errorMsg $errorMsg packageName = $packageName miniProgramPkg = $miniProgramPkg")
    }

    override fun onGetNotificationStatus(responseCode: Int, status: Int) {
        // Writes the same Oppo status as onGetPushStatus, so whichever callback arrives last wins.
        PushSettings.setPushStatus(PushType.OPPO.type, responseCode == 0 && status == 0)
    }

    override fun onRegister(responseCode: Int, registerID: String?, packageName: String?, miniProgramPkg: String?) {
        BatmanLog.d(
            "OppoPush",
            StringBuilder("return code: ").append(responseCode).append(" is inMainProcess ")
                .append(Looper.getMainLooper() == Looper.myLooper())
                .append(' ').toString())

        // A failed registration leaves the stored token untouched and registers nothing.
        if (responseCode == 0) {
            // The old token must be read before saveToken overwrites it, or the change check below
            // would always see equal values.
            val oldToken = PushSettings.getPushToken(PushType.OPPO.type)
            BatmanLog.d(
                "OppoPush",
                "old token $oldToken cur Token ${HeytapPushManager.getRegisterID()}, callback token $registerID")

            PushSettings.saveToken(PushType.OPPO.type, registerID)
            // The second argument is true when the token changed, for example stored "a1" against
            // callback "b2". A null callback id counts as unchanged only when the stored token is
            // also null.
            BatmanPushManager.registerToken(false, !registerID.equals(oldToken))
        }
    }

    companion object {
        const val TAG = "OppoPushCallback"
    }
}
