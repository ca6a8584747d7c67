/*
 * Supplies the common parameters attached to API requests as a table from parameter name to a
 * supplier, so each value is produced only when its supplier is invoked.
 */
package com.lorvodex.skynet.client

import com.lorvodex.skynet.args.ApiCommonParametersProvider
import okhttp3.Request
import androidx.annotation.Keep

@Keep
class ArgumentsLoader : ApiCommonParametersProvider {

    private val PLATFORM = "platform"
    private val DEVICE_ID = "deviceId"
    private val DEVICE_FINGERPRINT = "device_fingerprint"
    private val DEVICE_FINGERPRINT1 = "device_fingerprint1"
    private val VERSION_NAME = "versionName"
    private val CHANNEL = "channel"
    private val SID = "sid"
    private val LANG = "lang"
    private val T = "t"
    private val FID = "fid"
    private val UIS = "uis"
    private val IDENTIFY_FLAG = "identifier_flag"

    /**
     * Supplier properties start as constant lambdas, and the empty defaults yield empty strings
     * until a caller assigns a real supplier.
     */
    var sessionIdProvider: () -> String = { "" }
    var timestampProvider: () -> String = { "" }
    var deviceFingerPrint: () -> String = { "" }
    var deviceFingerPrint1: () -> String = { "" }

    var platform = "android"
    var versionName = "versionName"
    var channel = ""
    var languageCode = ""
    var deviceId = ""
    var fid = ""
    var skinModel: () -> String = { "light" }
    var identifierFlag: () -> String = {"0"}


    /**
     * A new map is built on every call and the request is not read. Plain fields are wrapped in
     * lambdas that read the field when invoked, so later assignments are seen. Supplier fields are
     * stored as the lambda assigned at this moment, so replacing one afterwards does not change a
     * map already returned.
     */
    override fun getParameterTable(request: Request): HashMap<String, () -> String> {
        return hashMapOf<String, () -> String>(
            PLATFORM to { platform },
            VERSION_NAME to { versionName },
            CHANNEL to { channel },
            LANG to { languageCode },
            DEVICE_ID to { deviceId },
            FID to { fid },
            SID to sessionIdProvider,
            DEVICE_FINGERPRINT to deviceFingerPrint,
            DEVICE_FINGERPRINT1 to deviceFingerPrint1,
            T to timestampProvider,
            UIS to skinModel,
            IDENTIFY_FLAG to identifierFlag
        )
    }
}
