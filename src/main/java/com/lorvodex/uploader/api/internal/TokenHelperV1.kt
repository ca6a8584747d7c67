/*
 * Supports the token flow: it builds KV keys for stored tokens, removes them, picks the operator
 * label for token requests, and checks whether a list of tokens is still usable. requestLocker is
 * a counter shared by all instances, and isRequestingToken reports a request in progress whenever
 * it is above zero.
 */
package com.lorvodex.uploader.api.internal

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.lorvodex.platform.ContextGetter
import com.lorvodex.robuster.core.logger.Logger
import com.lorvodex.uploader.api.RobusterToken
import com.lorvodex.utils.core.NetworkUtils
import com.lorvodex.utils.core.PhoneUtils
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal class TokenHelperV1 {

    companion object {
        const val TAG = "Flow"
        const val MIX_API_VERSION = 3

        @Volatile
        var requestLocker = AtomicInteger(0)
    }

    private fun getTokenKey(business: Int, type: String): String {
        // For example, business 3 and type "image" give "key_token_image_3"; removeToken deletes
        // that entry.
        return "key_token_${type}_$business"
    }

    private fun requestTokenExp(
        tokenService: TokenService,
        operator: String,
        type: String,
        business: Int = 0,
        env: Int = 0,
        mixed: Boolean = false,
        dynamic: Boolean = false,
        version: Int = 1
    ): Observable<String> {
        return tokenService.getSecurityToken(operator, type, business, env, mixed, dynamic, version)
    }

    @Suppress("DEPRECATION")
    fun getSimOperator(): String? {
        // Returns "wifi" on Wi-Fi, the SIM operator when READ_PHONE_STATE is granted, and
        // "unknown" otherwise.
        var operator: String? = "unknown"
        if (NetworkUtils.isWifiConnected()) {
            operator = "wifi"
        } else {
            val context = ContextGetter.applicationContext()
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                operator = PhoneUtils.getSimOperatorByMnc()
            }
        }
        return operator
    }

    private fun getTokenTimestamp(type: String): String {
        return "key_req_timestamp_$type"
    }

    fun isRequestingToken(): Boolean {
        return requestLocker.get() > 0
    }

    fun removeToken(business: Int, type: String) {
        KVImpl.removeString(getTokenKey(business, type))
        Logger.d(TAG, "removeToken type=$type")
    }

    fun verifyToken(tokenList: List<RobusterToken>?): Boolean {
        if (!tokenList.isNullOrEmpty()) {
            val curTime = System.currentTimeMillis() / 1000
            var count = 0
            tokenList.forEach {
                // A token counts as valid only until 10 minutes before expiredTime, which is in
                // seconds. With expiredTime 10000, the current second must be at most 9400.
                val expireTime = it.expiredTime - TimeUnit.MINUTES.toSeconds(10)
                if (it.checkParams() && curTime <= expireTime) {
                    count++
                }
            }
            Logger.d(TAG, "verifyToken $count, ${tokenList.size}")
            // Returns true only when every token passes; a null or empty list returns false.
            if (count == tokenList.size) return true
        }
        return false
    }
}
